/*
 * Loads and shows a contract's back-section status for the logged-in user. onCreate reads the
 * contract id from the arguments, and onCreateView inflates the layout and calls initView.
 * initView binds the detail button and three amount labels, then starts a GET request through
 * HttpTaskCore. A successful response is cast to BackSectionBean and passed to showData. A
 * failure, or an exception thrown while handling a result, goes to ErrorHandler. The detail button
 * opens FundingDetailActivity for the same contract.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BackSectionBean;
import com.easy.wed2b.activity.plods.FundingDetailActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;

@Deprecated
public class AlreadyBackSectionFragment extends Fragment implements  View.OnClickListener  {
	private View mView=null;
	private int contractId;

	public AlreadyBackSectionFragment(){
		// The retained instance keeps contractId across configuration changes; the view is
		// released in onDestroyView and inflated again for the new activity.
		setRetainInstance(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      // getArguments() returns null when the creator set no Bundle, so the fragment must be
	      // built with arguments; a Bundle without "contractId" gives 0.
	      contractId = getArguments().getInt("contractId");
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once per view lifecycle. Because of that, initView and its request
		// run each time the view is created again.
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_already_back_section_detail, container, false);
			initView(mView);
		}
		return mView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the reference makes the next onCreateView inflate a fresh layout instead of
		// returning a view tied to the destroyed hierarchy.
		mView = null;
	}
	
	
	private TextView btnViewDetail = null;
	/**
	 * Binds the widgets from the newly inflated view and registers this fragment as the button's
	 * listener, then issues the request.
	 */
	private void  initView(View v){
		btnViewDetail = (TextView)v.findViewById(R.id.fragment_back_section_view_detail_btn);
		
		 txtWedMoney=(TextView)v.findViewById(R.id.fragment_already_back_sectioin_wedmoney);
		 txtEscrowAmount=(TextView)v.findViewById(R.id.fragment_already_back_sectioin_escrow_amount);
		 txtBackAmount=(TextView)v.findViewById(R.id.fragment_already_back_sectioin_backamount);
		btnViewDetail.setOnClickListener(this);
		
		initData();
	}
	
	private void initData(){
		
		//获取登录后的用户ID
		String userId = UserSession.getInstance(getActivity()).getUserId();

		// Concatenating with an empty string turns the id into text, e.g. 42 becomes "42", as the
		// request parameters expect strings.
		doRequest(userId,""+contractId);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_back_section_view_detail_btn:
			onIntent(FundingDetailActivity.class);
			break;
		default:
			break;
		}
	}
	
	
	private TextView txtWedMoney = null;
	private TextView txtEscrowAmount = null;
	private TextView txtBackAmount = null;
	
	/**
	 * The target activity receives the same contractId key this fragment was created with, plus a
	 * fixed curTab of 1.
	 */
	private void  onIntent(Class<?extends Activity> cls){
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("contractId", contractId);
		intent.putExtra("curTab", 1);
		startActivity(intent);
	}
	
	
	private void showData(BackSectionBean result) throws Exception{
		result.getData();
		
	}
	
	
	/**
	 * arg0 is the user id and arg1 the contract id as text; both go into the query parameters
	 * built by ApiParams.
	 */
	private void doRequest(String arg0, String arg1){
		
		HttpTaskCore<BackSectionBean> httpTask = new HttpTaskCore<BackSectionBean>(new HttpHandlerCoreListener() {
			
			@Override
			public void onSuccess(Object result) {
				// The cast matches the BackSectionBean.class passed to HttpTaskCore below, which
				// is the type the response is parsed into.
				showBackSectionData((BackSectionBean)result);
			}
			
			public void showBackSectionData(BackSectionBean result){
				try {
					showData(result);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
			
			@Override
			public void onFailure(String reason) {
				try {
					// The failure reason is wrapped with code "201" and thrown at once, so it
					// reaches ErrorHandler through the same catch path as errors from showData.
					ServerFailedException e = new ServerFailedException("201", reason);
					throw e;
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		}, BackSectionBean.class);
		
		httpTask.sendRequest(getActivity(), "http://server.example", "/trade/back-amount-status", 
				ApiParams.getContractInfoParams(arg0, arg1), TaskType.GET, TaskCacheType.UN_READ_CACHE);
		
	}
}
