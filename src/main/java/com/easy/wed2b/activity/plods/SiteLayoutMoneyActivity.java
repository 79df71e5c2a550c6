/*
 * Runs the three-tab flow for the site layout fee, keeping the step bar and section title in line
 * with the current tab. initData reads the order fields and the starting step from the intent
 * extras. onChanaged copies the current fields into each fragment's arguments, and onStepView lets
 * a fragment move the flow on, first taking step 1's contract result into the shared fields. On
 * destroy, the order detail screen is told to reload if it is found.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.fragment.ContractFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentConfirmFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentTwoFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;
import com.framework.greendroid.widget.MyStyleSeekBar;

import unnamed.ActivityStack;

/**
 * 场地布置: the site layout fee, the same three steps (contract, payment, confirmation) as
 * ProfessionalMoneyActivity. Each tab's fragment gets the order fields as arguments when it
 * becomes current.
 */
public class SiteLayoutMoneyActivity extends AbstractBaseActivity implements
		OnStepViewListener, MyFragmentTabHost.OnFragmentChangedListener {
	private MyFragmentTabHost mTabHost;
	private MyStyleSeekBar myStyleSeekBar;
	private TextView section_title;
	private String orderId;
	private int contractId;
	/**
	 * Starts as "0", but initData overwrites it with the "amount" extra, which is null when that
	 * extra is absent.
	 */
	private String paymentMoney = "0";
	private String formula;
	private int extId;
	private int type;

	/** Indexed 0..2 by step. */
	private int[] resId = { R.string.text_fragment_site_layout_money_step1,
			R.string.text_fragment_site_layout_money_step2,
			R.string.text_fragment_site_layout_money_step3 };

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_site_layout_money);
	}

	@Override
	protected void initView() {
		TextView btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		((TextView) findViewById(R.id.navigation_txt_title)).setText(R.string.text_fragment_site_layout_money_title);
		section_title = (TextView) findViewById(R.id.section_title_txt);
		myStyleSeekBar = (MyStyleSeekBar) findViewById(R.id.fragment_payment_stepview);
		myStyleSeekBar.setStepValue("完善合同信息:完善付款信息:平台确认");
		mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
		mTabHost.setChanagedListener(this);
		// setup must run before any addTab. The fragments go into the standard tabcontent
		// container.
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		// Tab order contract=0, payment=1, confirm=2, as onStepView's index.
		addCustomTab(this, getString(R.string.text_demand_detail_tab_title), "contract", ContractFragment.class);
		// The payment and confirm tabs share one indicator title.
		addCustomTab(this, getString(R.string.text_transaction_detail_tab_title), "payment", PaymentTwoFragment.class);
		addCustomTab(this, getString(R.string.text_transaction_detail_tab_title), "confirm", PaymentConfirmFragment.class);
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle data = getIntent().getExtras();
		orderId = data.getString("orderId");
		contractId = data.getInt("contractId");
		formula = data.getString("formula");
		extId = data.getInt("extId");
		// Arrives as "amount" but is passed on to the fragments as "paymentMoney".
		paymentMoney = data.getString("amount");
		type = data.getInt("type");
		// "curStep" is 1..3.
		int curSteps = data.getInt("curStep");
		myStyleSeekBar.setStep(curSteps);
		// The tab index is one less than the step: curStep 2 opens tab 1, the payment tab, and
		// shows resId[1].
		mTabHost.setCurrentTab(curSteps - 1);
		section_title.setText(resId[curSteps - 1]);
	}

	private void addCustomTab(Context context, String tabTitle, String tag, Class<?> fragmentClass) {
		View tabIndicatorView = LayoutInflater.from(context).inflate(R.layout.tab_customtab, null);
		((ImageView) tabIndicatorView.findViewById(R.id.tab_icon)).setBackgroundResource(R.drawable.tab_foucesd_selector);
		((TextView) tabIndicatorView.findViewById(R.id.tabtitle)).setText(tabTitle);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag).setIndicator(tabIndicatorView);
		// No arguments here; each fragment gets its Bundle in onChanaged when it becomes current.
		mTabHost.addTab(tabSpec, fragmentClass, null);
	}

	@Override
	protected void onUIButtonClick(View v) {
		if (v.getId() == R.id.navigation_btn_back) {
			finish();
		}
	}

	@Override
	protected void dealloc() {
		// The order detail screen, if still open, reloads to show the new state.
		Activity activity = ActivityStack.getInstance().getActivity(PlannerOrderDetailActivity.class.getName());
		// Does nothing when the detail screen is not open or does not implement OnReloadListener.
		if (activity instanceof OnReloadListener)
			((OnReloadListener) activity).onReload();
	}

	@Override
	public void onChanaged(Fragment fragments) {
		// A fresh Bundle each time, so the fragment sees the extId, amount and formula as
		// onStepView last left them.
		Bundle bundle = new Bundle();
		bundle.putString("fromActivity", "SiteLayoutMoneyActivity");
		bundle.putInt("contractId", contractId);
		bundle.putInt("extId", extId);
		bundle.putString("paymentMoney", paymentMoney);
		bundle.putString("formula", formula);
		bundle.putString("orderId", orderId);
		bundle.putInt("type", type);
		// The tag "fromActivity" tells the shared fragments which fee screen hosts them.
		fragments.setArguments(bundle);
	}

	@Override
	public void onStepView(int stepview, Bundle data) {
		// ContractFragment hands on the saved contract's extId (as text), amount and formula.
		if (stepview == 1 && data != null) {
			// extId arrives as text and is parsed; a missing key gives 0.
			extId = Integer.parseInt(data.getString("extId", "0"));
			paymentMoney = data.getString("amount", "0");
			formula = data.getString("formula", "");
		}
		// The title changes only for indexes 0 to 2; the tab and step bar below follow the index
		// either way.
		if (stepview >= 0 && stepview < resId.length) {
			section_title.setText(resId[stepview]);
		}
		mTabHost.setCurrentTab(stepview);
		// The bar counts from 1, so index 1 shows step 2.
		myStyleSeekBar.setStep(stepview + 1);
	}

	@Override
	public void onStepView(int step) {
	}
}
