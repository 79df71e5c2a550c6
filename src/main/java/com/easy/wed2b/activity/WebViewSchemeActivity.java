/*
 * Shows a titled web page using the web setup of AbstractSwipeBackWebBaseActivity. That base class
 * is given the WebView and loading-view ids, and it receives a URL built from the "title", "url"
 * and optional "type" extras. shouldOverrideUrl takes a parsed SchemeParamsBean and dispatches on
 * its type. Depending on the type it dials a phone, opens a merchant detail screen, opens a chat
 * after IM login, opens a diary tag screen, or opens another instance of this activity for an
 * appraisal page.
 */
package com.easy.wed2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.openim.kit.core.IMCoreHelper;
import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;
import com.easy.wed2b.activity.dupset.MerchantLowShopDetailActivity;
import com.easy.wed2b.activity.itf.LoginCallback;
import com.easy.wed2b.common.ex.ServerFailedException;

import unnamed.ErrorHandler;
import unnamed.ImLoginHelper;
import unnamed.PhoneDialer;

public class WebViewSchemeActivity extends AbstractSwipeBackWebBaseActivity {
	private TextView btnBack = null;
	private TextView txtTitle = null;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_webview);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// Bundle and extras are used without checks, so callers must start this activity with
		// "title" and "url" extras.
		String title =  bundle.getString("title");
		String url = bundle.getString("url");
		// Only the presence of "type" matters, not its value; the appraisal page this class opens
		// for itself sets no "type" and so gets isapp=1.
		if(bundle.containsKey("type")==true){
			url = url +"&isapp=2";
		}else{
			url = url +"&isapp=1";
		}
		txtTitle.setText(title);
		this.loadWebViewUrl(url);
	}

	@Override
	protected void onUIButtonClick(final View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			WebViewSchemeActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void dealloc() {

	}

	/**
	 * These two ids tell the base class which views in activity_webview hold the WebView and the
	 * loading indicator.
	 */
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
		// Types other than 0, 2, 15, 16, 17 and 21 leave the switch with no action.
		switch (schemeBean.getType()) {
		
		case 0:
			// Type 0 hands the whole bean to PhoneDialer along with this activity.
			PhoneDialer d = new PhoneDialer();
			d.dial(this, schemeBean);
			break;

		case 2:
			this.onIntentDetail(MerchantLowShopDetailActivity.class, schemeBean);
	        break;	

		// Type 15 has no statements and falls through, so 15 and 17 both open a chat after IM
		// login.
		case 15:

		case 17:
			this.checkOpenImLoginSate(schemeBean);
			break;
		case 16:
			this.onIntent(DiaryTagsDetailActivity.class,schemeBean);
			break;
		case 21:
			this.onIntentAppraiseView(schemeBean);
			break;
		}

	}

	/**
	 * The detail screen receives the URL, a fixed type of 2 and the whole bean as "params", which
	 * compiles only because SchemeParamsBean matches a Serializable or Parcelable putExtra
	 * overload.
	 */
	private void onIntentDetail(final Class<? extends Activity> activity, final SchemeParamsBean schemeBean){
		Intent intent = new Intent(WebViewSchemeActivity.this, activity);
		intent.putExtra("url", schemeBean.getUrl());
		intent.putExtra("type", 2);
		intent.putExtra("params", schemeBean);
		startActivity(intent);
	}
	
	/**
	 * Reopens this same activity for the bean's detail URL with a fixed title; no "type" extra is
	 * set, so initData appends isapp=1.
	 */
	private void onIntentAppraiseView(final SchemeParamsBean schemeBean) {
		Intent intent = new Intent(WebViewSchemeActivity.this, WebViewSchemeActivity.class);
		intent.putExtra("title", "评价详情");
		intent.putExtra("url", schemeBean.getDetailUrl());
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private void onIntentHotelDetail(final SchemeParamsBean schemeBean) {
		Intent intent = new Intent(WebViewSchemeActivity.this, WebViewSchemeNoTitleActivity.class);
		intent.putExtra("url", schemeBean.getDetailUrl());
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private void onIntentPlannerDetail(final SchemeParamsBean schemeBean) {
		Intent intent = new Intent(WebViewSchemeActivity.this, WebViewSchemeNoTitleActivity.class);
		String url = "http://app.bridal.example" + schemeBean.getDetailUrl();
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Logs in to IM before opening a conversation with the bean's target uid. An error logs out
	 * through a new helper and shows the message, and a login still in progress shows a wait
	 * message instead of opening the chat.
	 */
	private void checkOpenImLoginSate(final SchemeParamsBean bean) {
		ImLoginHelper imHelper = new ImLoginHelper();
		imHelper.login(this, new LoginCallback() {
			@Override
			public void onSuccess() {
				try {
					IMCoreHelper.getInstance().createConversation(WebViewSchemeActivity.this, bean.getToUid());
				} catch (Exception ex) {
					ErrorHandler.handleError(WebViewSchemeActivity.this.getApplicationContext(), ex);
				}
			}

			@Override
			public void onError(final String message) {
				try {
					ImLoginHelper helper = new ImLoginHelper();
					helper.logout(WebViewSchemeActivity.this);
					throw new ServerFailedException("201", message);
				} catch (ServerFailedException ex) {
					ErrorHandler.handleError(WebViewSchemeActivity.this.getApplicationContext(), ex);
				}
			}

			@Override
			public void logining() {
				try {
					throw new ServerFailedException("201", "IM系统登录中,请稍后进入");
				} catch (ServerFailedException ex) {
					ErrorHandler.handleError(WebViewSchemeActivity.this.getApplicationContext(), ex);
				}

			}
		});
	}
	

	private  void onIntent( final Class<? extends Activity> activity, final SchemeParamsBean bean) {
		// The detail URL is this fixed path with the bean's tag id appended, and title, tag, type
		// and share texts are forwarded as extras to the target screen.
		String hostFullUrl = "http://app.bridal.example/diaryview/info/detail?id=";
		String intentUrl = hostFullUrl  + bean.getTagId();
		Intent intent = new Intent(this, activity);
		intent.putExtra("title", bean.getTitle());
		intent.putExtra("url", intentUrl);
		intent.putExtra("tag", bean.getTagId());
		intent.putExtra("type", bean.getType());
		intent.putExtra("shareDesc", bean.getShareDesc());
		intent.putExtra("shareTitle", bean.getShareTitle());
		startActivity(intent);
	}
	
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes this page instead of navigating back inside the web content.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击的是返回键
			WebViewSchemeActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
