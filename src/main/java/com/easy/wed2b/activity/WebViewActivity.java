/*
 * Shows a web page in a WebView under a title bar, taking the "title" and "url" extras from the
 * launching intent and appending "&isapp=1" before loading. Its WebViewClient shows a
 * ProgressWheel from page start to page finish and decides every navigation. Links in the app's
 * own scheme carry a JSON "params" query value that is parsed into a SchemeParamsBean and passed
 * to shouldOverrideUrl. Mail, map and phone links go to an outside activity, and all other URLs
 * load in the same view.
 */
package com.easy.wed2b.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.framework.greendroid.widget.ProgressWheel;

import unnamed.ErrorHandler;
import unnamed.GsonHelper;
import unnamed.LogUtil;
import unnamed.Logger;

public class WebViewActivity extends AbstractBaseActivity implements View.OnClickListener {
	private static final String LOGTAG = LogUtil.makeLogTag(WebViewActivity.class);

	/**
	 * Scheme that marks links handled by the app instead of loaded; compared exactly with
	 * Uri.getScheme().
	 */
	protected String scheme = "bridalapp";
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private WebView webView = null;
	private ProgressWheel loadingView = null;

	@Override
	protected void onCreate(final Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
		loadingView = (ProgressWheel) WebViewActivity.this.findViewById(R.id.activity_web_loadingview);
		webView = (WebView) this.findViewById(R.id.activity_webview_web);
		webView.setWebViewClient(new myWebClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		btnBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// A missing extra falls back to an empty string, but the intent must carry extras because
		// the bundle is used without a null check.
		String title = bundle.containsKey("title") ? bundle.getString("title") : "";
		String url = bundle.containsKey("url") ? bundle.getString("url") : "";
		txtTitle.setText(title);
		// The suffix starts with '&', so the URL is expected to have a query already; for example
		// "page?id=3" becomes "page?id=3&isapp=1".
		url = url +"&isapp=1";
		webView.loadUrl(url);
	}

	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setProgress(0.0f);
		// The callback flips the target between 0 and 1 each time progress reaches an end, so the
		// wheel keeps cycling until unShowLoading hides it.
		loadingView.setCallback(new ProgressWheel.ProgressCallback() {
			@Override
			public void onProgressUpdate(final float progresss) {
				if (progresss == 0.0f) {
					loadingView.setProgress(1.0f);
				} else if (progresss == 1.0f) {
					loadingView.setProgress(0.0f);
				}

			}
		});
	}

	private void unShowLoading() {
		loadingView.setVisibility(View.INVISIBLE);
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			WebViewActivity.this.showLoading();
		}

		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			Uri uri = Uri.parse(url).buildUpon().build();
			Logger.debug(LOGTAG, "url:" + url);
			if (uri.getScheme() != null && uri.getScheme().equals(scheme)) {
				try {
					Logger.debug(LOGTAG, "uri.getQuery():" + uri.getQuery());
					String querys = uri.getQuery();
					// The JSON is taken from the text after the first "params="; when the query
					// lacks it, reading index 1 throws and the catch below reports it through
					// ErrorHandler.
					String splitQuery[] = querys.split("params=");
					GsonHelper helper = new GsonHelper();
					SchemeParamsBean params = helper.create().fromJson(splitQuery[1], SchemeParamsBean.class);
					WebViewActivity.this.shouldOverrideUrl(params);
				} catch (Exception e) {
					ErrorHandler.handleError(WebViewActivity.this.getBaseContext(), e);
				}	
				
			} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			// Returning true in every branch means the WebView never navigates on its own;
			// ordinary links load only through the explicit loadUrl above.
			return true;
		}

		@Override
		public void onPageFinished(final WebView view, final String url) {
			super.onPageFinished(view, url);
			WebViewActivity.this.unShowLoading();
		}

	}

	private void shouldOverrideUrl(final SchemeParamsBean schemeBean) {
		switch (schemeBean.getType()) {
		case 0:
			break;
		}

	}

	@Override
	protected void onUIButtonClick(final View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			WebViewActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void dealloc() {

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back closes the activity instead of stepping back through the WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击的是返回键
			WebViewActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
