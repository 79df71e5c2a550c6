/*
 * Web list of merchants for one category. The category alias arrives in the "action" extra and the
 * title in the "title" extra. initData loads the H5 list page with the alias and the current user
 * id. The filter button runs the page's toggleBar script, and the search button opens
 * MerchantLowListSearchActivity for the same alias. Custom-scheme links of type 1 open
 * MerchantLowShopDetailActivity with a url, the alias, type 1 and the decoded bean.
 */
package com.easy.wed2b.activity.dupset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;

import unnamed.UserSession;

/**
 * 描述 商家-列表
 */
public class MerchantLowListActivity extends AbstractSwipeBackWebBaseActivity {

	// 控件
	private TextView btnBack = null, txtTitle = null, btnFilter = null, btnSearch = null;

	/**
	 * Alias read from the "action" extra; it is reused in the page URL and in both outgoing
	 * intents.
	 */
	private String actionParams = null;

	/**
	 * 公共初始化
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_merchant_webview);

	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

		btnFilter = (TextView) findViewById(R.id.navigation_txt_filter_btn);
		btnSearch = (TextView) findViewById(R.id.navigation_txt_search_btn);
		btnBack.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// 获取Bundle参数
		Bundle extras = getIntent().getExtras();
		// getExtras returns null if the activity is started without extras, and this line would
		// then throw.
		actionParams = extras.getString("action");
		String title = extras.getString("title");
		txtTitle.setText(title);

		// Example: alias "makeup" and user id 42 produce
		// .../getH5ShopperList?alias=makeup&type=app&uid=42.
		loadWebViewUrl("http://app.marriage-vendor.example/vendors/getH5ShopperList?alias="
						+ actionParams
						+ "&type=app&uid="
						+ UserSession.getInstance(this).getUserId());
	}

	/**
	 * 统一处理控件事件监听
	 * 
	 * @param v
	 */
	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {

		case R.id.navigation_btn_back:
			finish();
			break;
		case R.id.navigation_txt_search_btn:
			// The alias is passed in the url slot, so onIntent sends it as both "url" and
			// "action"; the search screen reads only "action".
			onIntent(MerchantLowListSearchActivity.class, actionParams, null);
			break;
		case R.id.navigation_txt_filter_btn:
			filter();
			break;
		default:
			break;
		}

	}

	private void filter() {
		// A javascript: URL runs toggleBar inside the page that is already loaded, so the page
		// must define that function.
		String jsUrl = "javascript:toggleBar()";
		mWebView.loadUrl(jsUrl);
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void dealloc() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The back key finishes the screen instead of stepping back through the WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected int findViewByIdForLoaddingView() {
		// The base setWebConfig looks up the ProgressWheel by this id.
		return R.id.activity_web_loadingview;
	}

	@Override
	protected int findViewByIdForWebView() {
		return R.id.activity_webview_web;
	}

	@Override
	protected boolean enableInitWebView() {
		// Returning true makes the base class set up mWebView before initData calls
		// loadWebViewUrl.
		return true;
	}

	/**
	 * 处理url参数
	 * type:1:查看商家
	 * @param bean 由url参数解析出的对象
	 */
	@Override
	protected void shouldOverrideUrl(SchemeParamsBean bean) throws Exception {
		// Only type 1 is acted on; other types are ignored.
		switch (bean.getType()) {
		case 1:
			onIntent(MerchantLowShopDetailActivity.class, bean.getUrl(), bean);
			break;
		default:
			break;
		}
	}

	private void onIntent(Class<? extends Activity> cls, String url, SchemeParamsBean bean) {
		Intent intent = new Intent(MerchantLowListActivity.this, cls);
		intent.putExtra("url", url);
		intent.putExtra("action", actionParams);
		// Type 1 makes the detail screen show its share button.
		intent.putExtra("type", 1);
		intent.putExtra("params", bean);
		startActivity(intent);
	}
}
