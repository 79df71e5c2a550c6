/*
 * Shows the detail of a completed business bid as a pull-to-refresh list. initData reads the ids
 * from the intent extras and requests the order detail, first with a visible loading indicator and
 * later, from pull-to-refresh, without one. Each response rebuilds listData into a fixed sequence
 * of typed rows that BidCompletedDetailAdapter renders. The adapter calls back through
 * OnViewClickListener to open the demand view, the letter view or the phone dialer.
 */
package com.easy.wed2b.activity.recommend.business;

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

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class BidBusinessCompletedDetailActivity extends AbstractBaseFragmentActivity implements View.OnClickListener,
BidCompletedDetailAdapter.OnViewClickListener{

	private static final String LOGTAG=LogTagUtil.getLogTag(BidBusinessCompletedDetailActivity.class);
	
	private TextView btnBack=null;
	private TextView txtTitle=null;
	private PullToRefreshListView listView=null;
	private String userId=null;
	private String orderId=null;
	private String shopperAlias=null;
	/**
	 * Adapter shares listData with this activity, so rows are changed in place and then
	 * notifyDataSetChanged is called.
	 */
	private BidCompletedDetailAdapter mAdapter=null;
	private List<BidCompletedDetailBean> listData=null;
	private TextView btnConfimScheme=null;
	
	@Override
	protected void setContentView(){
		setContentView(R.layout.activity_biding_order_detail);
	}
	
	
	@Override
	protected void dealloc() {
		
	}
	
	@Override
	protected void initView(){
		btnBack=(TextView)findViewById(R.id.navigation_btn_back);
		txtTitle=(TextView)findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_biding_order_detail_title));
		btnBack.setOnClickListener(this);
		listView=(PullToRefreshListView)findViewById(R.id.activity_biding_listview);
		listData=new ArrayList<BidCompletedDetailBean>();
		mAdapter=new BidCompletedDetailAdapter(this,getSupportFragmentManager(),listData,this);
		listView.setAdapter(mAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh repeats the same request as initData but without the loading
				// indicator.
				refresh();
			}
		});
	}
	
	private void refresh(){
		doRequest(userId, orderId, LoadingType.UNSHOW);
	}

	@Override
	protected void initData(){
		Bundle mBundle=getIntent().getExtras();
		// The alias is read under the key "sopperAlias", matching the key the bid step-3 screen
		// writes.
		userId=mBundle.getString("userId");
		orderId=mBundle.getString("orderId");
		shopperAlias=mBundle.getString("sopperAlias");
		doRequest(userId, orderId, LoadingType.SHOW);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		}
	}
	

	/**
	 * 查看详情
	 * @param userId
	 * @param demandId
	 */
	private void demand(String userId,String demandId){
		Intent mIntent=new Intent(this,ViewBusinessDemandActivity.class);
		mIntent.putExtra("userId", userId);
		mIntent.putExtra("orderId", demandId);
		mIntent.putExtra("type","1");
		mIntent.putExtra("demandId", "");
		mIntent.putExtra("title", getString(R.string.text_biding_business_demand_title));
		startActivity(mIntent);
	}
	
	/**
	 * 查看信函详情
	 * @param userId
	 * @param demandId
	 */
	private void letter(String userId,String demandId){
		Intent mIntent=new Intent(this,ViewCoverBusinessLettersActivity.class);
		mIntent.putExtra("userId", userId);
		mIntent.putExtra("orderId", demandId);
		mIntent.putExtra("type","1");
		mIntent.putExtra("demandId", "");
		mIntent.putExtra("title", getString(R.string.text_biding_business_letter_title));
		startActivity(mIntent);
	}
	
	/**以下是显示数据**/
	private void initListData(BidCompletedDetailBean mBean) throws Exception{
		// Ends the pull-to-refresh animation first, then rebuilds every row from scratch, so
		// repeated refreshes never duplicate rows.
		listView.onRefreshComplete();
		listData.clear();
		
		BidCompletedDetailBean mBidCompletedDetailBean=null;
		mBidCompletedDetailBean=new BidCompletedDetailBean();
		mBidCompletedDetailBean.setType(0);
		listData.add(mBidCompletedDetailBean);
		
		mBidCompletedDetailBean=new BidCompletedDetailBean();
		mBidCompletedDetailBean.setDemandName("需求编号:");
		mBidCompletedDetailBean.setDemandId(mBean.getDemandId());
		mBidCompletedDetailBean.setType(1);
		listData.add(mBidCompletedDetailBean);
		
		mBidCompletedDetailBean=new BidCompletedDetailBean();
		mBidCompletedDetailBean.setDemandName("提交时间:");
		// The submit time is stored in the demandId field, because type-1 rows show demandName as
		// the label and demandId as the value.
		mBidCompletedDetailBean.setDemandId(mBean.getOrderTime());
		mBidCompletedDetailBean.setType(1);
		listData.add(mBidCompletedDetailBean);
		

		mBidCompletedDetailBean=new BidCompletedDetailBean();
		mBidCompletedDetailBean.setType(0);
		listData.add(mBidCompletedDetailBean);
		
		mBidCompletedDetailBean=new BidCompletedDetailBean();
		mBidCompletedDetailBean.setOrderText(mBean.getOrderText());
		mBidCompletedDetailBean.setOrderTitle(mBean.getOrderTitle());
		mBidCompletedDetailBean.setType(2);
		listData.add(mBidCompletedDetailBean);
		
		mBidCompletedDetailBean=new BidCompletedDetailBean();
		mBidCompletedDetailBean.setType(0);
		listData.add(mBidCompletedDetailBean);
		
		mBidCompletedDetailBean=new BidCompletedDetailBean();
		mBidCompletedDetailBean.setNickname(mBean.getNickname());
		mBidCompletedDetailBean.setAvatar(mBean.getAvatar());
		mBidCompletedDetailBean.setQq(mBean.getQq());
		mBidCompletedDetailBean.setPhone(mBean.getPhone());
		mBidCompletedDetailBean.setWechat(mBean.getWechat());
		
		mBidCompletedDetailBean.setType(3);
		listData.add(mBidCompletedDetailBean);
		
		// The appraisal row is added only when isAppraisa is non-zero. With isAppraisa 0 the list
		// holds 8 rows (types 0,1,1,0,2,0,3,5); with any other value it holds 9, with type 4
		// before the final type 5.
		if(mBean.getIsAppraisa()!=0){
			mBidCompletedDetailBean=new BidCompletedDetailBean();
			mBidCompletedDetailBean.setUserAppraisa(mBean.getUserAppraisa());
			mBidCompletedDetailBean.setType(4);
			listData.add(mBidCompletedDetailBean);
		}
		
		mBidCompletedDetailBean=new BidCompletedDetailBean();
		mBidCompletedDetailBean.setType(5);
		mBidCompletedDetailBean.setMode(mBean.getMode());
		mBidCompletedDetailBean.setShopperAlias(mBean.getShopperAlias());
		listData.add(mBidCompletedDetailBean);
		
		mAdapter.notifyDataSetChanged();
	}
	
	private void doRequest(String uid,String orderId,LoadingType type){
		HttpHandlerCoreListener mHttpHandlerCoreListener=new HttpHandlerCoreListener() {
			
			@Override
			public void onSuccess(Object object) {
				BidCompletedDetailBean mEntity=(BidCompletedDetailBean)object;
				onDetailLoaded(mEntity);
			}
			
			public void onDetailLoaded(BidCompletedDetailBean mBean){
				Logger.debug(LOGTAG, "responseEntity:"+mBean);
				// Exceptions from building the rows go to ErrorHandler instead of escaping the
				// network callback.
				try{ 
					initListData(mBean);
				}catch(Exception e){
					ErrorHandler.handleError(BidBusinessCompletedDetailActivity.this, e);
				}
			}
			
			@Override
			public void onFailure(String error) {
				try {
					// The refresh indicator is stopped on failure too, so a failed pull does not
					// leave the list spinning.
					listView.onRefreshComplete();
					ServerFailedException mErrorException=new ServerFailedException("201", 
							error);
					throw mErrorException;
				} catch (Exception e) {
					ErrorHandler.handleError(BidBusinessCompletedDetailActivity.this, e);
				}
			}
		};
		HttpTaskCore<BidCompletedDetailBean> mHttpTaskCore=
				new HttpTaskCore<BidCompletedDetailBean>(mHttpHandlerCoreListener,BidCompletedDetailBean.class);
		// SHOW from initData and UNSHOW from refresh decide whether the task shows a loading
		// indicator.
		mHttpTaskCore.setLoadingType(type);
		mHttpTaskCore.sendRequest(this,"http://app.planner-host.example","/shopper/getBusinessOrderDetail",
				ApiParams.getOrderInfoParams(uid,orderId),TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue=true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			isTrue = super.onKeyDown(keyCode, event);
			break;
		}
		return isTrue;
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
	
	private void tel(String mText){
		try{
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call;
			// if no app can take the intent, startActivity throws and the error goes to
			// ErrorHandler.
			Intent mIntent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mText));
			startActivity(mIntent);
		}catch(Exception e){
			ErrorHandler.handleError(BidBusinessCompletedDetailActivity.this, e);
		}
	}
}
