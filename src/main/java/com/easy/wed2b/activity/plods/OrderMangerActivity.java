/*
 * Shows a planner's order-management screen with four buttons. Each button opens
 * PlannerOrderListActivity with a "type" extra from 1 to 4, and their labels gain order counts
 * once a request completes. initData sends a GET for "/order/order-manage" with the session's user
 * id, and the success callback hands the parsed PlannerOrderBean to initManageData. On failure,
 * the error message is wrapped in an exception and passed to ErrorHandler, and the labels stay
 * without counts.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.PlannerOrderBean;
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
 */
public class OrderMangerActivity extends AbstractBaseActivity {
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private TextView btnFollow = null;
	private TextView btnContracted = null;
	private TextView btnCompleted = null;
	private TextView btnFollowError = null;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_plorder_manage);
	}

	@Override
	protected void initView() {
		this.btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		this.txtTitle = (TextView) this
				.findViewById(R.id.navigation_txt_title);
		this.btnFollow = (TextView) this
				.findViewById(R.id.activity_plorder_follow_btn);
		this.btnContracted = (TextView) this
				.findViewById(R.id.activity_plorder_contracted_btn);
		this.btnCompleted = (TextView) this
				.findViewById(R.id.activity_plorder_completed_btn);
		this.btnFollowError = (TextView) this
				.findViewById(R.id.activity_follow_error_btn);

		txtTitle.setText(getString(R.string.text_order_manage_order));
		this.btnBack.setOnClickListener(this);
		this.btnFollow.setOnClickListener(this);
		this.btnContracted.setOnClickListener(this);
		this.btnCompleted.setOnClickListener(this);
		this.btnFollowError.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The id comes from UserSession, so counts are fetched for whoever is signed in, and the
		// request runs once per initData call.
		final String userId = UserSession.getInstance(this).getUserId();
		doRequest(userId);
	}

	@Override
	protected void onUIButtonClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			this.finish();
			break;

		// Each button passes its own flag under "type": btnFollow 1, btnContracted 2, btnCompleted
		// 3, btnFollowError 4.
		case R.id.activity_plorder_follow_btn:
			onIntent(PlannerOrderListActivity.class, 1);
			break;
		case R.id.activity_plorder_contracted_btn:
			onIntent(PlannerOrderListActivity.class, 2);
			break;
		case R.id.activity_plorder_completed_btn:
			onIntent(PlannerOrderListActivity.class, 3);
			break;
		case R.id.activity_follow_error_btn:
			onIntent(PlannerOrderListActivity.class, 4);
			break;
		default:
			break;
		}

	}

	private void onIntent(Class<? extends Activity> cls, int flag) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("type", flag);
		startActivity(intent);
	}

	@Override
	protected void dealloc() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and simply finishes, so the superclass onKeyDown is not called for
		// that key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initManageData(PlannerOrderBean plOrderBean) {

		// Each label becomes its string resource plus the count in parentheses; for example, a
		// following count of 5 yields "<label> (5)".
		btnFollow.setText(getString(R.string.text_plorder_follow_orders) + " ("
				+ plOrderBean.getData().getFollowingCount() + ")");

		btnContracted.setText(getString(R.string.text_plorder_contracted_orders)
				+ " (" + plOrderBean.getData().getSignedCount() + ")");

		btnCompleted.setText(getString(R.string.text_plorder_completed_orders)
				+ " (" + plOrderBean.getData().getOveredCount() + ")");

		btnFollowError
				.setText(getString(R.string.text_plorder_follow_error_orders)
						+ " (" + plOrderBean.getData().getFailedCount() + ")");
	}

	private void doRequest(String userId) {
		new HttpTaskCore<>(
				new HttpHandlerCoreListener() {

					@Override
					public void onSuccess(Object object) {
						// The cast assumes the task parsed the response into the PlannerOrderBean
						// class it was given.
						onOrdersLoaded((PlannerOrderBean) object);
					}

					/**
					 * 加载数据成功
					 * 
					 * @param plOrderBean
					 */
					public void onOrdersLoaded(PlannerOrderBean plOrderBean) {
						initManageData(plOrderBean);
					}

					@Override
					public void onFailure(String errorMsg) {
						// Throwing and immediately catching turns the error text into a
						// ServerFailedException, so it goes through the same ErrorHandler path as
						// the form screens. The application context is passed rather than the
						// activity.
						try {
							// 抛出异常，在catch中处理异常处理
							throw new ServerFailedException("201", errorMsg);
						} catch (Exception e) {
							ErrorHandler.handleError(getApplicationContext(),
									e);
						}
					}
				}, PlannerOrderBean.class).sendRequest(OrderMangerActivity.this, "http://app.example",
				"/order/order-manage", ApiParams.getUserIdParams(userId),
				TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}
}
