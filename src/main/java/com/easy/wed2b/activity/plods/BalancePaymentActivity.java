/*
 * Runs a two-step balance payment flow: a payment fragment and a confirmation fragment sit in a
 * tab host under a step seek bar. initData reads the contract id, type, starting step, three
 * amount strings and order id from the intent extras, then moves the bar and the tabs to that
 * step. For each fragment the tab host reports, onChanaged forwards all of these except the step.
 * onStepView advances the tab, the bar and the title together. When the screen is deallocated, a
 * PlannerOrderDetailActivity on the activity stack is asked to reload if it implements
 * OnReloadListener.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.fragment.PaymentConfirmFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentThreeFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;
import com.framework.greendroid.widget.MyStyleSeekBar;

import unnamed.ActivityStack;
import unnamed.DisplayOptions;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class BalancePaymentActivity extends AbstractBaseActivity
		implements OnStepViewListener,MyFragmentTabHost.OnFragmentChangedListener {

	private static final String LOGTAG = LogTagUtil
			.getTag(BalancePaymentActivity.class);

	private TextView btnBack = null;
	private TextView txtTitle = null;
	private TextView section_title;
	private DisplayOptions options = null;
	private MyFragmentTabHost mTabHost;
	private MyStyleSeekBar myStyleSeekBar;
	private int contractId;
	private int type;
	/**
	 * A 1-based step from the extras: the bar takes it as is and the tab index is one less. So
	 * curStep 2 shows bar step 2 on tab 1, the confirm tab.
	 */
	private int curSteps=0;
	/**
	 * The "0" defaults are replaced in initData, and Bundle.getString gives null for an absent
	 * key.
	 */
	private String paymentMoney="0",totalMoney="0",hasMoney="0";
	private String orderId;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_balance_payment);
		options = ImageOptionsFactory.createOptions(R.drawable.avater_icon,
				R.drawable.avater_icon, R.drawable.avater_icon);
	}
	
	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getResources().getString(R.string.text_fragment_balance_title));
		section_title=(TextView)findViewById(R.id.section_title_txt);
		section_title.setText(getResources().getString(R.string.text_fragment_balance_step1));
		myStyleSeekBar=(MyStyleSeekBar)findViewById(R.id.fragment_payment_stepview);
		// Colon-separated labels for the two steps, one per tab added below.
		myStyleSeekBar.setStepValue("完善付款信息:易结确认");
		mTabHost = (MyFragmentTabHost)findViewById(R.id.tabhost);
		mTabHost.setChanagedListener(this);
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		addCustomTab(this, getString(R.string.text_demand_detail_tab_title),  
				"payment",R.drawable.tab_foucesd_selector, PaymentThreeFragment.class, mTabHost);
		addCustomTab(this, getString(R.string.text_transaction_detail_tab_title), 
				"confirm",R.drawable.tab_foucesd_selector, PaymentConfirmFragment.class, mTabHost);
		btnBack.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		Bundle bundle=getIntent().getExtras();
		contractId=bundle.getInt("contractId");
		type=bundle.getInt("type");
		curSteps=bundle.getInt("curStep");
		paymentMoney=bundle.getString("noAmount");
		totalMoney=bundle.getString("allAmount");
		hasMoney=bundle.getString("hasAmount");
		orderId=bundle.getString("orderId");
		// Uses the views found in initView, so initView must have run before this.
		myStyleSeekBar.setStep(curSteps);
		mTabHost.setCurrentTab(curSteps-1);
	}

	@Override
	protected void dealloc() {
		// instanceof is false for null, so nothing happens when no such activity is found.
		Activity activity = ActivityStack.getInstance().findActivity(PlannerOrderDetailActivity.class.getName());
		if (activity instanceof OnReloadListener) {
			((OnReloadListener) activity).onReload();
		}
	}
	
	/**
	 * Builds an icon-and-title indicator and adds cls under tag; its null arguments are replaced
	 * in onChanaged.
	 */
	private void addCustomTab(Context mContext, String title, String tag, 
			int bgResId, Class<?> cls, MyFragmentTabHost tabHost) {  
		    View indicator = LayoutInflater.from(mContext).inflate(R.layout.tab_customtab, null);  
	        ImageView mImageView = (ImageView) indicator.findViewById(R.id.tab_icon);
	        TextView mTextView = (TextView) indicator.findViewById(R.id.tabtitle);
	        mImageView.setBackgroundResource(bgResId);
	        mTextView.setText(title);
	        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);  
	        tabSpec.setIndicator(indicator);
	        tabHost.addTab(tabSpec, cls, null);  
	    }

	@Override
	protected void onUIButtonClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key; other keys fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BalancePaymentActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onStepView(int currentIndex, Bundle bundle) {
		// Tab indexes are 0-based and bar steps 1-based, so index 1 shows bar step 2. The title is
		// set to the step-2 string whatever the index.
		mTabHost.setCurrentTab(currentIndex);
		myStyleSeekBar.setStep(currentIndex+1);
		section_title.setText(getResources().getString(R.string.text_fragment_payment_step2));

	}

	@Override
	public void onStepView(int type) {
	}

	@Override
	public void onChanaged(Fragment fragments) {
		Logger.log(LOGTAG, "fragments:"+fragments);
		Bundle bundle=new Bundle();
		bundle.putString("fromActivity", "BalancePaymentActivity");
		bundle.putString("noAmount", paymentMoney);
		// The value read under allAmount is passed on as totalAmount, so fragments must read that
		// key.
		bundle.putString("totalAmount", totalMoney);
		bundle.putString("hasAmount", hasMoney);
		bundle.putString("orderId", orderId);
		bundle.putInt("contractId", contractId);
		bundle.putInt("type", type);
		fragments.setArguments(bundle);
	}
/**
 * 实现非编辑框键盘隐藏
 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Runs on ACTION_DOWN before the normal dispatch, so the touch still reaches its target
		// once the keyboard is hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * True only for a focused EditText touched outside its window rectangle, and edges count as
	 * outside. Example: a view at (0, 400) sized 720x96 spans y 400 to 496, so a touch at y 500
	 * returns true.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// A null token skips the call; HIDE_NOT_ALWAYS keeps a keyboard that was shown with
		// SHOW_FORCED.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
}
