/*
 * Shows one bidding demand in a list without pull-to-refresh and lets the user respond to it.
 * initData reads isResponse and listId from the launching intent: 1 loads the not-yet-responded
 * detail and shows the response bar, and 2 loads the user's order detail and hides the bar.
 * Confirming in the input dialog posts the response, sets isCallback, hides the bar and reloads
 * the order detail using the order id the server returns. On leaving, result code 2001 is set only
 * after a response succeeded, MainActivity is started if it is not on the activity stack, and the
 * activity finishes.
 */
package com.easy.wed2b.activity.biding;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.WebViewSchemeActivity;
import com.easy.wed2b.activity.adapter.BidingDemandDetailAdapter;
import com.easy.wed2b.activity.bean.BidingDemandDetailBean;
import com.easy.wed2b.activity.bean.BidingDemandDetailInfoBean;
import com.easy.wed2b.activity.bean.ResponseDemandBean;
import com.easy.wed2b.activity.view.InputBusinessDemandDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;

public class BidingDemandDetailActivity extends AbstractBaseActivity implements
		BidingDemandDetailAdapter.OnViewItemClickListener {
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private PullToRefreshListView pullListView = null;
	private BidingDemandDetailAdapter mAdapter = null;
	/**
	 * Shared by reference with the adapter, so the bind methods change it in place and then call
	 * notifyDataSetChanged.
	 */
	private List<BidingDemandDetailInfoBean> listData = null;

	private TextView btnResponse = null;
	private String orderId = null;
	private LinearLayout responseLayout = null;

	/**
	 * 1 or 2 chooses the load path; any other value, including 0 when the extra is missing, leaves
	 * the title and list untouched and sends no request.
	 */
	private int isResponse;
	/**
	 * Set only inside the response success handler; callback reads it to decide whether to return
	 * result code 2001.
	 */
	private boolean isCallback = false;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_biding_demand_detail);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			callback();
			break;
		case R.id.activity_biding_demand_detail_btn_response:// 响应需求
			confirmResponse();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		btnBack.setOnClickListener(this);

		pullListView = (PullToRefreshListView) findViewById(R.id.activity_biding_demand_pullListView);
		listData = new ArrayList<BidingDemandDetailInfoBean>();
		mAdapter = new BidingDemandDetailAdapter(this, listData, this);
		pullListView.setAdapter(mAdapter);
		// Pull-to-refresh is disabled, so the list changes only through the request callbacks.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);

		btnResponse = (TextView) findViewById(R.id.activity_biding_demand_detail_btn_response);
		responseLayout = (LinearLayout) findViewById(R.id.activity_biding_demand_detail_response_layout);
		btnResponse.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		isResponse = bundle.getInt("isResponse");
		orderId = bundle.getString("listId");

		switch (isResponse) {
		case 1:
			txtTitle.setText("响应需求");
			responseLayout.setVisibility(View.VISIBLE);
			doRequestUnResponse(
					UserSession.getInstance(BidingDemandDetailActivity.this)
							.getUserId(), orderId);
			break;
		case 2:
			txtTitle.setText("响应中的订单");
			responseLayout.setVisibility(View.GONE);
			doRequest(
					UserSession.getInstance(BidingDemandDetailActivity.this)
							.getUserId(), orderId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void dealloc() {

	}

	private void bindUnResponseListData(BidingDemandDetailBean bean) {
		if (!listData.isEmpty()) {
			listData.clear();
		}

		// The not-yet-responded view has one row: the server's detail bean tagged with viewType 1.
		BidingDemandDetailInfoBean data = bean.getData();
		data.setViewType(1);
		listData.add(data);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * GETs the detail of a demand the user has not responded to, without reading the cache; on
	 * success the list is replaced by a single row.
	 */
	private void doRequestUnResponse(final String uid, final String orderId) {
		HttpTaskCore<BidingDemandDetailBean> request = new HttpTaskCore<BidingDemandDetailBean>(
				new HttpHandlerCoreListener<BidingDemandDetailBean>() {
					@Override
					public void onSuccess(BidingDemandDetailBean result) {
						bindDetail(result);
					}

					private void bindDetail(BidingDemandDetailBean result) {
						bindUnResponseListData(result);
					}

					@Override
					public void onFailure(String error) {
						try {
							// The failure text is wrapped in a ServerFailedException with code
							// "201" and caught at once, so ErrorHandler always receives it as an
							// exception.
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(getBaseContext(), e);
						}
					}
				}, BidingDemandDetailBean.class);
		request.sendRequest(BidingDemandDetailActivity.this,
				"https://app.planner.example", "/demands/will-response-demand-detail",
				ApiParams.getDemandIdParams(uid, orderId), TaskType.GET,
				TaskCacheType.UN_READ_CACHE);
	}

	private void bindListData(BidingDemandDetailBean bean) {
		if (!listData.isEmpty()) {
			listData.clear();
		}

		// Builds two rows: a header bean copying only the close reason, title and close flag with
		// viewType 0, then the full detail bean with viewType 2.
		BidingDemandDetailInfoBean parent = new BidingDemandDetailInfoBean();
		parent.setViewType(0);
		parent.setCloseReason(bean.getData().getCloseReason());
		parent.setStringTitle(bean.getData().getStringTitle());
		parent.setIsClose(bean.getData().getIsClose());
		listData.add(parent);

		BidingDemandDetailInfoBean data = bean.getData();
		data.setViewType(2);
		listData.add(data);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Loads the user's own order detail; called at start for isResponse 2 and again after a
	 * response succeeds.
	 */
	private void doRequest(final String uid, final String orderId) {
		HttpTaskCore<BidingDemandDetailBean> request = new HttpTaskCore<BidingDemandDetailBean>(
				new HttpHandlerCoreListener<BidingDemandDetailBean>() {
					@Override
					public void onSuccess(BidingDemandDetailBean result) {
						bindDetail(result);
					}

					private void bindDetail(BidingDemandDetailBean result) {
						bindListData(result);
					}

					@Override
					public void onFailure(String error) {
						try {
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(getBaseContext(), e);
						}
					}
				}, BidingDemandDetailBean.class);
		request.sendRequest(BidingDemandDetailActivity.this,
				"https://app.planner.example", "/demands/my-order-detail",
				ApiParams.getOrderKeyParams(uid, orderId),
				TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * Forwards the row's title and relative path to onIntent, which opens them in
	 * WebViewSchemeActivity.
	 */
	@Override
	public void onItemClick(String title, String path) {
		onIntent(title, path);
	}

	// 确认响应
	private void confirmResponse() {
		// The confirm handler sends the typed text together with the orderId field read at start;
		// cancel only closes the dialog.
		new InputBusinessDemandDialog(BidingDemandDetailActivity.this,
				"响应后，策划师如有意向和您合作，将会与您联系", "确认响应", "取消响应",
				new InputBusinessDemandDialog.OnInputMileageChanged() {

					@Override
					public void onConfim(String response) {
						doRequestResponse(
								UserSession.getInstance(
										BidingDemandDetailActivity.this)
										.getUserId(),
								BidingDemandDetailActivity.this.orderId,
								response);
					}

					@Override
					public void onCancel() {
						// do nothing
					}
				}, false, getString(R.string.text_business_dialog_eidt_hint))
				.show();
	}

	// 确认响应
	private void doRequestResponse(final String uid, final String orderId,
			String response) {
		// POSTs the response text; the success handler takes the new order id from the returned
		// data.
		HttpTaskCore<ResponseDemandBean> request = new HttpTaskCore<ResponseDemandBean>(
				new HttpHandlerCoreListener<ResponseDemandBean>() {
					@Override
					public void onSuccess(ResponseDemandBean result) {
						onResponseConfirmed(result);
					}

					private void onResponseConfirmed(ResponseDemandBean result) {
						try {
							// Set before the result is read, so it stays true even if reading
							// getData() throws and the reload is skipped.
							isCallback = true;
							refreshData(result.getData().getOrderId());
						} catch (Exception e) {
							ErrorHandler.handleError(getBaseContext(), e);
						}
					}

					@Override
					public void onFailure(String error) {
						try {
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(getBaseContext(), e);
						}
					}
				}, ResponseDemandBean.class);
		request.sendRequest(BidingDemandDetailActivity.this,
				"https://app.planner.example", "/demands/add-response-demand",
				ApiParams.getIntentionParams(uid, orderId, response),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	private void refreshData(String orderId) {
		// The bar is hidden before the reload, so it cannot be pressed again; the title set at
		// start is left unchanged.
		responseLayout.setVisibility(View.GONE);
		doRequest(
				UserSession.getInstance(BidingDemandDetailActivity.this)
						.getUserId(), orderId);
	}

	// 回调
	private void callback() {
		if (isCallback) {
			Intent intent = new Intent();
			// Only the code carries information here; the intent has no extras.
			BidingDemandDetailActivity.this.setResult(2001, intent);
		}
		// Starts MainActivity before finishing when it is not on the stack, so leaving this screen
		// never ends with no main screen open.
		if (!ActivityStack.getInstance().isExist(MainActivity.class.getName())) {
			startActivity(new Intent(BidingDemandDetailActivity.this,
					MainActivity.class));
		}
		finish();
	}

	private void onIntent(String title, String url) {
		// The relative path from the adapter is appended to the fixed base address with a slash
		// before being passed as the url extra.
		url = "https://app.planner.example/" + url;
		Intent intent = new Intent(BidingDemandDetailActivity.this,
				WebViewSchemeActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回按钮时执行
		boolean isChong = false;
		// The back key goes through the same callback as the nav button, so both report the result
		// and check for MainActivity; returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			callback();
			isChong = true;
		} else {
			isChong = super.onKeyDown(keyCode, event);
		}
		return isChong;
	}

}
