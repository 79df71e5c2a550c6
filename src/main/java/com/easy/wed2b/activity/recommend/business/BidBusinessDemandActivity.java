/*
 * Shows a business the first-step details of an order and lets it confirm the order or give it up.
 * initData reads userId, orderId and shopperAlias from the launching Intent and calls doRequest,
 * which posts to the bidding endpoint. On success, the response is stored in bidBean and flattened
 * by initListData into the list the adapter shows, and only then are the confirm and cancel
 * buttons enabled. Confirm sends confirmType "1". Give-up first asks for a reason and sends "0".
 * When either succeeds, the detail screen opens, the recommend-orders screen is asked to refresh,
 * and this screen finishes.
 */
package com.easy.wed2b.activity.recommend.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.BidFirstStepAdapter;
import com.easy.wed2b.activity.bean.BidBusinessStep1Bean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.easy.wed2b.activity.recommend.RecommendOrdersActivity;
import com.easy.wed2b.activity.view.InputBusinessDemandDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.greendroid.widget.CountdownChronometer;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.ViewUtil;

// 查看第一步信息
public class BidBusinessDemandActivity extends AbstractBaseActivity {

	/**
	 * Tag used only for the debug log of each bean received in showBidData.
	 */
	private static final String LOGTAG = LogTagUtil
			.getTag(BidBusinessDemandActivity.class);
	// 导航
	private TextView btnBack = null;
	private TextView txtTitle = null;

	// 活动主体
	private PullToRefreshListView listView = null;

	/**
	 * Filled from Intent extras in initData and left null when the Intent has no extras; every
	 * request and the detail Intent pass these values unchecked.
	 */
	private String userId = null;
	private String orderId = null;
	/**
	 * Only forwarded to the detail screen in viewDetial; no request uses it.
	 */
	private String shopperAlias = null;

	private CountdownChronometer mCountDownTime = null;

	// listview
	private List<DynamicKeyValuesBean> list = null;
	/**
	 * The adapter holds the same list instance that initListData clears and refills, so
	 * notifyDataSetChanged is enough to redraw; assigning a new list to the field would leave the
	 * adapter showing the old one.
	 */
	private BidFirstStepAdapter mAdapter = null;

	/**
	 * Last successful bidding response; stays null until the first onSuccess, and a later failure
	 * does not clear it.
	 */
	private BidBusinessStep1Bean bidBean = null;

