/*
 * Shows the order management screen: two buttons open BidingListActivity on the pushed tab (flag
 * 1) or the responded tab (flag 2). initData GETs the current user's order summary without reading
 * the cache. On success both button labels show the recommended and responded counts in
 * parentheses; on failure the error goes to ErrorHandler and the labels keep their layout text.
 */
package com.easy.wed2b.activity.biding;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.BidingDemandBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;

/**
 * 订单管理
 * 
 */
public class ManagerOrderActivity extends AbstractBaseActivity {
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private TextView btnPushOrder = null;
	private TextView btnResponse = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_order_manager);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_order_manage_order));

		btnPushOrder = (TextView) findViewById(R.id.activity_order_manager_btn_pushorder);
		btnResponse = (TextView) findViewById(R.id.activity_order_manager_btn_response);
		
		btnBack.setOnClickListener(this);
		btnPushOrder.setOnClickListener(this);
		btnResponse.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		doRequest(UserSession.getInstance(ManagerOrderActivity.this).getUserId());
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		case R.id.activity_order_manager_btn_pushorder:// 推荐的订单
			onIntent(BidingListActivity.class, 1);
			break;
		case R.id.activity_order_manager_btn_response:// 我响应的订单
			onIntent(BidingListActivity.class, 2);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Passes flag as an int extra, which BidingListActivity uses to pick both its starting tab and
	 * its title.
	 */
	private void onIntent(Class<? extends Activity> clazz, int flag) {
		Intent intent = new Intent(ManagerOrderActivity.this, clazz);
		intent.putExtra("flag", flag);
		startActivity(intent);
	}

	@Override
	protected void dealloc() {

	}
	
	private void bindOrderCounts(BidingDemandBean bean) {
		// For example, a recommended count of 3 produces the label 平台推荐的订单 (3); the responded
		// label is built the same way.
		btnPushOrder.setText("平台推荐的订单" + " (" + bean.getData().getRecommendCount() + ")");
		btnResponse.setText("我响应的订单"+ " (" + bean.getData().getResponseCount() + ")");
	}

	private void doRequest(final String uid) {
		HttpTaskCore<BidingDemandBean> request = new HttpTaskCore<BidingDemandBean>(
				new HttpHandlerCoreListener<BidingDemandBean>() {
					@Override
					public void onSuccess(BidingDemandBean result) {
						bindOrderCounts(result);
					}

					// This helper has the same name as the outer method, so the outer call needs
					// the ManagerOrderActivity.this qualifier; an unqualified call would resolve
					// to this helper and call itself endlessly.
					private void bindOrderCounts(BidingDemandBean result) {
						ManagerOrderActivity.this.bindOrderCounts(result);
					}

					@Override
					public void onFailure(String error) {
						try {
							// The failure text is wrapped in a ServerFailedException with code
							// "201" and caught at once, so ErrorHandler receives it as an
							// exception.
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(getBaseContext(), e);
						}
					}
				}, BidingDemandBean.class);
		request.sendRequest(ManagerOrderActivity.this, "https://app.planner.example",
				"/demands/order-base-info", ApiParams.getSettingsParams(uid), TaskType.GET,
				TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回按钮时终止
		boolean isChong = false;
		// Consumes the back key and finishes, the same as the nav button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isChong = true;
		} else {
			isChong = super.onKeyDown(keyCode, event);
		}
		return isChong;
	}

}
