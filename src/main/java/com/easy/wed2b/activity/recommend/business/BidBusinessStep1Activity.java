/*
 * Handles the first step of bidding on an order. It loads the same bidding data as the demand
 * screen, lists it, and starts a countdown from the loaded bean. initData reads the ids from the
 * Intent and calls doRequest. On success the bean is stored, and initListData rebuilds the rows,
 * starts the countdown and enables Next. goNext passes the ids, the alias and the bean's
 * countDownTime on to step 2, and dealloc stops the chronometer.
 */
package com.easy.wed2b.activity.recommend.business;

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
import com.easy.wed2b.activity.bean.BidBusinessStep1Bean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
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

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.ViewUtil;

public class BidBusinessStep1Activity extends AbstractBaseActivity {

	private static final String LOGTAG = LogTagUtil
			.getTag(BidBusinessStep1Activity.class);
	// 导航
	private TextView btnBack = null;
	private TextView txtTitle = null;

	// 活动主体
	private PullToRefreshListView listView = null;
	private String userId = null;
	private String orderId = null;
	private String shopperAlias = null;
	// 底部按钮
	private LinearLayout btnNext = null;

	/**
	 * Its base is set from getBidBean().getCountDownTime() each time the list is rebuilt, not from
	 * a value in the Intent.
	 */
	private CountdownChronometerMil mCountDownTime = null;

	// listview
	private List<DynamicKeyValuesBean> list = null;
	private BidFirstStepAdapter mAdapter = null;

	private BidBusinessStep1Bean bidBean = null;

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

		// Positional format using only arguments 2 and 3, each zero-padded to two digits; which
		// time parts these are is decided by CountdownChronometerMil.
		mCountDownTime
				.setCustomChronoFormat("%2$02d:%3$02d");

