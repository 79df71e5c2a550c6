/*
 * Shows the signed-in user's four-diamond shop page in a web view and handles scheme links from
 * that page. initData builds the page address from a fixed host, a path and the session user id,
 * with isapp=1 appended, and passes it to the base class's loadWebViewUrl. Scheme links arrive in
 * shouldOverrideUrl: type 2 opens MerchantLowShopDetailActivity with the link's url, and type 6
 * opens a share board for the shop. Both the on-screen back button and the hardware back key
 * finish the activity.
 */
package com.easy.wed2b.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;
import com.easy.wed2b.activity.dupset.MerchantLowShopDetailActivity;
import com.easy.wed2b.share.CustomShareBoard;

import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.UserSession;

/**
 * 加载四钻店铺地址
 */
public class FourDimondStorePageActivity extends AbstractSwipeBackWebBaseActivity {
    /**
     * Tag for the Logger calls in this class, such as the url debug line.
     */
    private static String LOGTAG = LogTagUtil.getTag(FourDimondStorePageActivity.class);

    private TextView btnBack = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fourdiamond_store_page_webview);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.activity_merchant_btn_back);
        // Registers the activity as the listener so that clicks can reach onUIButtonClick.
        btnBack.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        StringBuffer url = new StringBuffer();
        url.append("http://app.vendor-portal.example");
        url.append("/vendors/shopperdetails/");
        // The user id is appended without encoding, so the page depends on the session holding an
        // id; for example, id 123 gives the path /vendors/shopperdetails/123?isapp=1.
        url.append(UserSession.getInstance(this).getUserId());
        url.append("?isapp=1");
        Logger.debug(LOGTAG, "url:"+url.toString());
        this.loadWebViewUrl(url.toString());
    }

    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()) {
            case R.id.activity_merchant_btn_back: {
                // The break sits outside the braces, but it still ends this case.
                this.finish();
            }
            break;
        }
    }

    @Override
    protected void dealloc() {

    }

    @Override
    protected int findViewByIdForWebView() {
        // Id that the web base class uses to find the web view in this layout.
        return R.id.activity_webview_web;
    }

    @Override
    protected int findViewByIdForLoaddingView() {
        // Id of the loading view that the web base class shows while a page loads.
        return R.id.activity_web_loadingview;
    }

    @Override
    protected boolean enableInitWebView() {
        return true;
    }

    @Override
    protected void shouldOverrideUrl(SchemeParamsBean schemeParamsBean) throws Exception {
        // Scheme types other than 2 and 6 are ignored.
        switch (schemeParamsBean.getType()) {
            case 2:
                onIntent(MerchantLowShopDetailActivity.class, schemeParamsBean.getUrl());
                break;
            case 6:
                toShare(schemeParamsBean);
                break;
        }
    }

    //分享
    private void toShare(SchemeParamsBean mBean) {
        StringBuffer url = new StringBuffer();
        url.append("http://app.vendor-portal.example");
        // The shared link uses a share path rather than the page shown. The title, description and
        // image still come from the scheme parameters.
        url.append("/vendors/share/shopper/detail/");
        url.append(UserSession.getInstance(this).getUserId());
        CustomShareBoard customShareBoard = new CustomShareBoard(this, "分享我的店铺", mBean.getTitle(), mBean.getDesc(), url.toString(), mBean.getImgUrl());
        // The share board is anchored to the layout's parent view.
        customShareBoard.show(findViewById(R.id.activity_fourdimond_parentId));
    }


    /**
     * Every target gets the link as the url extra and a fixed type extra of 2.
     */
    private void onIntent(Class<? extends Activity> activity, String sourceURL) {
        Intent intent = new Intent(this, activity);
        intent.putExtra("url", sourceURL);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back always finishes the activity and reports the key as handled. Any other key goes to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }



}
