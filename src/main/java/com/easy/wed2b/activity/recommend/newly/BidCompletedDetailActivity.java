/*
 * Shows the detail of an order the shopper has already taken. initData reads the user and order
 * ids from the launching intent and posts a detail request. The success callback rebuilds the
 * shared row list from the response and notifies the adapter. Pull-to-refresh repeats the same
 * request without the loading indicator. The adapter reports taps back through the
 * OnViewClickListener methods, which open the demand screen, the cover-letter screen or the dialer
 * using the ids from the intent. The request callbacks touch listView and mAdapter, so initView
 * must have created them before any response arrives.
 */
package com.easy.wed2b.activity.recommend.newly;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseFragmentActivity;
import com.easy.wed2b.activity.adapter.BidCompletedDetailAdapter;
import com.easy.wed2b.activity.bean.BidCompletedDetailBean;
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

// 已接单
public class BidCompletedDetailActivity extends AbstractBaseFragmentActivity
		implements View.OnClickListener, BidCompletedDetailAdapter.OnViewClickListener {
	private final static String LOGTAG = LogTagUtil
			.makeLogTag(BidCompletedDetailActivity.class);
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private PullToRefreshListView listView = null;
	/**
	 * Filled once from the intent extras in initData; refresh and the adapter callbacks reuse
	 * these values rather than anything from the response.
	 */
	private String userId = null;
	private String orderId = null;
	private String shopperAlias = null;
	private BidCompletedDetailAdapter mAdapter = null;
	/**
	 * The adapter holds this same list instance, so initListData edits it in place and then
	 * notifies; assigning a new list here would leave the adapter showing stale rows.
	 */
	private List<BidCompletedDetailBean> listData = null;
	private TextView btnConfimScheme = null;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_biding_order_detail);
	}
	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_biding_order_detail_title));
		btnBack.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.activity_biding_listview);
		listData = new ArrayList<BidCompletedDetailBean>();
		mAdapter = new BidCompletedDetailAdapter(this,
				getSupportFragmentManager(), listData, this);

		listView.setAdapter(mAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}
		});
	}

	private void refresh() {
		// A pull refresh passes UNSHOW, while the first load in initData passes SHOW.
		doRequest(userId, orderId, LoadingType.UNSHOW);
	}

	@Override
	protected void initData() {
		// Expects the intent to carry extras, read under the keys userId, orderId and sopperAlias,
		// spelled as here.
		Bundle bundle = getIntent().getExtras();
		userId = bundle.getString("userId");
		orderId = bundle.getString("orderId");
		shopperAlias = bundle.getString("sopperAlias");
		doRequest(userId, orderId, LoadingType.SHOW);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;

		default:
			break;
		}
	}


	private void demand(String userId, String orderId) {
		Intent intent = new Intent(BidCompletedDetailActivity.this,
				ViewDemandActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("title", getString(R.string.text_user_demand_title));
		startActivity(intent);
	}

	private void letter(String userId, String orderId) {
		Intent intent = new Intent(BidCompletedDetailActivity.this,
				ViewCoverLettersActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("title", getString(R.string.text_my_letter_title));
		startActivity(intent);
	}

	private void initListData(BidCompletedDetailBean bean) throws Exception {
		// Ends the pull indicator before anything else, so it stops even if a later step throws.
		listView.onRefreshComplete();

		// Rebuilds every row from scratch, and each bean's type number tells the adapter which row
		// kind it is. For example, with getIsAppraisa() equal to 0 the list becomes spacer, two
		// key/value rows, spacer, description, spacer, contact, buttons, which is 8 rows. A
		// nonzero flag adds the appraisal row before the buttons, making 9.
		listData.clear();
		BidCompletedDetailBean blankBean = new BidCompletedDetailBean();
		blankBean.setType(0);
		listData.add(blankBean);

		BidCompletedDetailBean baseInfoBean1 = new BidCompletedDetailBean();
		baseInfoBean1.setDemandName("需求编号:");
		baseInfoBean1.setDemandId(bean.getDemandId());
		baseInfoBean1.setType(1);
		listData.add(baseInfoBean1);

		BidCompletedDetailBean baseInfoBean2 = new BidCompletedDetailBean();
		baseInfoBean2.setDemandName("提交时间:");
		baseInfoBean2.setDemandId(bean.getOrderTime());
		baseInfoBean2.setType(1);
		listData.add(baseInfoBean2);

		BidCompletedDetailBean blankBean2 = new BidCompletedDetailBean();
		blankBean2.setType(0);
		listData.add(blankBean2);

		BidCompletedDetailBean desBean = new BidCompletedDetailBean();
		desBean.setOrderText(bean.getOrderText());
		desBean.setOrderTitle(bean.getOrderTitle());
		desBean.setType(2);
		listData.add(desBean);

		BidCompletedDetailBean blankBean3 = new BidCompletedDetailBean();
		blankBean3.setType(0);
		listData.add(blankBean3);

		BidCompletedDetailBean infoBean = new BidCompletedDetailBean();
		infoBean.setNickname(bean.getNickname());
		infoBean.setAvatar(bean.getAvatar());
		infoBean.setQq(bean.getQq());
		infoBean.setPhone(bean.getPhone());
		infoBean.setWechat(bean.getWechat());
		infoBean.setType(3);
		listData.add(infoBean);

		// The appraisal row appears only when the response flag is nonzero.
		if (bean.getIsAppraisa() != 0) {
			BidCompletedDetailBean appriaseBean = new BidCompletedDetailBean();
			appriaseBean.setUserAppraisa(bean.getUserAppraisa());
			appriaseBean.setType(4);
			listData.add(appriaseBean);
		}

		// The last row takes mode and shopperAlias from the response, not from the intent extra.
		BidCompletedDetailBean btnBean = new BidCompletedDetailBean();
		btnBean.setType(5);
		btnBean.setMode(bean.getMode());
		btnBean.setShopperAlias(bean.getShopperAlias());
		listData.add(btnBean);
		mAdapter.notifyDataSetChanged();
	};

	@Override
	protected void dealloc() {
	}

	private void doRequest(String userId, String orderId, LoadingType loadType) {
		HttpTaskCore task = new HttpTaskCore<BidCompletedDetailBean>(
				new HttpHandlerCoreListener() {
					@Override
					public void onSuccess(Object obj) {
						handleDetail((BidCompletedDetailBean) obj);
					}

					// Any exception from building the rows goes to ErrorHandler instead of
					// escaping the network callback.
					public void handleDetail(BidCompletedDetailBean bean) {
						Logger.log(LOGTAG, "responseEntity:" + bean);
						try {
							initListData(bean);
						} catch (Exception e) {
							ErrorHandler.handleError(
									BidCompletedDetailActivity.this, e);
						}
					}

					@Override
					public void onFailure(String error) {
						try {
							listView.onRefreshComplete();
							// Wraps the error text in a ServerFailedException with code "201" and
							// catches it at once, so server failures reach the same ErrorHandler
							// path as other exceptions.
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(
									BidCompletedDetailActivity.this, e);
						}
					}

				}, BidCompletedDetailBean.class);
		task.setLoadingType(loadType);
		// Posts ApiParams.getOrderInfoParams(userId, orderId) with UN_READ_CACHE as the cache
		// type.
		task.sendRequest(this, "http://app.example",
				"/shopper/getOrderDetail",
				ApiParams.getOrderInfoParams(userId, orderId),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this screen directly and consumes the event, so super never sees
		// it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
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
	public void onViewTel(String tel) {
		tel(tel);
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call. Failures
	 * such as a missing dialer app go to ErrorHandler.
	 */
	private void tel(String phone) {
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone));
			startActivity(intent);
		} catch (Exception e) {
			ErrorHandler.handleError(BidCompletedDetailActivity.this, e);
		}
	}
}
