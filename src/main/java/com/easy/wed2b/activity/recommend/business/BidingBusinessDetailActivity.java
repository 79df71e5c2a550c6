/*
 * Shows the detail of an order being bid on. It reads userId, orderId and "sopperAlias" from the
 * extras, POSTs to /shopper/getBusinessOrderDetail, and rebuilds a list of typed rows for
 * BidingBusinessDetailAdapter inside a pull-to-refresh list. Pulling down reloads the detail
 * without the loading indicator. The confirm button asks for confirmation in a dialog, sets
 * isConfim, posts to /shopper/businessConfirmCommunication and reloads. Once isConfim is set,
 * leaving by the back button or the back key refreshes BidingActivity's tab first. Row clicks
 * reported by the adapter open the demand view, the letter view or the phone dialer.
 */
package com.easy.wed2b.activity.recommend.business;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.BidingBusinessDetailAdapter;
import com.easy.wed2b.activity.bean.BidingDetailBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.easy.wed2b.activity.recommend.BidingActivity;
import com.easy.wed2b.activity.view.MessageDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogUtil;
import unnamed.Logger;

public class BidingBusinessDetailActivity extends AbstractBaseActivity implements BidingBusinessDetailAdapter.OnViewClickListener {

	private static final String LOGTAG = LogUtil.getTag(BidingBusinessDetailActivity.class);

	private TextView btnBack = null;
	private TextView txtTitle = null;

	private PullToRefreshListView listView = null;
	private String userId = null;
	private String orderId = null;
	private String shopperAlias = null;
	private BidingBusinessDetailAdapter mAdapter = null;
	/**
	 * Shared with the adapter; initListData clears and refills it, then calls
	 * notifyDataSetChanged.
	 */
	private List<BidingDetailBean> listData = null;
	
	private LinearLayout layoutConfimScheme = null;
	
	private TextView btnConfimScheme = null;
	
