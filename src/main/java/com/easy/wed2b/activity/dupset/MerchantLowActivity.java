/*
 * Category entry screen with five tiles. Each click stores an alias and a Chinese title, then
 * opens MerchantLowListActivity with them as the "action" and "title" extras. The tile height is
 * derived from the screen width in setContentView and applied in initView, so setContentView must
 * run first. Both the back button and the hardware back key close the screen.
 */
package com.easy.wed2b.activity.dupset;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.ScreenUtil;

/**
 * 描述 商家-分类入口
 */
public class MerchantLowActivity extends AbstractBaseActivity {

	/**
	 * Tag passed to Logger for this screen's debug output.
	 */
	private static final String LOGTAG = LogTagUtil.makeLogTag(MerchantLowActivity.class);

	// 控件
	private TextView btnBack = null, txtTitle = null;
	/**
	 * These are the five category tiles; each one gets the same computed height.
	 */
	private LinearLayout btnMaster = null, btnMakeUp = null, btnMakeCamera = null, btnMakeVideo = null, btnSiteLayout = null;

	/**
	 * Set by onUIButtonClick immediately before onIntent reads them, so they always hold the
	 * values for the tile just clicked.
	 */
	private String actioinTag = null, title = null;

	/**
	 * height stays 0 until setContentView computes it from width.
	 */
	private float width = 0, height = 0;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_merchant_low);

		// 获取屏幕宽
		width = ScreenUtil.getScreenSize(this)[0];

		// The height keeps a 10:35 ratio to the width. Example: a width of 1080 gives 10800 / 35 ≈
		// 308.57, which the int cast in initView truncates to 308.
		height = (width * 10 / 35);

	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getResources().getString(R.string.text_merchant_low_title));
		// The activity itself is the click listener, and onUIButtonClick dispatches on the view
		// id.
		btnBack.setOnClickListener(this);

		btnMaster = (LinearLayout) findViewById(R.id.activity_merchant_low_btn_master);
		btnMakeUp = (LinearLayout) findViewById(R.id.activity_merchant_low_btn_makeup);
		btnMakeCamera = (LinearLayout) findViewById(R.id.activity_merchant_low_btn_makecamera);
		btnMakeVideo = (LinearLayout) findViewById(R.id.activity_merchant_low_btn_makevideo);
		btnSiteLayout = (LinearLayout) findViewById(R.id.activity_merchant_low_btn_sitelayout);
		btnMaster.setOnClickListener(this);
		btnMakeUp.setOnClickListener(this);
		btnMakeCamera.setOnClickListener(this);
		btnMakeVideo.setOnClickListener(this);
		btnSiteLayout.setOnClickListener(this);

		// The heights are set before the first layout pass, so that pass picks them up.
		btnMaster.getLayoutParams().height = (int) height;
		btnMakeUp.getLayoutParams().height = (int) height;
		btnMakeCamera.getLayoutParams().height = (int) height;
		btnMakeVideo.getLayoutParams().height = (int) height;
		btnSiteLayout.getLayoutParams().height = (int) height;

		Logger.debug(LOGTAG, "height:" + height);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onUIButtonClick(View v) {

		switch (v.getId()) {

		// The navigation back button closes this screen.
		case R.id.navigation_btn_back:
			finish();
			break;
		case R.id.activity_merchant_low_btn_master:
			// This alias reaches MerchantLowListActivity as "action" and becomes the alias query
			// parameter of the web list URL.
			actioinTag = "wedmaster";
			title = "主持人";
			onIntent(MerchantLowListActivity.class);
			break;
		case R.id.activity_merchant_low_btn_makeup:
			actioinTag = "makeup";
			title = "化妆师";
			onIntent(MerchantLowListActivity.class);
			break;
		case R.id.activity_merchant_low_btn_makecamera:
			actioinTag = "wedphotoer";
			title = "摄影师";
			onIntent(MerchantLowListActivity.class);
			break;
		case R.id.activity_merchant_low_btn_makevideo:
			actioinTag = "wedvideo";
			title = "摄像师";
			onIntent(MerchantLowListActivity.class);
			break;
		case R.id.activity_merchant_low_btn_sitelayout:
			actioinTag = "sitelayout";
			title = "场地布置";
			onIntent(MerchantLowListActivity.class);
			break;
		default:
			break;
		}

	}

	/**
	 * Sends the current alias and title as the "action" and "title" extras; the list screen reads
	 * both in its initData.
	 */
	private void onIntent(Class<? extends Activity> cls) {
		Intent intent = new Intent(MerchantLowActivity.this, cls);
		intent.putExtra("action", actioinTag);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	protected void dealloc() {

	}

	private void doRequest() {

		HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object t) {
				onLoginResult((IllegalArgumentBean) t);
			}

			public void onLoginResult(IllegalArgumentBean t) {

			}

			@Override
			public void onFailure(String strMsg) {
				try {
					throw new ServerFailedException("201", strMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(getApplicationContext(), e);
				}
			}
		};

		HttpTaskCore<IllegalArgumentBean> task = new HttpTaskCore<IllegalArgumentBean>(listener,
				IllegalArgumentBean.class);
		task.sendRequest(MerchantLowActivity.this,
				"http://web.login-host.example",
                "/front/user/login.htm",
				null,
				TaskType.GET,
				TaskCacheType.UN_READ_CACHE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The back key is consumed by returning true after finish(); all other keys get default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
