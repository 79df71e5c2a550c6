/*
 * Keyword search inside one merchant category. initData loads the H5 search page for the alias in
 * the "action" extra, with an empty searchname. Tapping search checks the trimmed input: empty
 * input shows an error through ErrorHandler, and any other input is escaped, passed to the page's
 * appSearch function, and the keyboard is hidden. Custom-scheme links of type 1 open
 * MerchantLowShopDetailActivity with share enabled.
 */
package com.easy.wed2b.activity.dupset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;
import com.easy.wed2b.common.ex.ServerFailedException;

import unnamed.ErrorHandler;
import unnamed.KeyboardHelper;

/**
 * 描述 查询界面
 */
public class MerchantLowListSearchActivity extends AbstractSwipeBackWebBaseActivity {

	// 控件
	private TextView btnBack = null;

	/**
	 * The search icon; tapping it starts validation in isNull.
	 */
	private ImageView btnSearch = null;

	private EditText editInput = null;

	private String actionParams = null;

	/**
	 * 公共初始化
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_merchant_web_search);

	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.activity_merchant_web_back);
		editInput = (EditText) findViewById(R.id.activity_merchant_wed_editInput);
		btnSearch = (ImageView) findViewById(R.id.activity_merchant_web_search);

		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// 获取Bundle参数
		Bundle extras = getIntent().getExtras();
		// Alias read from the "action" extra and used only in the page URL below.
		actionParams = extras.getString("action");
		// The page opens with searchname empty and isRequest=0; later searches go through
		// appSearch instead of reloading the page.
		loadWebViewUrl("http://app.marriage-vendor.example/vendors/getH5SearchShopperList?alias=" + actionParams + "&searchname=&type=app&isRequest=0");

	}

	/**
	 * 统一处理控件事件监听
	 * 
	 * @param v
	 */
	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_merchant_web_back:
			finish();
			break;
		case R.id.activity_merchant_web_search:
			try {
				isNull();
			} catch (Exception e) {
				// A blank keyword reaches this handler as a ServerFailedException carrying its
				// message.
				ErrorHandler.handleError(MerchantLowListSearchActivity.this, e);
			}
			break;
		default:
			break;
		}

	}

	private void isNull() throws Exception {
		String searchName = editInput.getText().toString().trim();
		// The text comes from toString().trim(), so input such as "   " becomes "" and takes the
		// error branch.
		if (searchName == null || searchName.equals("")) {
			throw new ServerFailedException("201", "请输入关键字");
		} else {
			// The search runs first, and the keyboard is hidden only after a non-empty search.
			search(searchName);
			KeyboardHelper.hideSoftInput(this, findViewById(R.id.activity_merchant_web_search_parentId));
		}
	}

	private void search(String searchName) {
		// 转义反斜杠和单引号，避免破坏JS字符串
		String escaped = searchName.replace("\\", "\\\\").replace("'", "\\'");
		// Example: the input it's becomes it\'s, which gives javascript:appSearch('it\'s').
		String jsUrl = "javascript:appSearch('" + escaped + "')";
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
		return R.id.activity_web_loadingview;
	}

	@Override
	protected int findViewByIdForWebView() {
		return R.id.activity_webview_web;
	}

	@Override
	protected boolean enableInitWebView() {
		return true;
	}

	@Override
	protected void shouldOverrideUrl(SchemeParamsBean bean) throws Exception {
		switch (bean.getType()) {
		case 1:
			// Only type 1 opens a detail screen; other types are ignored.
			onIntent(MerchantLowShopDetailActivity.class, bean);
			break;
		default:
			break;
		}

	}

	private void onIntent(Class<? extends Activity> cls, SchemeParamsBean bean) {
		Intent intent = new Intent(MerchantLowListSearchActivity.this, cls);
		// The detail screen prefixes this url with the vendor host.
		intent.putExtra("url", bean.getUrl());
		intent.putExtra("params", bean);
		// Type 1 makes the detail screen show its share button.
		intent.putExtra("type", 1);
		startActivity(intent);
	}

}
