/*
 * This is the first step of taking a newcomer's order. It loads the bidding info for the order,
 * lists it as key/value rows and runs a countdown. The bottom button does one of two things,
 * chosen by its tag. Tag "0" opens BidStep2Activity. Tag "1", set only for the shopper alias
 * "wedplanners", asks for confirmation and posts a confirm request. A successful confirm opens
 * BidingDetailActivity, asks RecommendOrdersActivity to refresh if it is on the stack, and
 * finishes this screen. The countdown starts after each successful load and is stopped in dealloc.
 */
package com.easy.wed2b.activity.recommend.newly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.BidFirstStepAdapter;
import com.easy.wed2b.activity.bean.BidFristStepBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.easy.wed2b.activity.recommend.RecommendOrdersActivity;
import com.easy.wed2b.activity.view.MessageDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.greendroid.widget.CountdownChronometerMil;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.ActivityStack;
import unnamed.ViewUtil;

// 新人接单第一步

public class BidNewlyStep1Activity extends AbstractBaseActivity {
	private final static String LOGTAG = LogTagUtil
			.makeLogTag(BidNewlyStep1Activity.class);
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private PullToRefreshListView listView = null;

	private String userId = null;
	private String orderId = null;
	private String shopperAlias = null;
	/**
	 * Read with getInt, so it stays 0 when the extra is absent.
	 */
	private int mode = 0;
	private LinearLayout btnNext = null;

	private TextView txtBtnDes = null;
	private CountdownChronometerMil mCountDownTime = null;
	private List<DynamicKeyValuesBean> list = null;

	private BidFirstStepAdapter mAdapter = null;
	/**
	 * Holds the latest successful response and is null until the first one. startCountDownTime and
	 * the step-two branch of confimBid both read it.
	 */
	private BidFristStepBean bidBean = null;

	private boolean isRequestSuccess = false;
	public BidNewlyStep1Activity() {
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_bid_first_step);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		listView = (PullToRefreshListView) findViewById(R.id.activity_bid_first_step_listview);
		txtTitle.setText(getString(R.string.text_bid_first_step));

		btnNext = (LinearLayout) findViewById(R.id.activity_bid_first_layout_btn_next);
		mCountDownTime = (CountdownChronometerMil) findViewById(R.id.activity_bid_first_step_countdowntime);
		// Uses only the second and third format arguments, each zero-padded to two digits; for
		// example, 5 and 7 give 05:07.
		mCountDownTime.setCustomChronoFormat("%2$02d:%3$02d");
		txtBtnDes = (TextView) findViewById(R.id.activity_bid_first_step_btn_next);
		// The tag selects the button's action: "0" goes to step two, and initData may switch it to
		// "1" for a direct confirm.
		btnNext.setTag("0");

