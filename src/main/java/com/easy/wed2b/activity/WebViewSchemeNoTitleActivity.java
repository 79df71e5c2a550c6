/*
 * Loads the page named by extra "url" into the web view of a layout with no title bar, and handles
 * scheme links the base web activity intercepts. The hooks below give the base class the layout,
 * the ids of the web view and loading view, and whether to set the web view up.
 */
package com.easy.wed2b.activity;

import android.os.Bundle;
import android.view.View;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;

import unnamed.PhoneDialer;

/**
 * 无标题栏的网页 (纯展示h5页面): extras "url", 有 "type" 时加 &isapp=2, 否则 &isapp=1.
 */
public class WebViewSchemeNoTitleActivity extends AbstractSwipeBackWebBaseActivity {

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_webview_no_title);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		Bundle bundle = this.getIntent().getExtras();
		String url = bundle.getString("url");
		// The "type" extra only needs to be present; its value is not read.
		if (bundle.containsKey("type")) {
			// The suffix begins with "&", so the url must already carry a query, e.g. "…?id=3"
			// becomes "…?id=3&isapp=2".
			url = url + "&isapp=2";
		} else {
			url = url + "&isapp=1";
		}
		this.loadWebViewUrl(url);
	}

	@Override
	protected void onUIButtonClick(final View v) {
	}

	@Override
	protected void dealloc() {
	}

	@Override
	protected int findViewByIdForWebView() {
		return R.id.activity_webview_web;
	}

	@Override
	protected int findViewByIdForLoaddingView() {
		return R.id.activity_web_loadingview;
	}

	@Override
	protected boolean enableInitWebView() {
		return true;
	}

	@Override
	protected void shouldOverrideUrl(final SchemeParamsBean schemeBean) throws Exception {
		// Only type 0 links dial a number; this override ignores other types.
		if (schemeBean.getType() == 0) {
			new PhoneDialer().dial(this, schemeBean);
		}
	}

}
