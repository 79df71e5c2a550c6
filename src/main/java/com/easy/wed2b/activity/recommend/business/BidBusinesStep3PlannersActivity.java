/*
 * Shows the third step of a business bid: it loads a shopper's profile, lays out a form with an
 * editable cooperation note, and submits that note with the bid wish. initData reads the ids,
 * countdown base and wish from the intent extras, starts the countdown and requests the profile.
 * The response is turned by initListData into the row list that the confirm button later scans. A
 * successful submit opens the bid detail screen, refreshes the recommend-orders tab and closes
 * steps 1 to 3.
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
import com.easy.wed2b.activity.adapter.BidBusinessStep3PlannersView;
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

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.StringLengthValidator;

public class BidBusinesStep3PlannersActivity extends AbstractBaseActivity implements View.OnClickListener{
	
	private static final String LOGTAG=LogTagUtil.getLogTag(BidBusinesStep3PlannersActivity.class);
	
	private TextView btnBack=null;
	private TextView txtTitle=null;
	private String userId=null;
	private String orderId=null;
	/**
	 * Countdown shown on screen; its base comes from the "countDownTime" extra and it is stopped
	 * in dealloc.
	 */
	private CountdownChronometerMil mCountDownTime=null;
	private String shopperAlias=null;
	private LinearLayout btnConfim=null;
	private long countDownTime=0;
	private String bidWish=null;
	/**
	 * Rows handed to BidBusinessStep3PlannersView; confim() reads the user's note back from the
	 * type-3 entry in this same list.
	 */
	private List<BidThirdStepPlannersBean> listData=null; 
	private LinearLayout layoutContentView=null;
	
	@Override
	protected void setContentView(){
		setContentView(R.layout.activity_bid_business_planners_step);
	}
	
	@Override
	protected void initView(){
		txtTitle=(TextView)findViewById(R.id.navigation_txt_title);
		btnBack=(TextView)findViewById(R.id.navigation_btn_back);
		txtTitle.setText(getString(R.string.text_bid_thrid_step));
		btnConfim=(LinearLayout)findViewById(R.id.activity_bid_third_planners_layout_btn_next);
		mCountDownTime=(CountdownChronometerMil)findViewById(R.id.activity_bid_third_planners_step_countdowntime);
		// Only the second and third format arguments are shown, each zero-padded to two digits.
		mCountDownTime.setCustomChronoFormat("%2$02d:%3$02d");
		btnBack.setOnClickListener(this);
		btnConfim.setOnClickListener(this);
		layoutContentView=(LinearLayout)findViewById(R.id.activity_bit_business_thrid_converview);
		listData=new ArrayList<BidThirdStepPlannersBean>();
	}
	

	private void startCountDownTime(){
		mCountDownTime.setBase(countDownTime);
		mCountDownTime.start();
	}
	
	
	private void stopCountDownTime(){
		// The null check lets dealloc run even if initView never assigned the chronometer.
		if(mCountDownTime!=null)
			mCountDownTime.stop();
	}
	
	
	@Override
	protected void initData(){
		Bundle mBundle=getIntent().getExtras();
		// Without extras the ids and wish stay null and countDownTime stays 0, but the countdown
		// still starts and the request is still sent with those values.
		if(mBundle!=null){
			userId=mBundle.getString("userId");
			orderId=mBundle.getString("orderId");
			shopperAlias=mBundle.getString("shopperAlias");
			countDownTime=mBundle.getLong("countDownTime");
			bidWish=mBundle.getString("bidWish");
		}
		// The countdown starts before the profile request, so the timer runs while the profile
		// loads.
		startCountDownTime();
		doRequest(userId, shopperAlias);
	}

	@Override
	protected void onUIButtonClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		case R.id.activity_bid_third_planners_layout_btn_next:
			try {
				confim();
			} catch (Exception e) {
				// Validation errors thrown by confim() land here, so a missing note is reported
				// through ErrorHandler and no request is sent.
				ErrorHandler.handleError(this, e);
			}
			break;
		}
	}
	
	/**以下是组装数据**/
	private void initListData(BidThirdStepPlannersBean mBean){
		// Rows are appended in a fixed order: spacer (type 0), the fetched shopper bean (type 1),
		// type 7, then an empty type-3 bean that the view fills with the cooperation note.
		layoutContentView.removeAllViews();
		BidThirdStepPlannersBean mBlankBean=null;
		mBlankBean=new BidThirdStepPlannersBean();
		mBlankBean.setType(0);
		listData.add(mBlankBean);
		
		mBean.setType(1);
		listData.add(mBean);
		
		mBlankBean=new BidThirdStepPlannersBean();
		mBlankBean.setType(7);
		listData.add(mBlankBean);
		
		BidThirdStepPlannersBean mCommendBean=new BidThirdStepPlannersBean();//等待编辑，填写合作说明；
		mCommendBean.setType(3);
		listData.add(mCommendBean);
		
		// The view inflates one child per list entry into layoutContentView; the last constructor
		// argument is null here.
		BidBusinessStep3PlannersView thirdView=new BidBusinessStep3PlannersView(this, listData,null);
		thirdView.populate(layoutContentView);
	}
	
	
	
	/**以下是基本资料*/
	/**
	 * 根据店铺标识，获取商家信息；
	 * @param uid
	 * @param shopperAlias
	 */
	private void doRequest(String uid,String shopperAlias){
		HttpHandlerCoreListener mHttpHandlerCoreListener=new HttpHandlerCoreListener() {
			
			@Override
			public void onSuccess(Object object) {
				BidThirdStepPlannersBean mEntity=(BidThirdStepPlannersBean)object;
				onPlannersLoaded(mEntity);
			}
			
			public void onPlannersLoaded(BidThirdStepPlannersBean mBean){
				initListData(mBean);
			}
			
			@Override
			public void onFailure(String error) {
				try {
					// The failure text is wrapped with code "201" and thrown so it reaches
					// ErrorHandler by the same path as other errors.
					ServerFailedException mErrorException=new ServerFailedException("201", error);
					throw mErrorException;
				} catch (Exception e) {
					ErrorHandler.handleError(BidBusinesStep3PlannersActivity.this, e);
				}
			}
		};
		
		HttpTaskCore<BidThirdStepPlannersBean> mHttpTaskCore=
				new HttpTaskCore<BidThirdStepPlannersBean>(mHttpHandlerCoreListener,BidThirdStepPlannersBean.class);
		
		// Posts uid and shopperAlias; the listener casts the parsed response to
		// BidThirdStepPlannersBean.
		mHttpTaskCore.sendRequest(this,"http://app.planner-host.example","/shopper/getUserInfo",
				ApiParams.getShopperAliasParams(uid,shopperAlias),TaskType.POST, TaskCacheType.UN_READ_CACHE);
		
	}
	
	
	/**以下是确认的操作*/
	private void confim() throws Exception{
		BidThridSpannersConfimBean mBean=new BidThridSpannersConfimBean();
		BidThirdStepPlannersBean mDataBean=null;
		// Only the type-3 row contributes to the request; every other row type is skipped.
		for(int i=0;i<listData.size();i++){
			mDataBean=listData.get(i);
			switch(mDataBean.getType()){
				case 3:
					// A null note or one that is blank after trimming stops the submit with code
					// "201".
					if(mDataBean.getSuperiority()==null||mDataBean.getSuperiority().toString().trim().equals("")){
						ServerFailedException mErrorException=new ServerFailedException("201", "请填写合作说明！");
						throw mErrorException;
					}
					// StringLengthValidator is given the limit 50 and the note text; a false
					// result aborts the submit with the message that follows.
					boolean isMaxLength=new StringLengthValidator().validate(50, 
							mDataBean.getSuperiority().toString());
					if(!isMaxLength){
						ServerFailedException mErrorException=new ServerFailedException("201", "合作说明不能小于50个字");
						throw mErrorException;
					}
					mBean.setAdvantage(mDataBean.getSuperiority());
					break;
				default:
					break;
			}
		}
		// The ids and wish come from the intent extras read in initData, not from the form rows.
		mBean.setUid(userId);
		mBean.setOrderId(orderId);
		mBean.setWish(bidWish);
		doConfimRequest(mBean);
	}
	
	
	/**以下是确认时，网络处理事件;*/
	private void doConfimRequest(BidThridSpannersConfimBean mBean){
		
		HttpHandlerCoreListener mHttpHandlerCoreListener=new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object object) {
				IllegalArgumentBean mEntity=(IllegalArgumentBean)object;
				onConfimResult(mEntity);
			}
			
			public void onConfimResult(IllegalArgumentBean mBean){
				try {
					// Order matters: the detail screen is started before callback() finishes this
					// activity and steps 1 and 2.
					viewDetial();
					callback();
					// The server message is wrapped with code "200" and handed to ErrorHandler
					// after navigation.
					ServerFailedException mErrorException=new ServerFailedException("200",
							mBean.getMessage());
					throw mErrorException;
				} catch (Exception e) {
					ErrorHandler.handleError(BidBusinesStep3PlannersActivity.this, e);
				}
			}
			
			@Override
			public void onFailure(String error) {
				try {
					ServerFailedException mErrorException=new ServerFailedException("201", error);
					throw mErrorException;
				} catch (Exception e) {
					ErrorHandler.handleError(BidBusinesStep3PlannersActivity.this, e);
				}
			}
		};
		
		HttpTaskCore<IllegalArgumentBean> mHttpTaskCore=
				new HttpTaskCore<IllegalArgumentBean>(mHttpHandlerCoreListener,IllegalArgumentBean.class);
		
		mHttpTaskCore.sendRequest(this,"http://app.planner-host.example","/shopper/plannerBusinessLetter",
				ApiParams.getSpannersWorkParams(mBean),TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	
	
	
	private void viewDetial(){
		 Intent mIntent=new Intent(BidBusinesStep3PlannersActivity.this,BidingBusinessDetailActivity.class);
		 mIntent.putExtra("userId", userId);
		 mIntent.putExtra("orderId", orderId);
		 // The key is spelled "sopperAlias"; BidBusinessCompletedDetailActivity reads the extra
		 // under that same spelling, so both must change together.
		 mIntent.putExtra("sopperAlias", shopperAlias);
		 startActivity(mIntent);
	}
	
	private void callback(){
		 Activity mActivity=null;
		 // The recommend-orders screen is refreshed only if it is still on the activity stack and
		 // implements OnTabListener.
		 mActivity= ActivityStack.getInstance().findActivity(RecommendOrdersActivity.class.getName());
		if(mActivity!=null && mActivity instanceof OnTabListener)
			 ((OnTabListener)mActivity).onTabRefresh();
		finish();
		ActivityStack.getInstance().finishActivity(BidBusinessStep2Activity.class.getName());
		ActivityStack.getInstance().finishActivity(BidBusinessStep1Activity.class.getName());
	}
	
	@Override
	protected void dealloc() {
		stopCountDownTime();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isTrue=true;
		switch (keyCode) {
		// Back finishes this step and returns true so the event is consumed; other keys go to the
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			isTrue = super.onKeyDown(keyCode, event);
			break;
		}
		return isTrue;
	}
}
