/*
 * Third step of the bid flow: loads the planner's works from the server and returns the ones the
 * user ticked to the calling screen. initData fetches once with a loading indicator if extras
 * exist, and pull-to-refresh fetches again without one. Both go through doRequest, whose success
 * path replaces listData and notifies the adapter. The complete button and the back key both call
 * callback, which packs the checked beans under "opts" with result code 2001 and finishes.
 */
package com.easy.wed2b.activity.recommend.newly;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.BidThirdStepPlannersSelectCaseAdapter;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersOpusBean;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersOpusInfoBean;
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

/**
 * 新人竞价订单第三步，选择策划师作品
 *
 */
public class BidThirdStepSelectCaseActivity extends AbstractBaseActivity {

	private TextView txtTitle = null;
	private TextView btnBack = null;
	private TextView btnConfim = null;
	private PullToRefreshListView listView = null;
	private BidThirdStepPlannersSelectCaseAdapter mAdapter = null;
	
	private String userId = null;
	private String shopperAlias = null;
	/**
	 * The adapter shares this list by reference, so it is cleared and refilled in place instead of
	 * being reassigned.
	 */
	private List<BidThirdStepPlannersOpusInfoBean> listData = null;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_bid_third_step_select_case);
	}

	@Override
	protected void initView() {
		
		txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
		btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		btnConfim = (TextView) this.findViewById(R.id.navigation_txt_right_btn);
		btnConfim.setVisibility(View.VISIBLE);
		btnConfim.setText("完成");
		btnConfim.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		txtTitle.setText(this.getString(R.string.text_bid_thrid_step));

		listView = (PullToRefreshListView) this.findViewById(R.id.activity_bid_third_step_select_case_listview);
		listData = new ArrayList<BidThirdStepPlannersOpusInfoBean>();
		mAdapter = new BidThirdStepPlannersSelectCaseAdapter(BidThirdStepSelectCaseActivity.this, listData);
		listView.setAdapter(mAdapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pull();
			}
		});
	}

	/**
	 * 重新刷新数据
	 */
	private void pull() {
		// Reuses the ids saved by initData, with LoadingType.UNSHOW rather than the SHOW used on
		// first load.
		doRequest(userId, shopperAlias, LoadingType.UNSHOW);
	}
	
	
	@Override
	protected void initData() {
		Bundle bundle = this.getIntent().getExtras(); 
		if(bundle != null){
			userId = bundle.getString("userId");
			shopperAlias = bundle.getString("shopperAlias");
			// With no extras no request is made and the list stays empty.
			doRequest(userId, shopperAlias, LoadingType.SHOW);
		}
	}

	@Override
	protected void onUIButtonClick(View view) {

		switch (view.getId()) {
		case R.id.navigation_btn_back:
			this.finish();
			break;
		case R.id.navigation_txt_right_btn:
			callback();
			break;
		}
	}

	/**
	 * 传回选中的作品
	 */
	private void callback() {
		
		Intent intent = new Intent();
		// Holds only beans whose isChecked is 1; an empty list is sent when nothing is ticked.
		intent.putParcelableArrayListExtra("opts", getCheckList());
		BidThirdStepSelectCaseActivity.this.setResult(2001, intent);
		finish();
	}

	/**
	 * Walks listData in order, so the result keeps display order; for example, ticks on rows 0 and
	 * 2 of three rows give a two-item list with those two beans.
	 */
	private ArrayList<BidThirdStepPlannersOpusInfoBean> getCheckList(){
		ArrayList<BidThirdStepPlannersOpusInfoBean> opusIds = new ArrayList<BidThirdStepPlannersOpusInfoBean>();
		for(int i = 0; i < listData.size(); i++){
			BidThirdStepPlannersOpusInfoBean bean = listData.get(i);
			if(bean.getIsChecked() == 1){
				opusIds.add(bean);
			}
		}
		return opusIds;
	}

	private void initListData(BidThirdStepPlannersOpusBean responseBean) {
		// A null or empty opus list returns early, leaving the previous rows on screen rather than
		// clearing them.
		if (responseBean.getOpusList() == null
				|| responseBean.getOpusList().isEmpty()) {
			return;
		}
		listData.clear();
		listData.addAll(responseBean.getOpusList());
		mAdapter.notifyDataSetChanged();
	}

	private void doRequest(String userId, String shopperAlias,
			LoadingType loadingType) {

		HttpTaskCore<BidThirdStepPlannersOpusBean> task = new HttpTaskCore<BidThirdStepPlannersOpusBean>(new HttpHandlerCoreListener<BidThirdStepPlannersOpusBean>() {

			@Override
			public void onSuccess(BidThirdStepPlannersOpusBean responseBean) {
				handleOpusSuccess(responseBean);
			}

			public void handleOpusSuccess(BidThirdStepPlannersOpusBean responseBean) {
				try {
					initListData(responseBean);
					// The refresh header is closed on success, including after the early return
					// above.
					listView.onRefreshComplete();
					// Throwing and at once catching a ServerFailedException with code 200 hands
					// the server's message to ErrorHandler.handleError through the same path as
					// errors.
					throw new ServerFailedException(
							"200",
							responseBean.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(BidThirdStepSelectCaseActivity.this, e);
				}
			}

			@Override
			public void onFailure(String resultMsg) {
				try {
					// Closes the refresh header before reporting the failure text under code 201.
					listView.onRefreshComplete();
					throw new ServerFailedException(
							"201", resultMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(BidThirdStepSelectCaseActivity.this, e);
				}
			}

		}, BidThirdStepPlannersOpusBean.class);

		task.setLoadingType(loadingType);
		
		// Posts userId and shopperAlias to /shopper/getOpus without reading the cache, so each
		// load goes to the server.
		task.sendRequest(this,
				"https://app.planner-service.example",
				"/shopper/getOpus",
				ApiParams.getShopperInfoParams(userId, shopperAlias),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	protected void dealloc() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns the current selection just like the complete button instead of
			// discarding it.
			callback();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