	/**
	 * Set to true when the user accepts the dialog and never reset; any later exit then runs
	 * callback.
	 */
	private boolean isConfim = false;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.easy.wed2b.activity.AbstractBaseActivity#setContentView()
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_biding_order_detail);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.easy.wed2b.activity.AbstractBaseActivity#initView()
	 */
	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_biding_order_detail_title));
		btnBack.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.activity_biding_listview);
		layoutConfimScheme = (LinearLayout) findViewById(R.id.activity_biding_confim_scheme);
		btnConfimScheme = (TextView) findViewById(R.id.activity_biding_detail_confim);
		btnConfimScheme.setText("已与合作商沟通");
		btnConfimScheme.setOnClickListener(this);
		listData = new ArrayList<BidingDetailBean>();
		// The adapter reports row clicks back through onViewLetter, onViewDemand and onViewTel.
		mAdapter = new BidingBusinessDetailAdapter(this, listData,this);
		listView.setAdapter(mAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				refresh();
			}
		});
	}

	private void refresh() {

		// A pull-to-refresh reload uses UNSHOW because the list shows its own refresh header; the
		// first load in initData uses SHOW.
		doRequest(userId, orderId, LoadingType.UNSHOW);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.easy.wed2b.activity.AbstractBaseActivity#initData()
	 */
	@Override
	protected void initData() {

		Bundle bundle = getIntent().getExtras();
		// Extras are read without a null check, so the launching intent must carry them, as
		// viewDetial in the step-three screen does.
		userId = bundle.getString("userId");
		orderId = bundle.getString("orderId");
		// The key "sopperAlias" must match the key the sender writes.
		shopperAlias = bundle.getString("sopperAlias");
		doRequest(userId, orderId, LoadingType.SHOW);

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
		case R.id.activity_biding_detail_confim:
			showMessage();
			break;
		case R.id.navigation_btn_back:
			if(isConfim){
				callback();
			}
			finish();

			break;

		default:
			break;
		}

	}

	
	/**
	 * Both views are opened with type "1" and an empty demandId; only the target class and the
	 * title differ.
	 */
	private void demand(String userId,String orderId){
		Intent intent = new Intent(BidingBusinessDetailActivity.this, ViewBusinessDemandActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", "1");
		intent.putExtra("demandId", "");
		intent.putExtra("title", getString(R.string.text_biding_business_demand_title));
		startActivity(intent);
	}
	private void letter(String userId,String orderId){
		
		Intent intent = new Intent(BidingBusinessDetailActivity.this, ViewCoverBusinessLettersActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("type", "1");
		intent.putExtra("demandId", "");
		intent.putExtra("title", getString(R.string.text_biding_business_letter_title));
		startActivity(intent);
	}
	/**
	 * Sets the confirm layout's visibility and ends any running refresh before rebuilding. The
	 * rows are: 0 spacer, two type-1 label/value rows, 0, a type-2 status row, an optional type-5
	 * partner row, 0, a type-3 step row and a type-4 row carrying the mode. For example, mode 1
	 * with a different alias gives eight rows, and mode 2 gives nine.
	 */
	private void initListData(BidingDetailBean data) throws Exception {
		showConfimScheme(data);
		listView.onRefreshComplete();
		listData.clear();
		BidingDetailBean o1 = new BidingDetailBean();
		o1.setType(0);
		listData.add(o1);
		o1 = new BidingDetailBean();
		o1.setDemandName("需求编号:");
		o1.setDemandId(data.getDemandId());
		o1.setType(1);
		listData.add(o1);

		o1 = new BidingDetailBean();
		// The submit time goes into the demandId field so that the type-1 row can show it with the
		// same label/value layout as the demand number.
		o1.setDemandName("提交时间:");
		o1.setDemandId(data.getOrderTime());
		o1.setType(1);
		listData.add(o1);

		o1 = new BidingDetailBean();
		o1.setType(0);
		listData.add(o1);

		o1 = new BidingDetailBean();
		o1.setOrderText(data.getOrderText());
		o1.setStatus(data.getStatus());
		o1.setCloseReason(data.getCloseReason());
		o1.setType(2);
		listData.add(o1);
		
		// The partner row appears for mode 2 or for the alias "wedplanners"; the null check keeps
		// a missing alias from throwing.
		if(data.getMode() == 2 || (data.getShopperAlias()!= null && data.getShopperAlias().equals("wedplanners"))){
			o1 = new BidingDetailBean();
			o1.setNickname(data.getNickname());
			o1.setAvatar(data.getAvatar());
			o1.setPhone(data.getPhone());
			o1.setStudioName(data.getStudioName());
			o1.setCurrentStep(data.getCurrentStep());
			o1.setCountDownTime(data.getCountDownTime());
			o1.setComTime(data.getComTime());
			o1.setShopperAlias(data.getShopperAlias());
			o1.setType(5);
			listData.add(o1);
		}
		

		o1 = new BidingDetailBean();
		o1.setType(0);
		listData.add(o1);

		o1 = new BidingDetailBean();
		o1.setOrderStep(data.getOrderStep());
		o1.setType(3);

		listData.add(o1);
		

		o1 = new BidingDetailBean();
		o1.setType(4);
		o1.setMode(data.getMode());
		listData.add(o1);

		mAdapter.notifyDataSetChanged();

	}
	
	private void showConfimScheme(BidingDetailBean data) {
		// Shown only at step 2 when status is not 99 and mode is not 1. For example, step 2,
		// status 1, mode 2 is visible, while the same order with mode 1 is hidden.
		if (data.getCurrentStep() == 2 && data.getStatus()!= 99 && data.getMode() != 1) {
			layoutConfimScheme.setVisibility(View.VISIBLE);
		} else {

			layoutConfimScheme.setVisibility(View.GONE);
		}
	}
	
	private void doRequest(final String userId, final String orderId, LoadingType type) {

		Map<String, String> params = ApiParams.getOrderInfoParams(userId, orderId);
		HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object responseEntity) {
				onDetailLoaded((BidingDetailBean) responseEntity);
			}

			public void onDetailLoaded(BidingDetailBean responseEntity) {
				Logger.debug(LOGTAG, "responseEntity:" + responseEntity);
				try {
					initListData(responseEntity);
				} catch (Exception e) {
					ErrorHandler.handleError(BidingBusinessDetailActivity.this, e);
				}
			}

			@Override
			public void onFailure(String code) {
				try {
					// The success path ends the refresh inside initListData, so the failure path
					// must end it here as well, or the pull header would keep spinning.
					listView.onRefreshComplete();
					throw new ServerFailedException("201", code);
				} catch (Exception e) {
					ErrorHandler.handleError(BidingBusinessDetailActivity.this, e);
				}
			}

		};

		HttpTaskCore<BidingDetailBean> httpTaskCore = new HttpTaskCore<BidingDetailBean>(listener, BidingDetailBean.class);
		httpTaskCore.setLoadingType(type);
		httpTaskCore.sendRequest(BidingBusinessDetailActivity.this, "http://service.example", "/shopper/getBusinessOrderDetail", params, TaskType.POST, TaskCacheType.UN_READ_CACHE);

	}

	private void showMessage() {
		new MessageDialog(BidingBusinessDetailActivity.this, "请确认已与合作商沟通?", "确定", "取消", new MessageDialog.OnInputMileageChanged() {

					@Override
					public void onConfim() {
						// The flag is set as soon as the user accepts, before the server replies,
						// so leaving after a failed request still refreshes the parent tab.
						isConfim = true;
						commitScheme(orderId,userId);
					}

					@Override
					public void onCancel() {

					}
				}).show();

	}

	private void commitScheme(String orderId,String userId) {
		HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object responseEntity) {

				onCommitSuccess((IllegalArgumentBean) responseEntity);

			}

			public void onCommitSuccess(IllegalArgumentBean responseEntity) {
				try {
					// The detail is reloaded so the confirm layout's visibility follows the new
					// step and status. The server message is then shown through a "200" exception.
					refresh();
					// The server message is shown through the error handler
					throw new ServerFailedException("200", responseEntity.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(BidingBusinessDetailActivity.this, e);
				}
			}

			@Override
			public void onFailure(String code) {

				try {
					throw new ServerFailedException("201", code);
				} catch (Exception e) {
					ErrorHandler.handleError(BidingBusinessDetailActivity.this, e);
				}

			}

		};

		HttpTaskCore<IllegalArgumentBean> httpTaskCore = new HttpTaskCore<IllegalArgumentBean>(listener, IllegalArgumentBean.class);
		// commitScheme takes orderId first, but getOrderParams is called with userId first.
		httpTaskCore.sendRequest(BidingBusinessDetailActivity.this, "http://service.example",
				"/shopper/businessConfirmCommunication", ApiParams.getOrderParams(userId, orderId),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.easy.wed2b.activity.AbstractBaseActivity#dealloc()
	 */
	@Override
	protected void dealloc() {

	}

	/**
	 * BidingActivity's tab is refreshed only if it is on the ActivityStack and implements
	 * OnTabListener.
	 */
	private void callback() {
		Activity pActivity = ActivityStack.getInstance().getActivity(
				BidingActivity.class.getName());
		if (pActivity != null && pActivity instanceof OnTabListener) {
			((OnTabListener) pActivity).onTabRefresh();
		}
		finish();

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the navigation back button: it runs callback after a confirmation,
		// then closes and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isConfim){
				callback();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see com.easy.wed2b.activity.adapter.BidingBusinessDetailAdapter.OnViewClickListener#onViewLetter()
	 */
	@Override
	public void onViewLetter() {
		letter(userId, orderId);
	}

	/* (non-Javadoc)
	 * @see com.easy.wed2b.activity.adapter.BidingBusinessDetailAdapter.OnViewClickListener#onViewDemand()
	 */
	@Override
	public void onViewDemand() {
		demand(userId, orderId);
	}

	/* (non-Javadoc)
	 * @see com.easy.wed2b.activity.adapter.BidingBusinessDetailAdapter.OnViewClickListener#onViewTel(java.lang.String)
	 */
	@Override
	public void onViewTel(String phone) {
		tel(phone);
	}
	
	private void tel(String phone){
		try {
			// ACTION_DIAL opens the dialer with the number filled in but places no call. If no
			// activity can handle the intent, the exception goes to ErrorHandler.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
		}
	}

}