		btnNext.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		list = new ArrayList<DynamicKeyValuesBean>();
		mAdapter = new BidFirstStepAdapter(this, list);
		listView.setAdapter(mAdapter);
		// Only pull-down does anything; pull-up is left empty.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullDown();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		// initView and onFailure pass true here, while a successful load passes false.
		ViewUtil.setButtonState(true, btnNext);
	}

	private void onPullDown() {
		doRequest(userId, orderId, LoadingType.UNSHOW);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getString("userId");
			orderId = bundle.getString("orderId");
			shopperAlias = bundle.getString("shopperAlias");
			mode = bundle.getInt("mode");
		}
		// The null check comes first because the alias extra may be missing. For "wedplanners" the
		// button confirms directly, and when mode is also 2 the countdown is hidden.
		if (shopperAlias != null && shopperAlias.equals("wedplanners")) {
			btnNext.setTag("1");
			txtBtnDes.setText("我要接单");
			if (mode == 2) {
				mCountDownTime.setVisibility(View.GONE);
			}
		}
		doRequest(userId, orderId, LoadingType.SHOW);
	}

	private void startCountDownTime() {
		// The base comes from the response bean, so this needs setBidBean to have run first, as
		// handleBidding ensures.
		mCountDownTime.setBase(getBidBean().getCountDownTime());
		mCountDownTime.start();
	}

	private void stopCountDownTime() {
		if (mCountDownTime != null) {
			mCountDownTime.stop();;
		}
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bid_first_layout_btn_next:
			confimBid();
			break;
		case R.id.navigation_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void confimBid() {
		// Compares against the string tag set in initView or initData.
		if (btnNext.getTag().equals("1")) {
			new MessageDialog(BidNewlyStep1Activity.this, "接单后,您的简历将发送给新人!",
					"确定", "取消", new MessageDialog.OnInputMileageChanged() {
						@Override
						public void onConfim() {
							confirm(userId, orderId);
						}

						@Override
						public void onCancel() {
						}
					}).show();
		} else {
			Intent intent = new Intent(this, BidStep2Activity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("orderId", orderId);
			intent.putExtra("shopperAlias", shopperAlias);
			// Forwards the countdown value from the last response to step two.
			intent.putExtra("countDownTime", getBidBean().getCountDownTime());
			startActivity(intent);
		}

	}

	/**
	 * The list is cleared and rebuilt on every load. For example, 3 wedinfo items with an empty qv
	 * give spacer, two key rows, a header, 3 items and a spacer, which is 8 rows. A qv list of 2
	 * adds a header and 2 rows, making 11.
	 */
	private void initListData(BidFristStepBean bean) {
		list.clear();

		DynamicKeyValuesBean blankBean = new DynamicKeyValuesBean();
		blankBean.setType(0);
		list.add(blankBean);

		DynamicKeyValuesBean keyBean1 = new DynamicKeyValuesBean();
		keyBean1.setName("需求编号");
		keyBean1.setValue(bean.getDemandId());
		keyBean1.setType(1);

		list.add(keyBean1);

		DynamicKeyValuesBean keyBean2 = new DynamicKeyValuesBean();
		keyBean2.setName("提交时间");
		keyBean2.setValue(bean.getCreateTime());
		keyBean2.setType(1);

		list.add(keyBean2);

		DynamicKeyValuesBean blankBean5 = new DynamicKeyValuesBean();
		blankBean5.setName("婚礼基础信息");
		blankBean5.setType(2);
		list.add(blankBean5);
		list.addAll(bean.getWedinfo());

		// The "ideal wedding" section is added only when qv is non-null and non-empty.
		if (bean.getQv() != null && !bean.getQv().isEmpty()) {
			DynamicKeyValuesBean blankBean6 = new DynamicKeyValuesBean();
			blankBean6.setName("我的理想婚礼");
			blankBean6.setType(2);
			list.add(blankBean6);
			list.addAll(bean.getQv());
		}

		DynamicKeyValuesBean blankBean2 = new DynamicKeyValuesBean();
		blankBean2.setType(0);
		list.add(blankBean2);
		mAdapter.notifyDataSetChanged();
		// Restarts the countdown after every successful load, including pull refreshes, from the
		// new response's base.
		startCountDownTime();
	};

	@Override
	protected void dealloc() {
		// Stops the chronometer when the screen is torn down.
		stopCountDownTime();
	}

	private void doRequest(String userId, String orderId, LoadingType loadType) {
		HttpTaskCore task = new HttpTaskCore<BidFristStepBean>(
				new HttpHandlerCoreListener() {
					@Override
					public void onSuccess(Object obj) {
						handleBidding((BidFristStepBean) obj);
					}

					public void handleBidding(BidFristStepBean bean) {
						Logger.log(LOGTAG, "BidFristStepBean:" + bean);
						// setBidBean must come before initListData, because initListData ends with
						// startCountDownTime, which reads getBidBean.
						listView.onRefreshComplete();
						ViewUtil.setButtonState(false, btnNext);
						setBidBean(bean);
						initListData(bean);
					}

					@Override
					public void onFailure(String error) {
						try {
							listView.onRefreshComplete();
							ViewUtil.setButtonState(true, btnNext);
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(
									BidNewlyStep1Activity.this, e);
						}
					}
				}, BidFristStepBean.class);
		task.setLoadingType(loadType);
		task.sendRequest(this, "http://app.example",
				"/shopper/getBidding",
				ApiParams.getOrderParams(userId, orderId), TaskType.POST,
				TaskCacheType.UN_READ_CACHE);
	}

	private void confirm(String userId, String orderId) {
		new HttpTaskCore<IllegalArgumentBean>(
				new HttpHandlerCoreListener() {
					@Override
					public void onSuccess(Object obj) {
						handleConfirm((IllegalArgumentBean) obj);
					}

					// The response body is not read; success alone opens the detail screen, and
					// callback then finishes this one.
					public void handleConfirm(IllegalArgumentBean bean) {
						viewDetial();
						callback();
					}

					@Override
					public void onFailure(String error) {
						try {
							// Uses the same throw-and-catch wrapping as in doRequest, so the
							// failure goes through ErrorHandler.
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(
									BidNewlyStep1Activity.this, e);
						}
					}
				}, IllegalArgumentBean.class)
				.sendRequest(
						this,
						"http://app.example",
						"/shopper/plannerConfirmOrder",
						ApiParams.getOrderRefParams(userId, orderId),
						TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	private void viewDetial() {
		Intent intent = new Intent(this, BidingDetailActivity.class);

		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("sopperAlias", shopperAlias);

		startActivity(intent);
	}

	// Refreshes the order list screen if it is still open, then closes this one
	private void callback() {

		// Looks the activity up by class name, and the instanceof check skips the refresh when it
		// is absent or not an OnTabListener.
		Activity activity = ActivityStack.getInstance().getActivity(
				RecommendOrdersActivity.class.getName());
		if (activity != null && (activity instanceof OnTabListener)) {
			((OnTabListener) activity).onTabRefresh();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this screen and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public BidFristStepBean getBidBean() {
		return bidBean;
	}

	public void setBidBean(BidFristStepBean bidBean) {
		this.bidBean = bidBean;
	}

}
