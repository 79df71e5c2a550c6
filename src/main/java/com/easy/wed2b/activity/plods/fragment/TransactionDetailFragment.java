/*
 * Hosts the contract steps of an order in a tab host with three child fragments: contract upload,
 * payment and back section. A radio group of tab buttons, each paired with an arrow button,
 * mirrors the tabs, and checking a button switches to its tab. Each child the host reports as
 * changed receives the payInfo argument. Callbacks delivered here (area selection, image preview,
 * reload, cancel data) are passed on to the current child when it implements the matching
 * interface; the fragment must be created with a "payInfo" argument.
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
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.activity.itf.OnAreaListener;
import com.easy.wed2b.activity.itf.OnCancelDataListener;
import com.easy.wed2b.activity.itf.OnContractDataListener;
import com.easy.wed2b.activity.itf.OnImagePickerListener;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.LogTagUtil;

/**
 * 履约交易
 */
public class TransactionDetailFragment extends Fragment
        implements
	        RadioGroup.OnCheckedChangeListener,
	        OnAreaListener,
    		OnCancelDataListener,
    		OnContractDataListener,
    		OnImagePickerListener,
    		OnReloadListener,
    		OnStepViewListener,
    		MyFragmentTabHost.OnFragmentChangedListener
{
    private static final String LOGTAG = LogTagUtil
            .getTag(TransactionDetailFragment.class);

    private View mView = null;
	/**
	 * Step shown first, counted from 1; initView turns it into tab index curStep - 1 and checks
	 * the matching button pair.
	 */
	private int curStep = 1;
	private MyFragmentTabHost mTabHost;

    private RadioGroup radiogroup = null;
    private RadioButton btnTabUpload = null;
    private RadioButton btnTabMangedFunds = null;
    private RadioButton btnTabBackMoney = null;
    
    private RadioButton btnTabArrowUpload = null;
    private RadioButton btnTabArrowMangedFunds = null;
    private RadioButton btnTabArrowBackMoney = null;

	private PayDetailStepInfoBean payInfo;

    public TransactionDetailFragment()
    {
        super();
        // Retained so payInfo survives configuration changes. The view is rebuilt for each new
        // activity.
        setRetainInstance(true);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payInfo = getArguments().getParcelable("payInfo");
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        if (null == mView)
        {
            mView = inflater.inflate(R.layout.fragment_transaction_detail,
                    container, false);
            initView(mView);
        }
        return mView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mView = null;
    }

    private void initView(View view)
    {
        mTabHost = (MyFragmentTabHost) view.findViewById(R.id.tabhost);
        // The change listener is set before setup and before the tabs are added, and addTab passes
        // null arguments, so onChanaged is what gives payInfo to the children.
        mTabHost.setChanagedListener(this);
        mTabHost.setup(getActivity(), this.getChildFragmentManager(),
                android.R.id.tabcontent);
        
        addCustomTab(getActivity(), getString(R.string.text_transaction_upload_tab_title), "UploadcontractThree",
                R.drawable.tab_foucesd_selector, UploadContractFragment.class, mTabHost);
        addCustomTab(getActivity(), getString(R.string.text_transaction_managefound_tab_title), "managefund",
                R.drawable.tab_foucesd_selector, PaymentFragment.class, mTabHost);
        addCustomTab(getActivity(), getString(R.string.text_transaction_backsection_tab_title), "backsection",
                R.drawable.tab_foucesd_selector, EasywedBackSectionFragment.class, mTabHost);

        radiogroup = (RadioGroup)view.findViewById(R.id.contract_tab_rg);
        
        btnTabUpload = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_upload);
        btnTabUpload.setText(getActivity().getResources().getString(R.string.text_contract_tab_upload_three));
        btnTabMangedFunds = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_transaction);
        btnTabMangedFunds.setText(getActivity().getResources().getString(R.string.text_contract_tab_transaction));
        btnTabBackMoney = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_backmoney);
        btnTabBackMoney.setText(getActivity().getResources().getString(R.string.text_contract_tab_backmoney));
        
        btnTabArrowUpload = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_arrow_upload);
        btnTabArrowMangedFunds = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_arrow_transaction);
        btnTabArrowBackMoney = (RadioButton)view.findViewById(R.id.contract_tab_rb_btn_arrow_backmoney);
        
        radiogroup.setOnCheckedChangeListener(this);
        // curStep counts from 1, e.g. step 1 shows tab 0 and checks the upload pair; a value
        // outside 1 to 3 checks no button.
        mTabHost.setCurrentTab(curStep - 1);
		switch(curStep)
		{
		case 1:// 上传合同
			setRadioButtonChecked(btnTabUpload,btnTabArrowUpload,true);
			break;
		case 2:// 履约交易
			setRadioButtonChecked(btnTabMangedFunds, btnTabArrowMangedFunds,true);
			break;
		case 3:
			setRadioButtonChecked(btnTabBackMoney, btnTabArrowBackMoney, true);
			break;
		}
    }
    
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Each branch checks its own pair, unchecks the other two and shows the tab with the same
		// index, 0, 1 or 2; the arrow buttons are toggled together with the tab buttons.
		switch(checkedId)
		{
		case R.id.contract_tab_rb_btn_upload:
			setRadioButtonChecked(btnTabUpload,btnTabArrowUpload,true);
			setRadioButtonChecked(btnTabMangedFunds, btnTabArrowMangedFunds, false);
			setRadioButtonChecked(btnTabBackMoney, btnTabArrowBackMoney,false);
			mTabHost.setCurrentTab(0);
			break;
		case R.id.contract_tab_rb_btn_transaction:
			setRadioButtonChecked(btnTabUpload,btnTabArrowUpload,false);
			setRadioButtonChecked(btnTabMangedFunds, btnTabArrowMangedFunds, true);
			setRadioButtonChecked(btnTabBackMoney, btnTabArrowBackMoney,false);
			mTabHost.setCurrentTab(1);
			break;
		case R.id.contract_tab_rb_btn_backmoney:
			setRadioButtonChecked(btnTabUpload,btnTabArrowUpload,false);
			setRadioButtonChecked(btnTabMangedFunds, btnTabArrowMangedFunds, false);
			setRadioButtonChecked(btnTabBackMoney, btnTabArrowBackMoney,true);
			mTabHost.setCurrentTab(2);
			break;
		}
	}
	
	private void setRadioButtonChecked(RadioButton tabButton,RadioButton arrowButton,boolean state)
	{
		tabButton.setChecked(state);
		arrowButton.setChecked(state);
	}

	/**
	 * 为TabHost添加一个项
	 */
	private void addCustomTab(Context context, String title, String fTag,
	        int type, Class<?> fragmentClass, MyFragmentTabHost host)
	{

		// 设置Item;
		View view = LayoutInflater.from(context).inflate(R.layout.tab_customtab, null);
		ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
		TextView tvTitle = (TextView) view.findViewById(R.id.tabtitle);
		// The type parameter is a drawable id, applied as the icon's background.
		tabIcon.setBackgroundResource(type);
		tvTitle.setText(title);

		TabHost.TabSpec tabSpec = host.newTabSpec(fTag);

		tabSpec.setIndicator(view);
		host.addTab(tabSpec, fragmentClass, null);

		return;
	}
	
	@Override
	public void onChanaged(Fragment f) {
		
		// A new bundle holding payInfo replaces the fragment's arguments each time it is reported,
		// so a contract id stored by callbackData reaches children reported later.
		Bundle bundle = new Bundle();
    	bundle.putParcelable("payInfo", payInfo);
    	f.setArguments(bundle);
		
	}
	
	@Override
	public void onSelect(WedAreaBean location) {
		// Forwarded only to the visible child; if it is not an OnAreaListener the selection is
		// dropped.
		Fragment fragment = mTabHost.getCurFragment();
		if(fragment instanceof OnAreaListener)
		{
			((OnAreaListener)fragment).onSelect(location);
		}
	}
	
	@Override
	public void onShowImage(int position,String url) {
		Fragment fragment = mTabHost.getCurFragment();
		if(fragment instanceof OnImagePickerListener)
		{
			((OnImagePickerListener)fragment).onShowImage(position,url);
		}
	}
	
	@Override
	public void onStepView(int step, Bundle bundle) {
		// Here step is a tab index counted from 0, unlike curStep. The tab switches first so
		// getCurFragment returns the new child, which then receives the caller's bundle with
		// orderId added.
		mTabHost.setCurrentTab(step);
		bundle.putString("orderId", payInfo.getOrderId() +"");
		mTabHost.getCurFragment().setArguments(bundle);
	}
	
	@Override
	public void onReload() {
		Fragment fragment = mTabHost.getCurFragment();
		if(fragment instanceof OnReloadListener)
		{
			((OnReloadListener)fragment).onReload();
		}
	}
	@Override
	public void callbackData(Bundle bundle, int step) {
		
		// Stores the new contract id in payInfo before switching to tab step, so children reported
		// afterwards through onChanaged get the updated id.
		int contractId = bundle.getInt("contractId");
		payInfo.setContractId(contractId);
		mTabHost.setCurrentTab(step);
	}

	@Override
	public void callback(Bundle bundle, int step) {
	}
	
	@Override
	public void cancelCallBackData(Bundle bundle, int step) {
		// mTabHost is null until initView runs, and the call is then ignored. The current child is
		// always given step 0, whatever step was passed.
		if(mTabHost != null)
		{
			Fragment fragment = mTabHost.getCurFragment();
			if(fragment instanceof OnCancelDataListener)
			{
				((OnCancelDataListener)fragment).cancelCallBackData(bundle, 0);
			}
		}
	}

	@Override
	public void onStepView(int step) {
	}
}
