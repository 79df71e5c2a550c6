/*
 * Shows the detail of an order under bidding as a list of typed rows and lets the planner confirm
 * that a scheme was delivered. initData and pull-to-refresh both call doRequest for
 * /shopper/getOrderDetail; on success initListData toggles the confirm bar and rebuilds the rows.
 * Confirming in the dialog sets isConfim and posts /shopper/updateSchemeTime, whose success
 * triggers a silent refresh. When the screen is left with isConfim set, callback asks
 * BidingActivity, found through ActivityStack, to refresh its tab. Row clicks arrive through the
 * adapter's OnViewClickListener methods, which open the demand, cover-letter or dialer screens.
 */
package com.easy.wed2b.activity.recommend.newly;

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
import com.easy.wed2b.activity.CollusionUploadActivity;
import com.easy.wed2b.activity.adapter.BidingDetailAdapter;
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

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.ActivityStack;

/**
 * 竞标中详情
 *
 */
public class BidingDetailActivity extends AbstractBaseActivity implements BidingDetailAdapter.OnViewClickListener{
	
	private static final String LOGTAG = LogTagUtil.getTag(BidingDetailActivity.class);
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private PullToRefreshListView listView = null;
	private String userId = null;
	private String orderId = null;
	private String shopperAlias = null;
	private LinearLayout layoutConfimScheme = null;
	private TextView btnConfimScheme = null;
	private BidingDetailAdapter mAdapter = null;
	private List<BidingDetailBean> listData = null;
	/**
	 * Set only once the dialog is confirmed; it decides whether leaving this screen refreshes the
	 * bidding list.
	 */
	private boolean isConfim = false;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_biding_order_detail);
	}

	@Override 
	protected void initView() {
		
		btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
		txtTitle.setText(this.getString(R.string.text_biding_order_detail_title));
		btnBack.setOnClickListener(this);
		
		listView = (PullToRefreshListView) this.findViewById(R.id.activity_biding_listview);
		
		layoutConfimScheme = (LinearLayout) this.findViewById(R.id.activity_biding_confim_scheme);
		
		btnConfimScheme = (TextView) this.findViewById(R.id.activity_biding_detail_confim);
		btnConfimScheme.setOnClickListener(this);
		
		listData = new ArrayList<BidingDetailBean>();
		// Passing this as the listener routes the adapter's letter, demand and phone clicks to the
		// onView methods below.
		mAdapter = new BidingDetailAdapter(BidingDetailActivity.this, listData, this);
		listView.setAdapter(mAdapter);
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}
		});
	}
	
	private void refresh(){
		// Reload without the loading indicator, used by pull-to-refresh and after a scheme is
		// committed.
		doRequest(userId, orderId, LoadingType.UNSHOW);
	}

	@Override
	protected void initData() {
		Bundle bundle = this.getIntent().getExtras();
		userId = bundle.getString("userId");
		orderId = bundle.getString("orderId");
		shopperAlias = bundle.getString("sopperAlias");
		doRequest(userId, orderId, LoadingType.SHOW);
	}

	@Override
	protected void onUIButtonClick(View view) {

		switch (view.getId()) {
		case R.id.activity_biding_detail_confim:
			showMessage();
			break;
		case R.id.navigation_btn_back:
			// Both paths end in finish; callback runs first only after a confirmation.
			if(isConfim){
				callback();
			}
			this.finish();
			break;
		}
	}
	
	private void collusion(){
		Intent intent = new Intent(BidingDetailActivity.this, CollusionUploadActivity.class);
		this.startActivity(intent);
	}

	
	
	private void demand(String userId, String orderId){
		
		Intent intent = new Intent(BidingDetailActivity.this, ViewDemandActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("title", this.getString(R.string.text_user_demand_title));
		this.startActivity(intent);
	}
	
	
	private void letter(String userId, String orderId){
		
		Intent intent = new Intent(BidingDetailActivity.this, ViewCoverLettersActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("title", this.getString(R.string.text_my_letter_title));
		this.startActivity(intent);
	}


	/**
	 * Rebuilds the list from scratch on each response, always in the same shape of eight rows with
	 * types 0, 1, 1, 0, 2, 0, 3, 4. Type 0 rows carry no data, the two type 1 rows pair a label
	 * with the demand id and with the order time, type 2 holds contact and progress fields, type 3
	 * the order steps, and type 4 the mode and alias.
	 */
	private void initListData(BidingDetailBean responseBean) throws Exception {
		
		// The confirm bar is set first, from the same response that fills the rows.
		showConfimScheme(responseBean);
		
		// Closes the refresh header before the rows are built, so it is closed even if building
		// them throws.
		listView.onRefreshComplete();
		listData.clear();
		
		BidingDetailBean bean = null;
		
		bean = new BidingDetailBean();
		bean.setType(0);
		listData.add(bean);
		
		bean = new BidingDetailBean();
		bean.setDemandName("需求编号:");
		bean.setDemandId(responseBean.getDemandId());
		bean.setType(1);
		listData.add(bean);
		
		bean = new BidingDetailBean();
		bean.setDemandName("发布时间:");
		bean.setDemandId(responseBean.getOrderTime());
		bean.setType(1);
		listData.add(bean);
		
		bean = new BidingDetailBean();
		bean.setType(0);
		listData.add(bean);
		
		bean = new BidingDetailBean();
		bean.setOrderText(responseBean.getOrderText());
		bean.setNickname(responseBean.getNickname());
		bean.setAvatar(responseBean.getAvatar());
		bean.setQq(responseBean.getQq());
		bean.setPhone(responseBean.getPhone());
		bean.setWechat(responseBean.getWechat());
		bean.setCurrentStep(responseBean.getCurrentStep());
		bean.setCountDownTime(responseBean.getCountDownTime());
		bean.setComTime(responseBean.getComTime());
		bean.setMode(responseBean.getMode());
		bean.setShopperAlias(responseBean.getShopperAlias());
		bean.setType(2);
		listData.add(bean);
		
		
		bean = new BidingDetailBean();
		bean.setType(0);
		listData.add(bean);
		
		bean = new BidingDetailBean();
		bean.setOrderStep(responseBean.getOrderStep());
		bean.setType(3);
		listData.add(bean);
		
		bean = new BidingDetailBean();
		bean.setType(4);
		bean.setMode(responseBean.getMode());
		bean.setShopperAlias(responseBean.getShopperAlias());
		listData.add(bean);
		
		mAdapter.notifyDataSetChanged();
		
	}
	
	private void showConfimScheme(BidingDetailBean responseBean){
		// Mode 1 shows the bar at step 4; any other mode shows it at step 2 when the alias is
		// non-null and not "wedplanners"; status 99 hides it in both modes. Example: mode 2, step
		// 2, status 1, alias "wedplanners" leaves the bar's visibility as it was, because the
		// inner check has no else.
		if(responseBean.getMode() == 1){
			if(responseBean.getCurrentStep() == 4 && responseBean.getStatus() != 99){
				setLayoutVisible(View.VISIBLE);
			}else{
				setLayoutVisible(View.GONE);
			}
		}else{
			if(responseBean.getCurrentStep() == 2 && responseBean.getStatus() != 99){
				if(responseBean.getShopperAlias() != null && !responseBean.getShopperAlias().equals("wedplanners")){
					setLayoutVisible(View.VISIBLE);
				}
			}else{
				setLayoutVisible(View.GONE);
			}
		}
	}
	
	private void setLayoutVisible(int visibility){
		layoutConfimScheme.setVisibility(visibility);
	}

	private void doRequest(String userId, String orderId, LoadingType loadingType) {

		HttpTaskCore<BidingDetailBean> task = new HttpTaskCore<BidingDetailBean>(new HttpHandlerCoreListener<BidingDetailBean>() {

			@Override
			public void onSuccess(BidingDetailBean responseBean) {
				handleDetailSuccess(responseBean);
			}

			public void handleDetailSuccess(BidingDetailBean responseBean) {
				
				// Logs the bean before it is applied.
				Logger.debug(LOGTAG, "responseEntity:" + responseBean);
				try {
					initListData(responseBean);
				} catch (Exception e) {
					ErrorHandler.handleError(BidingDetailActivity.this, e);
				}
			}

			
			@Override
			public void onFailure(String resultMsg) {
				try {
					// Closes the refresh header, then reports the failure text under code 201.
					listView.onRefreshComplete();
					throw new ServerFailedException(
							"201", resultMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(BidingDetailActivity.this, e);
				}
			}

		}, BidingDetailBean.class);

		task.setLoadingType(loadingType);
		
		task.sendRequest(this,
				"https://app.planner-service.example",
				"/shopper/getOrderDetail",
				ApiParams.getOrderInfoParams(userId, orderId),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}
	
	/**
	 * 显示提示信息
	 */
	private void showMessage(){
		
		MessageDialog dialog = new MessageDialog(this, "确认已给新人出方案?", "确定", "取消", new MessageDialog.OnInputMileageChanged() {
			
			@Override
			public void onConfim() {
				// The flag is set before the request is sent, so leaving the screen refreshes the
				// bidding list even if the commit then fails.
				isConfim = true;
				commitScheme(orderId, userId);
			}

			@Override
			public void onCancel() {
			}
		});
		dialog.show();
	}

	private void commitScheme(String orderId, String userId) {
		HttpTaskCore<IllegalArgumentBean> task = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener<IllegalArgumentBean>() {

			@Override
			public void onSuccess(IllegalArgumentBean responseBean) {
				handleSchemeSuccess(responseBean);
			}

			public void handleSchemeSuccess(IllegalArgumentBean responseBean) {
				
				try {
					refresh();
					// After a successful commit a silent reload starts so the confirm bar is
					// re-evaluated from fresh data, and the server's message reaches ErrorHandler
					// through a code-200 exception.
					throw new ServerFailedException(
							"200",
							responseBean.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(BidingDetailActivity.this, e);
				}
			}

			@Override
			public void onFailure(String resultMsg) {
				try {
					throw new ServerFailedException(
							"201", resultMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(BidingDetailActivity.this, e);
				}
			}

		}, IllegalArgumentBean.class);
		
		// No loading type is set on this task, unlike doRequest.
		task.sendRequest(this,
				"https://app.planner-service.example",
				"/shopper/updateSchemeTime",
				ApiParams.getOrderParams(userId, orderId),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
		
		
	}

	@Override
	protected void dealloc() {
	}
	
	private void callback(){
		// Looks up the live BidingActivity by class name; nothing is refreshed if it is absent or
		// does not implement OnTabListener.
		Activity activity = ActivityStack.getInstance().getActivity(BidingActivity.class.getName());
		if(activity != null && activity instanceof OnTabListener){
			((OnTabListener)activity).onTabRefresh();
		}
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isConfim){
				callback();
			}
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewLetter() {
		letter(userId, orderId);
	}

	@Override
	public void onViewDemand() {
		demand(userId, orderId);
	}

	@Override
	public void onViewTel(String phone) {
		// Null, empty and "0" numbers are ignored, so the dialer opens only for other values.
		if(phone != null && !phone.equals("") && !phone.equals("0")){
			tel(phone);
		}
	}
	
	private  void tel(String phone){
		
		try {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call;
			// any exception from starting it, such as no app to handle it, goes to ErrorHandler.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			this.startActivity(intent);
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
		}
	}
}
