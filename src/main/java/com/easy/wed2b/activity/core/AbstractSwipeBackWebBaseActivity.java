/*
 * A base screen that runs a fixed setup order and hosts a WebView whose link clicks are handed
 * back to subclasses. onCreate registers the activity with ActivityStack, then calls the hooks in
 * this order: setContentView, initView, setWebConfig (only when enableInitWebView returns true),
 * then initData. onDestroy unregisters the activity and calls dealloc. WebClient routes navigation
 * three ways: links using the custom scheme have the JSON after "params=" decoded into a
 * SchemeParamsBean for shouldOverrideUrl; mailto, geo and tel links become a type-0 bean; every
 * other URL loads in the same view. mWebView and loadingView stay null until setWebConfig runs, so
 * any WebView call made before it fails.
 */
package com.easy.wed2b.activity.core;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.framework.greendroid.widget.ProgressWheel;

import unnamed.ActivityStack;
import unnamed.ErrorHandler;
import unnamed.GsonHelper;
import unnamed.LogTagUtil;
import unnamed.Logger;

/**
 * 描述 公共Activity 类
 */
public abstract class AbstractSwipeBackWebBaseActivity extends FragmentActivity implements
        View.OnClickListener {

	/**
	 * Tag passed to Logger for this class's debug output.
	 */
	private static final String LOGTAG = LogTagUtil.makeLogTag(AbstractSwipeBackWebBaseActivity.class);

	/**
	 * Assigned only in setWebConfig from the id that findViewByIdForWebView supplies; subclasses
	 * call loadUrl on it directly.
	 */
	public WebView mWebView;;

	/**
	 * Assigned in setWebConfig; showLoading and unShowLoading use it on every page start and
	 * finish.
	 */
	protected ProgressWheel loadingView = null;
	/**
	 * Compared with Uri.getScheme using case-sensitive equals; only links whose scheme matches
	 * exactly reach the JSON decoding path.
	 */
	protected String scheme="easywed";	// WEBVIEW-调用协议

	// 默认不拦截触摸事件
	protected View.OnTouchListener ontouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the event unconsumed, so the view's normal touch handling
			// still runs.
			return false;
		}
	};


	/**
	 * 加载网页
	 * 
	 * @param url
	 */
	public void loadWebViewUrl(String url) {
		// Requires setWebConfig to have run first; otherwise mWebView is null and this throws
		// NullPointerException.
		mWebView.loadUrl(url);
	}
	
	

	/**
	 * 配置WEBVIEW
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	protected void setWebConfig() {
		// 加载LOADING视图
		loadingView = (ProgressWheel)findViewById(findViewByIdForLoaddingView());
		// 获取WEBVIEW
		mWebView = (WebView) findViewById(findViewByIdForWebView());
		// 支持JS脚本
		mWebView.getSettings().setJavaScriptEnabled(true);
		// DOM storage lets pages use localStorage and sessionStorage.
		mWebView.getSettings().setDomStorageEnabled(true);
		// The app cache goes under the application's private cache directory.
		String appCachePath =getApplicationContext().getCacheDir().getAbsolutePath();
		mWebView.getSettings().setAppCachePath(appCachePath);
		mWebView.getSettings().setAllowFileAccess(false);
		mWebView.getSettings().setAppCacheEnabled(true);
		// From here on, every navigation in this view passes through WebClient.
		mWebView.setWebViewClient(new WebClient());

	}

	/**
	 * 定义WEB CLIENT
	 */
	public class WebClient extends WebViewClient {

		protected WebClient() {
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// This pairs with unShowLoading in onPageFinished, so the wheel is visible only while
			// a page is loading.
			showLoading();
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url).buildUpon().build();

			Logger.debug(LOGTAG, "url:" + url);
			if (uri.getScheme() != null && uri.getScheme().equals(scheme)) {
				try {
					Logger.debug(LOGTAG, "uri.getQuery():" + uri.getQuery());
					// str[1] is the text after the first "params=". A missing query throws
					// NullPointerException, and a query without "params=" throws
					// ArrayIndexOutOfBoundsException. Both are caught below and reported through
					// ErrorHandler.
					String[] str = uri.getQuery().split("params=");
					SchemeParamsBean bean = new GsonHelper().create().fromJson(str[1], SchemeParamsBean.class);
					// Any exception thrown by the subclass hook is also passed to ErrorHandler.
					shouldOverrideUrl(bean);
				} catch (Exception e) {
					ErrorHandler.handleError(getBaseContext(), e);
				}
			} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
				try {
					SchemeParamsBean bean = new SchemeParamsBean();
					// Type 0 carries the whole URL in callTel, for example "tel:123".
					bean.setType(0);
					bean.setCallTel(url);
					shouldOverrideUrl(bean);
				} catch (Exception e) {
				}

			} else {
				// Other links are loaded in this same WebView rather than handed to an external
				// app.
				view.loadUrl(url);
			}
			// This always returns true because each branch has already handled the URL itself.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			unShowLoading();
		}


		@Override
		public void onReceivedError(WebView view,
				int errorCode,
				String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// On a load error, the failed page is replaced by the error page bundled in the app's
			// assets.
			view.loadUrl("file:///android_asset/www/error.html");
		}	
		
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclass hooks run in a fixed order: layout, then views, then WebView setup, then data.
		// initData can therefore rely on both the views and mWebView.
		super.onCreate(savedInstanceState);
		// 添加到Activity列表集合中
		ActivityStack.getInstance().addActivity(this);
		// 初始化Layout
		setContentView();

		// 初始化控件
		initView();

		// When this is false, mWebView and loadingView stay null, and page callbacks or
		// loadWebViewUrl would fail.
		if (enableInitWebView()) {
			// 初始化WebView
			setWebConfig();
		}

		// 初始化数据
		initData();

	}



	@Override
	public void onClick(View v) {
		// 父类统一按钮控制入口
		onUIButtonClick(v);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Baidu Mobstat page tracking needs onResume and onPause calls to be paired.
		StatService.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
	    StatService.onPause(this);

	}

	@Override
	protected void onDestroy() {
		// Subclass cleanup runs after the activity has been removed from ActivityStack.
		super.onDestroy();
		// 退出
		ActivityStack.getInstance().removeActivity(this);
		// 释放空间
		dealloc();
	}

	/**
	 * 显示LOADING
	 */
	@SuppressWarnings("deprecation")
	private void showLoading() {
		loadingView.setVisibility(ProgressWheel.VISIBLE);
		// Progress resets to 0 on each page start. The callback below then drives the wheel to 1
		// and back to 0, so it keeps cycling until it is hidden.
		loadingView.setProgress(0f);
		
		// Each page start installs a fresh callback, replacing the previous one.
		loadingView.setCallback(new ProgressWheel.ProgressCallback() {
			@Override
			public void onProgressUpdate(float percentage) {
				if (percentage == 0.0f) {
					loadingView.setProgress(1.0f);
				} else if (percentage == 1.0f) {
					loadingView.setProgress(0.0f);
				}
			}
		});
	}
	
	

	/**
	 * 隐藏LOADING
	 */
	private void unShowLoading() {
		// INVISIBLE hides the wheel but keeps its layout space, so the page does not shift.
		loadingView.setVisibility(ProgressWheel.INVISIBLE);
	}

	/**
	 * 公共初始化
	 */
	protected abstract void setContentView();

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 释放资源
	 */
	protected abstract void dealloc();

	/**
	 * 统一处理控件事件监听
	 * 
	 * @param v
	 */
	protected abstract void onUIButtonClick(View v);

	/**
	 * 初始化WEBVIEW
	 */
	protected abstract boolean enableInitWebView();

	/**
	 * 初始化WEBVIEW
	 */
	protected abstract int findViewByIdForWebView();

	/**
	 * 初始化Loadding View
	 */
	protected abstract int findViewByIdForLoaddingView();

	/**
	 * Receives either a bean decoded from a custom-scheme link or a type-0 bean built from a
	 * mailto, geo or tel link.
	 */
	protected abstract void shouldOverrideUrl(SchemeParamsBean bean) throws Exception;

}
