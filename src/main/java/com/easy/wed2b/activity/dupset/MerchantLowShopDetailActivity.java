/*
 * Web detail page for a merchant package. The page URL is the vendor host plus the "url" extra,
 * followed by isapp=2 and the user id, and the "type" extra decides whether the share button shows
 * (1 shows it, 2 hides it). The share button builds a share board from the "params" bean.
 * Custom-scheme links from the page can place a call, open a nested detail, hide or show the
 * navigation bar, share the page's own content, or open an IM conversation after a login check.
 * dealloc destroys the WebView when the activity is destroyed.
 */
package com.easy.wed2b.activity.dupset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.openim.kit.core.IMCoreHelper;
import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;
import com.easy.wed2b.activity.itf.LoginCallback;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.easy.wed2b.share.CustomShareBoard;

import unnamed.ErrorHandler;
import unnamed.ImLoginHelper;
import unnamed.PhoneDialer;
import unnamed.UserSession;

/**
 * 描述 商家-套系详情
 */
public class MerchantLowShopDetailActivity extends AbstractSwipeBackWebBaseActivity {

	// 控件
	private TextView btnBack = null, btnShare = null;

	/**
	 * Filled from the "params" extra when present; toShare() dereferences it without a check.
	 */
	private SchemeParamsBean params = null;
	private RelativeLayout navLayout = null;
	
	/**
	 * The page URL without isapp or uid; toShare(bean) reuses it with isapp=3.
	 */
	private String url=null;

	/**
	 * 公共初始化
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_merchant_shop_detail_webview);

	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		navLayout = (RelativeLayout) findViewById(R.id.activity_merchant_shop_detail_nav_layout);
		btnBack = (TextView) findViewById(R.id.activity_merchant_btn_back);
		btnShare = (TextView) findViewById(R.id.activity_merchant_btn_share);

		btnBack.setOnClickListener(this);
		btnShare.setOnClickListener(this);

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// 获取Bundle参数
		Bundle extras = getIntent().getExtras();
		
		url = "http://app.marriage-vendor.example/"+extras.getString("url");
		
		// getInt returns 0 when "type" is absent, which falls to the default branch and leaves the
		// share button as the layout defines it.
		int type = extras.getInt("type");
		if (extras.containsKey("params")) {
			params = (SchemeParamsBean) extras.getSerializable("params");
		}
		loadWebViewUrl(url + "&isapp=2&uid="+ UserSession.getInstance(this).getUserId());
		switch (type) {
		case 1:
			btnShare.setVisibility(View.VISIBLE);
			break;
		case 2:
			btnShare.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 统一处理控件事件监听
	 * 
	 * @param v
	 */
	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_merchant_btn_back:
			finish();
			break;
		case R.id.activity_merchant_btn_share:
			toShare();
			break;
		default:
			break;
		}

	}
	
	private void toShare(){
		String sharePassportTitle = "分享给新人，对方不会看到商家合作价和联系方式";
        // The share title joins the site name, the shop alias and the nickname, all taken from the
        // bean this screen was opened with.
        String shareTitle = "喜悦网"+params.getCurrentshopperaliasname()+params.getNickname();
        String shareContent = "喜悦婚礼服务商均经过严格面试、精心筛选，以为您提供最优质的婚礼服务";
        String shareUrl = "http://app.marriage-vendor.example/"+params.getSharelink();
        String shareFaceUrl = params.getAvatar();
        
        CustomShareBoard customShareBoard = new CustomShareBoard(this,sharePassportTitle, shareTitle, shareContent, shareUrl, shareFaceUrl);
        customShareBoard.show(findViewById(R.id.activity_merchant_parentId));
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

	/**
	 * 处理url参数
	 * type:0拨打电话，2:查看商家的套系，3:隐藏头部，4:显示头部，6:分享，15:IM会话
	 * @param bean 由url参数解析出的对象
	 */
	@Override
	protected void shouldOverrideUrl(SchemeParamsBean bean) throws Exception {
		switch (bean.getType()) {
		case 0:
			// Type 0 also covers the mailto, geo and tel links that the base class turns into
			// beans.
			new PhoneDialer().call(this,bean);
			break;
		case 2:
			// This opens another instance of this screen with type 2, so the nested page hides its
			// share button.
			onIntent(MerchantLowShopDetailActivity.class,bean);
			break;
		case 3:
			// Types 3 and 4 let the page hide and restore the native navigation bar.
			navLayout.setVisibility(View.GONE);
			break;
		case 4:
			navLayout.setVisibility(View.VISIBLE);
			break;
		case 6:
			// Shares content described by the page itself, not by the bean this screen was opened
			// with.
			toShare(bean);
			break;
		case 15:
			checkOpenImLoginSate(bean);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Checks the IM login state and then takes one of three paths. onSuccess opens a conversation
	 * with the bean's toUid. onError starts a login and reports the error message. logining
	 * reports that login is still in progress.
	 */
	private void checkOpenImLoginSate(final SchemeParamsBean bean){
		ImLoginHelper imLoginHelper = new ImLoginHelper();
		imLoginHelper.checkLogin(MerchantLowShopDetailActivity.this,new LoginCallback() {
			
			@Override
			public void onSuccess() {
				try {
					IMCoreHelper.getInstance().createConversation(MerchantLowShopDetailActivity.this, bean.getToUid());
				} catch (Exception e) {
					ErrorHandler.handleError(MerchantLowShopDetailActivity.this.getApplicationContext(), e);
				}
			}
			
			@Override
			public void onError(String errorMsg) {
				try {
					// The login starts first; the throw then routes errorMsg to ErrorHandler so
					// the user sees it.
					new ImLoginHelper().login(MerchantLowShopDetailActivity.this);
					throw new ServerFailedException("201", errorMsg);
				} catch (ServerFailedException e1) {
					ErrorHandler.handleError(MerchantLowShopDetailActivity.this.getApplicationContext(), e1);
				}
			}
			
			@Override
			public void logining() {
				try {
					throw new ServerFailedException("201","IM系统登录中,请稍后进入");
				} catch (ServerFailedException e) {
					ErrorHandler.handleError(MerchantLowShopDetailActivity.this.getApplicationContext(), e);
				}
			}
		});
	}
	
	
	private void toShare(SchemeParamsBean b){
		// The share link is the stored page URL with isapp=3 instead of the isapp=2 and uid used
		// for display.
		CustomShareBoard customShareBoard = new CustomShareBoard(this,"分享我的店铺", b.getTitle(), b.getDesc(), url + "&isapp=3", b.getImgUrl());
        customShareBoard.show(findViewById(R.id.activity_merchant_parentId));
	}

	private void onIntent(Class<? extends Activity> cls,SchemeParamsBean bean) {
		Intent intent = new Intent(MerchantLowShopDetailActivity.this, cls);
		intent.putExtra("url", bean.getUrl());
		// Type 2 hides the share button on the nested detail screen.
		intent.putExtra("type", 2);
		intent.putExtra("params", bean);
		startActivity(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void dealloc() {
		// 释放资源
		try {
			// This runs from onDestroy after super.onDestroy; any exception is printed and does
			// not stop shutdown.
			mWebView.destroy();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The back key closes the screen instead of going back through the page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