	// 底部按钮
	private TextView btnCancel = null;
	private TextView btnConfim = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_business_demand);
	}

	@Override
	protected void initView() {

		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		listView = (PullToRefreshListView) findViewById(R.id.activity_business_demand_listview);

		txtTitle.setText(getString(R.string.text_business_demand_title));

		btnCancel = (TextView) findViewById(R.id.activity_business_demand_btn_cancel);
		btnConfim = (TextView) findViewById(R.id.activity_business_demand_btn_confim);

		btnCancel.setOnClickListener(this);
		btnConfim.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		// Starts empty, so the list view shows no rows until the first successful response.
		list = new ArrayList<DynamicKeyValuesBean>();
		mAdapter = new BidFirstStepAdapter(this, list);
		listView.setAdapter(mAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullDown();
			}

			// Pull-up is ignored; only pull-down reloads the data.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		// Both bottom buttons start disabled so that confirm or give-up cannot be sent before
		// showBidData has loaded the order and enabled them.
		ViewUtil.setViewsDisabled(true, btnConfim, btnCancel);
	}

	private void onPullDown() {
		// Reload uses LoadingType.UNSHOW, while the first load from initData uses SHOW; the ids
		// are the ones read in initData.
		doRequest(userId, orderId, LoadingType.UNSHOW);
	}

	@Override
	protected void initData() {
		Bundle args = getIntent().getExtras();
		// Without extras the ids stay null, and the request below is still sent with them.
		if (args != null) {
 			userId = args.getString("userId");
			orderId = args.getString("orderId");
			shopperAlias = args.getString("shopperAlias");
		}

		doRequest(userId, orderId, LoadingType.SHOW);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_business_demand_btn_cancel:

			giveUp();

			break;
		case R.id.activity_business_demand_btn_confim:
			// Confirm sends a null reason; only the give-up dialog supplies a reason.
			doRequestConfim(userId, orderId, null, "1");
			break;

		case R.id.navigation_btn_back:
			finish();
			break;
		}
	}

	/** Asks for the reason, then gives the order up (confirmType "0"). */
	private void giveUp() {
		// Only onConfim sends the request, carrying the text the user typed; cancelling the dialog
		// sends nothing and leaves the screen as it is.
		new InputBusinessDemandDialog(this, "你确定要放弃该订单吗？", "确认", "取消",
				new InputBusinessDemandDialog.OnInputMileageChanged() {
					@Override
					public void onConfim(String reason) {
						doRequestConfim(userId, orderId, reason, "0");
					}

					@Override
					public void onCancel() {
					}
				}, true, "请填写放弃的理由").show();
	}

	/**
	 * 初始化listview数据
	 * 
	 * @param bean
	 */
	private void initListData(final BidBusinessStep1Bean bean) {
		// Rebuilds the whole list from one bean, with row types read by BidFirstStepAdapter: a
		// type 0 row, two type 1 name/value rows (demand id and create time), a type 2 header,
		// every wedinfo entry, a type 2 header with the shopper text, any wedfind entries, and a
		// closing type 0 row. For example, 3 wedinfo entries and an empty wedfind give
		// 1+2+1+3+1+0+1 = 9 rows.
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
		// item6
		DynamicKeyValuesBean item4 = new DynamicKeyValuesBean();
		// This header is added even when wedfind is null or empty; only the wedfind rows
		// themselves are skipped.
		item4.setName(bean.getShopperText());
		item4.setType(2);
		list.add(item4);
		// item7
		if (bean.getWedfind() != null && !bean.getWedfind().isEmpty())
 			list.addAll(bean.getWedfind());
		DynamicKeyValuesBean lastbean = new DynamicKeyValuesBean();
		lastbean.setType(0);
		list.add(lastbean);

		// A single notification after all adds redraws the list once with the complete contents.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 请求回标的第一步
	 * 
	 * @param userId
	 * @param orderId
	 * @param loadingType
	 */
	private void doRequest(String userId, String orderId, LoadingType loadingType) {
		// The listener is bound to this request; a pull-down refresh builds a new HttpTaskCore
		// each time instead of reusing one.
		HttpTaskCore<BidBusinessStep1Bean> core = new HttpTaskCore<BidBusinessStep1Bean>(
				new HttpHandlerCoreListener() {

					@Override
					public void onSuccess(Object resultObj) {
						showBidData((BidBusinessStep1Bean) resultObj);
					}

					public void showBidData(BidBusinessStep1Bean bean) {
						Logger.d(LOGTAG, "BidFristStepBean:" + bean);

						// Ends the pull-to-refresh animation whether the load came from a pull or
						// from initData.
						listView.onRefreshComplete();

						// Stored before initListData runs, so getBidBean already returns the new
						// data while the list is rebuilt.
						setBidBean(bean);

						initListData(bean);

						// Buttons are enabled only here, after the list holds the loaded order.
						ViewUtil.setViewsDisabled(false, btnConfim, btnCancel);

					}

					@Override
					public void onFailure(String error) {
						try {
							listView.onRefreshComplete();

							// A failed reload disables the buttons again, even if an earlier load
							// succeeded and the old rows are still shown.
							ViewUtil.setViewsDisabled(true, btnConfim, btnCancel);

							// The error text is wrapped in a ServerFailedException with code "201"
							// and caught at once, so ErrorHandler receives it like any other
							// exception.
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(BidBusinessDemandActivity.this, e);
						}
					}
				}, BidBusinessStep1Bean.class);

		core.setLoadingType(loadingType);
		// A POST with order parameters and cache type UN_READ_CACHE; the response is parsed into
		// BidBusinessStep1Bean.
		core.sendRequest(this, "http://api.service.example", "/shopper/getShopperBidding",
				ApiParams.getOrderParams(userId, orderId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
 	}

	/**
	 * 确认回标
	 * 
	 * @param userId
	 * @param orderId
	 * @param reason
	 * @param confirmType
	 *            1 确认回标
	 */
	private void doRequestConfim(String userId, String orderId, String reason, String confirmType) {
		// Shared by confirm ("1") and give-up ("0"); the reason is null for confirm. Neither path
		// disables the buttons, so repeated taps can send repeated requests.
		HttpTaskCore<IllegalArgumentBean> core = new HttpTaskCore<IllegalArgumentBean>(
				new HttpHandlerCoreListener() {
 					@Override
					public void onSuccess(Object resultObj) {
						onConfirmSuccess((IllegalArgumentBean) resultObj);
					}

					public void onConfirmSuccess(IllegalArgumentBean obj) {
						try {
							// 成功后，要做此操作
							viewDetial();
							callback();

							// The server's success message is wrapped in a ServerFailedException
							// with code "200" and caught at once, so it reaches ErrorHandler by
							// the same path as failures.
							throw new ServerFailedException("200", obj.getMessage());
						} catch (Exception e) {
							ErrorHandler.handleError(BidBusinessDemandActivity.this, e);
						}
					}

					@Override
					public void onFailure(String error) {
						try {
							// Same "201" wrapping as the load failure; the screen stays open and
							// the buttons are unchanged.
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(BidBusinessDemandActivity.this, e);
						}
					}
				}, IllegalArgumentBean.class);

		core.sendRequest(this, "http://api.service.example", "/shopper/businessConfirmOrder",
				ApiParams.getCancelParams(userId, orderId, reason, confirmType), TaskType.POST,
				TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * Opens the bidding detail screen with the same ids and alias this screen received.
	 */
	private void viewDetial() {
		Intent mInt = new Intent(BidBusinessDemandActivity.this, BidingBusinessDetailActivity.class);
		mInt.putExtra("userId", userId);
		mInt.putExtra("orderId", orderId);
		mInt.putExtra("sopperAlias", shopperAlias);
		startActivity(mInt);
 	}
 
	private void callback() {
		// Looks up RecommendOrdersActivity in ActivityStack by class name; its tab is refreshed
		// only if it is present and implements OnTabListener.
		Activity activity = ActivityStack.getInstance()
				.getActivity(RecommendOrdersActivity.class.getName());
		if (activity != null && (activity instanceof OnTabListener)) {
			((OnTabListener) activity).onTabRefresh();
		}
		// Finishes whether or not the refresh target was found.
		finish();
	}

	@Override
	protected void dealloc() {
	}

	public BidBusinessStep1Bean getBidBean() {
		return bidBean;
	}

	public void setBidBean(BidBusinessStep1Bean bidBean) {
		this.bidBean = bidBean;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and consumes the key event; all other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
