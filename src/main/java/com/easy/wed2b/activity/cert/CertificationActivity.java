/*
 * Shows a certificate page in the base class's web view, titled and addressed by the "title" and
 * "url" extras. The url extra is URL-decoded and appended to the app host before loading. Links
 * the page triggers reach shouldOverrideUrl as SchemeParamsBean values. Type 6 opens a share board
 * for the shop, and type 7 opens another instance of this screen. Both the navigation back button
 * and the hardware back key simply finish the activity.
 */
package com.easy.wed2b.activity.cert;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;
import com.easy.wed2b.share.CustomShareBoard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 证书  认证
 */
public class CertificationActivity extends AbstractSwipeBackWebBaseActivity {

    private TextView btnBack = null;
    private TextView txtTitle = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cer_webview);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras is read without a null check, so this screen expects to be started with
        // extras.
        String title = bundle.getString("title");
        txtTitle.setText(title);
        String url = bundle.getString("url");
        try {
            // Any exception here, including a missing url extra, is only printed, and the web view
            // stays unloaded.
            loadWebViewUrl("http://app.wedding.example/" + URLDecoder.decode(url, "UTF-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //UI 按钮事件分派
    @Override
    protected void onUIButtonClick(View btn) {
        switch (btn.getId()) {
            case R.id.navigation_btn_back:
                finish();
                break;
        }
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
    protected void shouldOverrideUrl(SchemeParamsBean param) throws Exception {
        // Only types 6 and 7 are handled; any other type falls through and does nothing.
        switch (param.getType()) {
            case 6://跳转店铺分享
                toShare(param);
                break;
            case 7://跳转认证列表
                viewShopper(param);
                break;
        }
    }

    /**
     * 店铺分享
     */
    private void toShare(SchemeParamsBean param) {
        try {
            // The share link arrives URL-encoded and is decoded before it goes to the share board,
            // which is shown anchored to the root view.
            String shareUrl = URLDecoder.decode(param.getSharelink(), "UTF-8");
            CustomShareBoard shareBoard = new CustomShareBoard(this, "分享我的店铺", param.getTitle(), param.getDesc(), shareUrl, param.getImgUrl());
            shareBoard.show(findViewById(R.id.activity_parentId));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转查看认证页面
     */
    private void viewShopper(SchemeParamsBean param) {
        Intent intent = new Intent(this, CertificationActivity.class);
        intent.putExtra("title", param.getTitle());
        // The link is passed still encoded because initData of the new instance decodes the url
        // extra itself.
        intent.putExtra("url", param.getSharelink());
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by finishing, so super.onKeyDown never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
