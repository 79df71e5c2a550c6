/*
 * Runs step three of a bid for an individual shopper. It reads the user, order, alias, countdown
 * base and bid wish from the intent extras, starts a countdown, and POSTs to /shopper/getUserInfo.
 * initListData turns the reply into a list of typed rows, which BidBusinessStep3IndivdualView
 * draws into a LinearLayout. On confirm, confim reads the same shared listData back into a
 * BidThridSpannersConfimBean and posts it to /shopper/businessLetter. On success it opens the
 * order detail screen, refreshes the recommend-orders tab, and closes this screen and steps one
 * and two.
 */
package com.easy.wed2b.activity.recommend.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.BidBusinessStep3IndivdualView;
import com.easy.wed2b.activity.bean.BidIndivdualQuotesBean;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersBean;
import com.easy.wed2b.activity.bean.BidThridSpannersConfimBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.easy.wed2b.activity.recommend.RecommendOrdersActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.widget.CountdownChronometerMil;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogUtil;

public class BidBusinessStep3IndividualActivity extends AbstractBaseActivity
		implements View.OnClickListener, BidBusinessStep3IndivdualView.OnViewListener {

	private static final int REQ_CODE = 2000;
	public static final int RESULT_CODE = 2001;
	private static final String LOGTAG = LogUtil.getTag(BidBusinessStep3IndividualActivity.class);
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private String userId = null;
	private String orderId = null;
	private String shopperAlias;
	private CountdownChronometerMil mCountDownTime = null;
	private List<BidThirdStepPlannersBean> listData = null;
	private LinearLayout btnConfim = null;
	/**
	 * Chronometer base, taken from the "countDownTime" extra; it stays 0 when the intent carries
	 * no extras.
	 */
	private long countDownTime = 0;
	private String bidWish = null;
	private LinearLayout layout = null;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.easy.wed2b.activity.AbstractBaseActivity#setContentView()
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_bid_third_indivdual_step);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.easy.wed2b.activity.AbstractBaseActivity#initView()
	 */
	@Override
	protected void initView() {
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle.setText(getString(R.string.text_bid_thrid_step));
		btnConfim = (LinearLayout) findViewById(
				R.id.activity_bid_third_indivdual_layout_btn_next);
		mCountDownTime = (CountdownChronometerMil) findViewById(
				R.id.activity_bid_third_indivdual_step_countdowntime);
		// Only the second and third format arguments are shown, each padded with zeros to two
		// digits and joined by a colon.
		mCountDownTime.setCustomChronoFormat("%2$02d:%3$02d");
		btnBack.setOnClickListener(this);
		btnConfim.setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.activity_bit_thrid_converview);
		// Starts empty; initListData appends rows after the user-info reply, and confim reads
		// them.
		listData = new ArrayList<BidThirdStepPlannersBean>();
	}

	private void startCountDownTime() {
		mCountDownTime.setBase(countDownTime);
		mCountDownTime.start();

	}

	private void stopCountDownTime() {
		// Guards against dealloc running before initView has looked up the chronometer.
		if (mCountDownTime != null) {

			mCountDownTime.stop();
		}

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.easy.wed2b.activity.AbstractBaseActivity#initData()
	 */
	@Override
	protected void initData() {
		// Without extras every id stays null, and the user-info request is still sent with null
		// userId and alias.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getString("userId");
			orderId = bundle.getString("orderId");
			shopperAlias = bundle.getString("shopperAlias");
			countDownTime = bundle.getLong("countDownTime");
			bidWish = bundle.getString("bidWish");
		}
		// The timer starts before the request, so the countdown runs while the user info loads.
		startCountDownTime();
		doRequest(userId, shopperAlias);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.easy.wed2b.activity.AbstractBaseActivity#onUIButtonClick(android.
	 * view.View)
	 */
	@Override
	protected void onUIButtonClick(View v) {

		switch (v.getId()) {
		case R.id.activity_bid_third_indivdual_layout_btn_next:

			// Validation failures in confim are thrown as ServerFailedException, and this catch
			// hands them to ErrorHandler, which is how those messages reach the user.
			try {
				confim();
			} catch (Exception e) {
				ErrorHandler.handleError(this, e);
			}

			break;
		case R.id.navigation_btn_back:
			finish();

			break;

		default:
			break;
		}

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.easy.wed2b.activity.adapter.BidBusinessStep3IndivdualView.OnViewListener
	 * #onViewClick()
	 */
	@Override
	public void onViewClick() {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.easy.wed2b.activity.adapter.BidBusinessStep3IndivdualView.OnViewListener
	 * #onSelectLastView()
	 */
	@Override
	public void onSelectLastView() {
		listViewSelect();

	}

	private void listViewSelect() {
	}

	/**
	 * Builds the row list that the view reads by type: 0 at both ends, 1 for the server bean
	 * itself, 7 between sections, 4 for the service price list, 5 for the custom service row and 3
	 * for the advantage row. With a price list the types run 0,1,7,4,7,5,7,3,0, which is nine
	 * rows; without one they run 0,1,7,5,7,3,0, which is seven rows.
	 */
	private void initListData(BidThirdStepPlannersBean data) {

		BidThirdStepPlannersBean o1 = new BidThirdStepPlannersBean();
		o1.setType(0);
		listData.add(o1);

		// The response bean itself becomes the type-1 row rather than a copy of selected fields.
		data.setType(1);
		listData.add(data);

		o1 = new BidThirdStepPlannersBean();
		o1.setType(7);
		listData.add(o1);

		// A null price list and an empty one both take the else branch, so the type-4 row only
		// appears when at least one quote exists.
		if (data.getServicePrice() != null && !data.getServicePrice().isEmpty()) {
			o1 = new BidThirdStepPlannersBean();
			o1.setType(4);
			// confim later reads each quote's isChecked from the price list stored on this type-4
			// row.
			o1.setServicePrice(data.getServicePrice());
			listData.add(o1);

			o1 = new BidThirdStepPlannersBean();
			o1.setType(7);
			listData.add(o1);

			o1 = new BidThirdStepPlannersBean();
			// isRecommed is 1 when recommended services exist and 2 otherwise, which lets the
			// type-5 row tell the two layouts apart.
			o1.setIsRecommed(1);
			o1.setType(5);
			listData.add(o1);
		} else {

			o1 = new BidThirdStepPlannersBean();
			o1.setIsRecommed(2);
			o1.setType(5);
			listData.add(o1);
		}
		o1 = new BidThirdStepPlannersBean();
		o1.setType(7);
		listData.add(o1);

		o1 = new BidThirdStepPlannersBean();
		o1.setType(3);
		listData.add(o1);

		o1 = new BidThirdStepPlannersBean();
		o1.setType(0);

		listData.add(o1);

		// The view is given the finished list and fills the LinearLayout found in initView.
		BidBusinessStep3IndivdualView mAdapter = new BidBusinessStep3IndivdualView(this,
				listData, null);
		mAdapter.populate(layout);
	}

	private void doRequest(String userId, String shopperAlias) {

		// The HttpTaskCore below is built with BidThirdStepPlannersBean.class, so onSuccess
		// receives that type and the cast holds.
		Map<String, String> params = ApiParams.getShopperAliasParams(userId,
				shopperAlias);
		HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object responseEntity) {
				onUserInfoLoaded((BidThirdStepPlannersBean) responseEntity);
			}

			public void onUserInfoLoaded(BidThirdStepPlannersBean responseEntity) {
				BidBusinessStep3IndividualActivity.this.initListData(responseEntity);

			}

			@Override
			public void onFailure(String code) {
				try {
					// The failure code is wrapped as a "201" ServerFailedException so that
					// ErrorHandler reports it the same way as other errors.
					throw new ServerFailedException("201", code);
				} catch (Exception e) {
					ErrorHandler.handleError(BidBusinessStep3IndividualActivity.this, e);
				}
			}

		};

		HttpTaskCore<BidThirdStepPlannersBean> httpTaskCore = new HttpTaskCore<BidThirdStepPlannersBean>(listener, BidThirdStepPlannersBean.class);
		httpTaskCore.sendRequest(BidBusinessStep3IndividualActivity.this, "http://service.example",
				"/shopper/getUserInfo", params, TaskType.POST, TaskCacheType.UN_READ_CACHE);

	}

	/**
	 * Walks the rows in list order. initListData puts the type-4 row before the type-5 row, so
	 * hasService is already known when the custom-service check runs. For example, if quotes with
	 * ids 3 and 5 are checked, serviceCheck becomes [{"id":3},{"id":5}], hasService turns true,
	 * and the type-5 row's detail and price are neither checked nor sent.
	 */
	private void confim() throws Exception {
		BidThirdStepPlannersBean data = null;
		BidThridSpannersConfimBean confimData = new BidThridSpannersConfimBean();
		boolean hasService = false;
		for (int i = 0; i < listData.size(); i++) {
			data = listData.get(i);
			switch (data.getType()) {
			case 3:
				confimData.setAdvantage(data.getSuperiority());
				break;
			case 4:
				if (data.getServicePrice() != null && !data.getServicePrice().isEmpty()) {
					List<BidIndivdualQuotesBean> priceList = data
							.getServicePrice();
					BidIndivdualQuotesBean quotes = null;
					JSONArray array = new JSONArray();
					for (int j = 0; j < priceList.size(); j++) {
						quotes = priceList.get(j);
						if (quotes.getIsChecked() == 1) {
							hasService = true;

							JSONObject json = new JSONObject();
							json.put("id", quotes.getId());

							array.put(json);
						}
					}
					// This is set whenever the price list is non-empty, so with nothing checked
					// the value is "[]".
					confimData.setServiceCheck(array.toString());

				}
				break;
			case 5:
				// A custom service is required only when no recommended service is checked
				if (!hasService) {

					// The detail is checked before the price, so an empty detail is reported first
					// even if the price is also empty.
					if (data.getCustomDetail() == null
							|| data.getCustomDetail().equals("")) {
						listViewSelect();
						throw new ServerFailedException("201", "请输入定制服务内容或选择推荐服务");
					}
					confimData.setServicedetail(data.getCustomDetail() + "");
					if (data.getCustomPrice() == null
							|| data.getCustomPrice().equals("")) {
						listViewSelect();
						throw new ServerFailedException("201", "请输入定制服务价格或选择推荐服务");
					}
					confimData.setServiceprice(data.getCustomPrice());
				}
				break;

			default:
				break;
			}

		}
		// These are set after the loop, so an empty list, for example when confirming before user
		// info has arrived, still submits the uid, order and wish.
		confimData.setUid(userId);
		confimData.setOrderId(orderId);
		confimData.setWish(bidWish);
		doConfimRequest(confimData);
	}

	private void doConfimRequest(BidThridSpannersConfimBean data) {

		Map<String, String> params = ApiParams.getSpannersRemarkParams(data);

		HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object responseEntity) {

				onConfimSuccess((IllegalArgumentBean) responseEntity);

			}

			// Opens the detail screen, then callback closes this screen and steps one and two.
			// After that, the server message is raised as a "200" exception so that ErrorHandler
			// displays it.
			public void onConfimSuccess(IllegalArgumentBean responseEntity) {
				try {
					viewDetial();
					callback();
					// The server message is shown through the error handler
					throw new ServerFailedException("200", responseEntity.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(BidBusinessStep3IndividualActivity.this, e);
				}

			}

			@Override
			public void onFailure(String code) {
				try {
					throw new ServerFailedException("201", code);
				} catch (Exception e) {
					ErrorHandler.handleError(BidBusinessStep3IndividualActivity.this, e);
				}
			}

		};

		HttpTaskCore<IllegalArgumentBean> httpTaskCore = new HttpTaskCore<IllegalArgumentBean>(listener, IllegalArgumentBean.class);
		httpTaskCore.sendRequest(BidBusinessStep3IndividualActivity.this, "http://service.example",
				"/shopper/businessLetter", params, TaskType.POST, TaskCacheType.UN_READ_CACHE);

	}
	/**
	 * The alias goes under the key "sopperAlias", which is the exact key
	 * BidingBusinessDetailActivity reads, so renaming one side breaks the hand-off.
	 */
	private void viewDetial() {

		Intent intent = new Intent(BidBusinessStep3IndividualActivity.this,
				BidingBusinessDetailActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("sopperAlias", shopperAlias);
		startActivity(intent);
	}

	/**
	 * The tab is refreshed only if RecommendOrdersActivity is on the ActivityStack and implements
	 * OnTabListener. Steps two and one are then finished, so back navigation does not return into
	 * the bid flow.
	 */
	private void callback() {
		Activity pActivity = ActivityStack.getInstance().getActivity(
				RecommendOrdersActivity.class.getName());
		if (pActivity != null && pActivity instanceof OnTabListener) {
			((OnTabListener) pActivity).onTabRefresh();
		}
		finish();
		ActivityStack.getInstance().finishActivity(BidBusinessStep2Activity.class.getName());
		ActivityStack.getInstance().finishActivity(BidBusinessStep1Activity.class.getName());

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.easy.wed2b.activity.AbstractBaseActivity#dealloc()
	 */
	@Override
	protected void dealloc() {

		stopCountDownTime();

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly and consumes the key event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