		btnNext.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		list = new ArrayList<DynamicKeyValuesBean>();
		mAdapter = new BidFirstStepAdapter(this, list);
		listView.setAdapter(mAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				onPullDown();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}
		});

		// Next stays disabled until initListData has run, so goNext cannot read a null bidBean on
		// the first load.
		ViewUtil.setViewsDisabled(true, btnNext);
	}

	private void onPullDown() {
		// Pull-down reloads without the loading indicator; the first load in initData shows it.
		doRequest(userId, orderId, LoadingType.UNSHOW);
	}

	@Override
	protected void initData() {
		Bundle arg = getIntent().getExtras();
		// Missing extras leave the ids null; the request is still sent.
		if (arg != null) {
			userId = arg.getString("userId");
			orderId = arg.getString("orderId");
			shopperAlias = arg.getString("shopperAlias");
		}
		doRequest(userId, orderId, LoadingType.SHOW);
	}

	private void startCountDownTime() {
		// Needs bidBean to be set; it is called only from initListData, after showBidData has
		// stored the bean, and each reload resets the base and starts again.
		mCountDownTime.setBase(getBidBean().getCountDownTime());
		mCountDownTime.start();
	}

	private void stopCountDownTime() {
		// The null check lets dealloc run even if initView never found the view.
		if (mCountDownTime != null) {
			mCountDownTime.stop();
		}
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bid_first_layout_btn_next:
			goNext();
			break;

		case R.id.navigation_btn_back:
			finish();
			break;
		}
	}

	/**
	 * 跳入下一步
	 */
	private void goNext() {
		Intent intent = new Intent(BidBusinessStep1Activity.this,
				BidBusinessStep2Activity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("shopperAlias", shopperAlias);
		// Reads the countdown from the last successful bean; after a failed reload Next is
		// disabled, so this is reached only while some bean is loaded.
		intent.putExtra("countDownTime", getBidBean()
				.getCountDownTime());
		startActivity(intent);
	}

	/**
	 * 初始化listview数据
	 * 
	 * @param bean
	 */
	private void initListData(final BidBusinessStep1Bean bean) {
		list.clear();
		// item1
		DynamicKeyValuesBean firstbean = new DynamicKeyValuesBean();
		firstbean.setType(0);
		list.add(firstbean);
		// item2
		DynamicKeyValuesBean item1 = new DynamicKeyValuesBean();
		item1.setName("\u9700\u6c42\u7f16\u53f7");
		item1.setValue(bean.getDemandId());
		item1.setType(1);
		list.add(item1);
		// item3
		DynamicKeyValuesBean item2 = new DynamicKeyValuesBean();
		item2.setName("\u63d0\u4ea4\u65f6\u95f4");
		item2.setValue(bean.getCreateTime());
		item2.setType(1);
		list.add(item2);
		// item4
		DynamicKeyValuesBean item3 = new DynamicKeyValuesBean();
		item3.setName("\u5a5a\u793c\u57fa\u7840\u4fe1\u606f");
		item3.setType(2);
		list.add(item3);
		// item5----item5+N
		list.addAll(bean.getWedinfo());
		// 判断有没有新人期望
		if (bean.getWedfind() != null && !bean.getWedfind().isEmpty()) {
			// item6
			DynamicKeyValuesBean item4 = new DynamicKeyValuesBean();
			item4.setName(bean.getShopperText());
			item4.setType(2);
			list.add(item4);
			// item7
			list.addAll(bean.getWedfind());
		}
		DynamicKeyValuesBean lastbean = new DynamicKeyValuesBean();
		lastbean.setType(0);
		list.add(lastbean);
		// The adapter shares this list instance, so a single notification redraws the rebuilt
		// rows.
		mAdapter.notifyDataSetChanged();

		// 启动倒计时时间
		startCountDownTime();

		// Enabled last, once the rows and the countdown are in place.
		ViewUtil.setViewsDisabled(false, btnNext);

	}

	/**
	 * 请求回标的第一步
	 * 
	 * @param userId
	 * @param orderId
	 * @param loadingType
	 */
	private void doRequest(String userId, String orderId,
			LoadingType loadingType) {
		HttpTaskCore<BidBusinessStep1Bean> core = new HttpTaskCore<BidBusinessStep1Bean>(
				new HttpHandlerCoreListener() {

					@Override
					public void onSuccess(Object resultObj) {
						showBidData((BidBusinessStep1Bean) resultObj);
					}

					public void showBidData(BidBusinessStep1Bean bean) {
						Logger.d(LOGTAG, "BidFristStepBean:" + bean);

						// Ends the pull animation for both the initial load and a pull-down
						// reload.
						listView.onRefreshComplete();

						// Must come before initListData, because startCountDownTime reads the bean
						// through getBidBean.
						setBidBean(bean);

						initListData(bean);

					}

					@Override
					public void onFailure(String error) {
						try {

							// On failure the Next button is disabled and the error is reported
							// as a "201" ServerFailedException. The exception is caught
							// immediately.
							ViewUtil.setViewsDisabled(true, btnNext);

							listView.onRefreshComplete();

							throw new ServerFailedException(
									"201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(
									BidBusinessStep1Activity.this, e);
						}
					}
				}, BidBusinessStep1Bean.class);

		core.setLoadingType(loadingType);
		// A POST with cache type UN_READ_CACHE, parsed into BidBusinessStep1Bean, to the same
		// endpoint the demand screen uses.
		core.sendRequest(this, "http://api.service.example", "/shopper/getShopperBidding",
				ApiParams.getOrderParams(userId, orderId), TaskType.POST,
				TaskCacheType.UN_READ_CACHE);
	}

	@Override
	protected void dealloc() {
		// Stops the chronometer when the base class tears the screen down.
		stopCountDownTime();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the event; other keys use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public BidBusinessStep1Bean getBidBean() {
		return bidBean;
	}

	public void setBidBean(BidBusinessStep1Bean bidBean) {
		this.bidBean = bidBean;
	}

}
