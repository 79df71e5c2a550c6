/*
 * Hosts three child screens, upload contract, payment and cash payment, in a MyFragmentTabHost
 * whose tabs are switched by a RadioGroup. Each tab has a text button and an arrow button that are
 * checked and unchecked together. The shared payInfo comes from the "payInfo" argument and is
 * attached to every child fragment the host reports through onChanaged. Image, reload, cancel and
 * contract callbacks are passed on to whichever child is current, if that child implements the
 * matching interface. callbackData and onStepView first copy contract fields into payInfo.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnCancelDataListener;
import com.easy.wed2b.activity.itf.OnContractDataListener;
import com.easy.wed2b.activity.itf.OnImagePickerListener;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.LogTagUtil;

@Deprecated
public class BilateralContractsFragment extends AbstractBaseFragment implements RadioGroup.OnCheckedChangeListener, OnCancelDataListener, OnContractDataListener, OnImagePickerListener, OnReloadListener, OnStepViewListener,
	MyFragmentTabHost.OnFragmentChangedListener{
	
	private static final String LOGTAG=LogTagUtil.getTag(BilateralContractsFragment.class);
	
	
	private View mView = null;
	private MyFragmentTabHost mTabHost;
	/**
	 * Shared contract state: callbackData and onStepView update it, and onChanaged passes it to
	 * each tab fragment.
	 */
	private PayDetailStepInfoBean payInfo;
	/**
	 * One-based step that picks the first tab shown; initView selects tab curStep - 1, so the
	 * default 1 opens the upload tab at index 0.
	 */
	private int curStep = 1;
	
	private RadioGroup radiogroup = null;
	private RadioButton btnTabUpload = null;
	private RadioButton btnTabMangedFunds = null;
	private RadioButton btnTabBackMoney = null;
	/**
	 * Each arrow button mirrors the checked state of the text button of the same tab;
	 * setRadioButtonChecked always changes both together.
	 */
	private RadioButton btnTabArrowUpload = null;
	private RadioButton btnTabArrowMangedFunds = null;
	private RadioButton btnTabArrowBackMoney = null;
	
	
	public BilateralContractsFragment(){
		// Retaining the instance keeps payInfo across configuration changes.
		setRetainInstance(true);
	}
	
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// payInfo must be supplied, because later callbacks call its setters directly.
		payInfo = getArguments().getParcelable("payInfo");
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// mView is not cleared anywhere in this class, so once it has been inflated, later calls
		// return the same view.
		if(mView == null){
			mView = inflater.inflate(R.layout.fragment_bilateral_contracts, container, false);
			initView(mView);
		}
		return mView;
	}
	
	
	private void initView(View view){
		 mTabHost = (MyFragmentTabHost)view.findViewById(R.id.tabhost);
		 // The change listener is registered before setup and addTab, so it is already in place
		 // when the host creates the tab fragments.
		 mTabHost.setChanagedListener(this);
		 mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
		
		 // The order of these addCustomTab calls sets the tab indices 0, 1 and 2 used by
		 // setCurrentTab here, in onCheckedChanged and in callbackData. Each tag must be distinct.
		 addCustomTab(getActivity(), getString(R.string.text_transaction_upload_tab_title),"UploadcontractBilareral", R.drawable.tab_foucesd_selector, 
				 UploadContractFragment.class, mTabHost);
		 
		 addCustomTab(getActivity(), getString(R.string.text_transaction_backsection_tab_title),"payment", R.drawable.tab_foucesd_selector,
				 PaymentFragment.class, mTabHost);  
		 addCustomTab(getActivity(), getString(R.string.text_transaction_backsection_tab_title),"cashPayMoney", R.drawable.tab_foucesd_selector,
				 CashPayMoneyFragment.class, mTabHost);  
		 
		radiogroup=(RadioGroup)view.findViewById(R.id.contract_tab_rg);
		btnTabUpload = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_upload);
		btnTabUpload.setText(getActivity().getString(R.string.text_contract_tab_upload_two));
		
	    btnTabMangedFunds = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_transaction);
	    btnTabMangedFunds.setText(getActivity().getString(R.string.text_contract_tab_paymoney));
	    
	    btnTabBackMoney = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_backmoney);
	    btnTabBackMoney.setText(getActivity().getString(R.string.text_contract_tab_cash));

	    btnTabArrowUpload = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_arrow_upload);
	    btnTabArrowMangedFunds = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_arrow_transaction);
	    btnTabArrowBackMoney = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_arrow_backmoney);
	    radiogroup.setOnCheckedChangeListener(this);
	    
	    mTabHost.setCurrentTab(curStep - 1);
	    // Only steps 1 to 3 check a pair; any other value still calls setCurrentTab but leaves
	    // every button unchecked.
	    switch (curStep) {
		case 1:
			setRadioButtonChecked(btnTabUpload, btnTabArrowUpload, true);
			break;
			
		case 2:
			setRadioButtonChecked(btnTabMangedFunds, btnTabArrowMangedFunds, true);
			break;
			
		case 3:
			setRadioButtonChecked(btnTabBackMoney, btnTabArrowBackMoney, true);
			break;
			
		default:
			break;
		}
	}

	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case checks its own pair, unchecks the other two and shows the tab at the same
		// index. The arrow buttons' ids have no case, so checking them falls to default and
		// changes nothing.
		switch (checkedId) {
		case R.id.contract_tab_rb_btn_upload:
			setRadioButtonChecked(btnTabUpload, btnTabArrowUpload, true);
			setRadioButtonChecked(btnTabMangedFunds, btnTabArrowMangedFunds, false);
			setRadioButtonChecked(btnTabBackMoney, btnTabArrowBackMoney, false);
			
			mTabHost.setCurrentTab(0);
			break;
			
		case R.id.contract_tab_rb_btn_transaction:
			setRadioButtonChecked(btnTabUpload, btnTabArrowUpload, false);
			setRadioButtonChecked(btnTabMangedFunds, btnTabArrowMangedFunds, true);
			setRadioButtonChecked(btnTabBackMoney, btnTabArrowBackMoney, false);
			
			mTabHost.setCurrentTab(1);
			break;
			
		case R.id.contract_tab_rb_btn_backmoney:
			setRadioButtonChecked(btnTabUpload, btnTabArrowUpload, false);
			setRadioButtonChecked(btnTabMangedFunds, btnTabArrowMangedFunds, false);
			setRadioButtonChecked(btnTabBackMoney, btnTabArrowBackMoney, true);
			
			mTabHost.setCurrentTab(2);
			break;

		default:
			break;
		}
	}
	
	
	private void setRadioButtonChecked(RadioButton btn, RadioButton arrow, boolean checked){
		btn.setChecked(checked);
		arrow.setChecked(checked);
	}
	

	/**
	 * Builds the tab indicator from tab_customtab, with the given drawable as icon background and
	 * the title text. The tab gets null arguments, so its real arguments come from onChanaged.
	 */
	private void addCustomTab(Context context, String title, String tag,int resIcon, Class<?> cls , MyFragmentTabHost tabHost) {

		View view=LayoutInflater.from(context).inflate(R.layout.tab_customtab, null);
		ImageView btnTab=(ImageView)view.findViewById(R.id.tab_icon);
		TextView textTabText=(TextView)view.findViewById(R.id.tabtitle);
		btnTab.setBackgroundResource(resIcon);
		textTabText.setText(title);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
		tabSpec.setIndicator(view);
		tabHost.addTab(tabSpec,cls, null);
	}


	@Override
	public void onChanaged(Fragment newFragment) {
		// A new Bundle is built on every change, so each child fragment gets its own argument
		// Bundle holding the current payInfo.
		Bundle arg = new Bundle();
		arg.putParcelable("payInfo", payInfo);
		newFragment.setArguments(arg);
	}
	
	
	@Override
	public void onShowImage(int step, String filepath) {
		// Only the visible child receives the picked image, and only if it implements
		// OnImagePickerListener; otherwise the call is dropped.
		Fragment curFragment=mTabHost.getCurFragment();
		if(curFragment instanceof OnImagePickerListener){
			((OnImagePickerListener) curFragment).onShowImage(step,filepath);
		}
	}


	@Override
	public void callback(Bundle arg0, int arg1) {
		
	}


	@Override
	public void callbackData(Bundle arg0, int arg1) {
		// arg0 must not be null; a missing "contractId" stores 0. arg1 is the tab index to show,
		// e.g. 1 switches to the payment tab.
		int contractId = arg0.getInt("contractId");
		payInfo.setContractId(contractId);
		mTabHost.setCurrentTab(arg1);
	}

	
	@Override
	public void onStepView(int arg0) {
		
	}

	
	@Override
	public void onStepView(int arg0, Bundle arg2) {
		
		// Copies the contract id, number and type from the step Bundle into payInfo before passing
		// on, so tabs created afterwards get the updated values.
		int contractId = arg2.getInt("contractId");
		String contractNumber = arg2.getString("contractNumber");
		int conttractType = arg2.getInt("contractType");
		
		payInfo.setContractId(contractId);
		payInfo.setContractType(conttractType);
		payInfo.setContractNumber(contractNumber);
		
		Fragment curFragment = mTabHost.getCurFragment();
		// The current child receives the whole step Bundle and the step number, with the arguments
		// in the opposite order from onStepView.
		if(curFragment instanceof OnContractDataListener){
			((OnContractDataListener) curFragment).callbackData(arg2, arg0);
		}
	}


	@Override
	public void onReload() {
		Fragment curFragment=mTabHost.getCurFragment();
		if(curFragment instanceof OnReloadListener){
			((OnReloadListener) curFragment).onReload();
		}
	}


	@Override
	public void cancelCallBackData(Bundle arg0, int arg1) {
		// This can be called before initView has created the tab host, so a null mTabHost skips
		// the call. The child is given 0 as its int argument whatever arg1 holds.
		if(mTabHost!=null){
			Fragment curFragment = mTabHost.getCurFragment();
			if(curFragment instanceof OnCancelDataListener){
				((OnCancelDataListener)curFragment).cancelCallBackData(arg0, 0);
			}
		}
	}
}
