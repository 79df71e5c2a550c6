/*
 * Web screen that shows a diary detail page. initData reads the URL and share texts from the
 * intent extras, loads the URL into the web view named by findViewByIdForWebView, and sets a fixed
 * title. The right navigation button opens a share board for the same URL, but only when
 * checkStatus is 0 or 10. The back button and the back key both finish the activity.
 */
package com.easy.wed2b.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SchemeParamsBean;
import com.easy.wed2b.activity.core.AbstractSwipeBackWebBaseActivity;
import com.easy.wed2b.share.CustomShareBoard;

import unnamed.LogTagUtil;

/**
 * 
 * @ClassName: DiaryTagsDetailActivity
 * @Description: 日记标签详情
 * 
 */
public class DiaryTagsDetailActivity extends AbstractSwipeBackWebBaseActivity {

	private static final String LOGTAG = LogTagUtil
			.makeLogTag(DiaryTagsDetailActivity.class);

	private TextView btnBack = null;
	private TextView btnShared = null;
	private TextView txtTitle = null;
	private String shareTitle = null;
	private String shareDesc = null;

	private String title;
	private String detailUrl;
	private String tagId;
	private int type;

	private int checkStatus;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_diary_webview);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		btnShared = (TextView) findViewById(R.id.navigation_txt_right_btn);

		btnBack.setOnClickListener(this);

		btnShared.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		title = bundle.getString("title");
		detailUrl = bundle.getString("url");
		tagId = bundle.getString("tag");
		type = bundle.getInt("type");
		shareTitle = bundle.getString("shareTitle");
		shareDesc = bundle.getString("shareDesc");
		// The title read from the extras is overwritten here, so the bar always shows this fixed
		// text.
		title = "日记详情";
		// Appends the isapp=1 flag with '&', so detailUrl needs an existing query string; e.g.
		// 'x?id=5' becomes 'x?id=5&isapp=1'. The share board later gets detailUrl without this
		// flag.
		loadWebViewUrl(detailUrl + "&isapp=1");
		txtTitle.setText(title);

	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {

		case R.id.navigation_btn_back:

			finish();
			break;

		case R.id.navigation_txt_right_btn:
			isDiaryEditor();
			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * @Title: isDiaryEditor
	 * @Description: 按审核状态决定是否打开分享
	 * @return void 返回类型
	 */
	private void isDiaryEditor() {
		// Only status 0 and 10 open sharing; any other value ignores the tap.
		switch (checkStatus) {

		case 0:
		case 10:

			toShared(shareTitle, shareDesc, detailUrl);

			break;

		default:
			break;
		}
	}

	/**
	 * 打开分享
	 * 
	 * @param title
	 * @param desc
	 * @param url
	 */
	private void toShared(String title, String desc, String url) {
		CustomShareBoard shareBoard = new CustomShareBoard(this, "分享到", title,
				desc, url);
		// The board is anchored to the view activity_parentId, which the layout must contain.
		shareBoard.show(findViewById(R.id.activity_parentId));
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

	/**
	 * No scheme type has a case, so every intercepted parameter set is ignored here.
	 */
	@Override
	protected void shouldOverrideUrl(SchemeParamsBean params) throws Exception {
		switch (params.getType()) {

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
