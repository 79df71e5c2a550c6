/*
 * Runs a three-step contract and payment flow inside a fragment tab host: contract, payment and
 * confirm tabs, with a step bar and a section title kept in line with the current tab. initData
 * reads the order, contract, formula, extension id, amount, category and starting step from the
 * intent and jumps to that step's tab. Each time the tab host changes fragment, onChanaged gives
 * the new fragment a bundle built from the current fields. Fragments move the flow through
 * onStepView(int, Bundle), and step 1 can replace extId, amount and formula first. On teardown it
 * asks an open PlannerOrderDetailActivity to reload, and taps outside a focused EditText hide the
 * keyboard.
 */
package com.easy.wed2b.activity.plods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.easy.wed2b.activity.plods.fragment.ContractFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentConfirmFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentTwoFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;
import com.framework.greendroid.widget.MyStyleSeekBar;

import unnamed.ActivityStack;
import unnamed.DisplayOptions;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class ProfessionalMoneyActivity extends AbstractBaseActivity implements
		OnStepViewListener, MyFragmentTabHost.OnFragmentChangedListener {
	private static final String LOGTAG = LogTagUtil
			.getTag(ProfessionalMoneyActivity.class);
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private MyFragmentTabHost mTabHost;
	private String orderId;
	private int contractId;

	private DisplayOptions options = null;
	// 支付金额
	private String paymentMoney = "0";
	/**
	 * One-based step; the tab index and the resId index are curSteps - 1.
	 */
	private int curSteps = 1;
	private String formula;
	private int extId;
	private MyStyleSeekBar myStyleSeekBar;
	private TextView section_title;
	private int type;

	/**
	 * Section titles indexed by zero-based step: step 2 reads resId[1].
	 */
	private int[] resId = { R.string.text_fragment_professional_money_step1,
			R.string.text_fragment_professional_money_step2,
			R.string.text_fragment_professional_money_step3 };

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_profressional_money);
		options = ImageOptionsFactory.create(R.drawable.avater_icon,
				R.drawable.avater_icon, R.drawable.avater_icon);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getResources().getString(
				R.string.text_fragment_professional_money_title));
		section_title = (TextView) findViewById(R.id.section_title_txt);
		section_title.setText(getResources().getString(
				R.string.text_fragment_professional_money_step1));
		myStyleSeekBar = (MyStyleSeekBar) findViewById(R.id.fragment_payment_stepview);
		// Three colon-separated labels, one for each of the three tabs added below.
		myStyleSeekBar.setStepValue("完善合同信息:完善付款信息:喜联确认");
		mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
		// Sends fragment switches to onChanaged, which is the only place the tab fragments get
		// their arguments.
		mTabHost.setChanagedListener(this);
		mTabHost.setup(this, getSupportFragmentManager(),
				android.R.id.tabcontent);
		// Tabs are added in order, so contract is index 0, payment 1 and confirm 2; onStepView and
		// curSteps - 1 depend on this order.
		addCustomTab(
				this,
				getString(R.string.text_demand_detail_tab_title),
				"contract",
				R.drawable.tab_foucesd_selector,
				ContractFragment.class,
				mTabHost);
		addCustomTab(
				this,
				getString(R.string.text_transaction_detail_tab_title),
				"payment",
				R.drawable.tab_foucesd_selector,
				PaymentTwoFragment.class,
				mTabHost);
		addCustomTab(
				this,
				getString(R.string.text_transaction_detail_tab_title),
				"confirm",
				R.drawable.tab_foucesd_selector,
				PaymentConfirmFragment.class,
				mTabHost);
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Bundle data = getIntent().getExtras();
		
		// getExtras() must be non-null. A missing int key reads as 0, and a missing "amount"
		// replaces the "0" default with null.
		orderId = data.getString("orderId");
		contractId = data.getInt("contractId");
		formula = data.getString("formula");
		extId = data.getInt("extId");
		paymentMoney = data.getString("amount");
		type = data.getInt("type");
		
		// curStep must be 1 to 3, because curSteps - 1 indexes both the tab host and resId; 0
		// would index -1.
		curSteps = data.getInt("curStep");
		myStyleSeekBar.setStep(curSteps);
		mTabHost.setCurrentTab(curSteps - 1);
		section_title.setText(getResources().getString(resId[curSteps - 1]));

		Log.d("test", "orderId=" + orderId);
	}

	/**
	 * Builds a tab indicator from tab_customtab with the given icon background and title, then
	 * registers the fragment class with null arguments; onChanaged supplies the arguments later.
	 */
	private void addCustomTab(Context context, String tabTitle, String tag,
			int resId, Class<?> fragmentClass, MyFragmentTabHost moFragmentTabHost) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View tabIndicatorView = inflater.inflate(R.layout.tab_customtab, null);
		ImageView icon = (ImageView) tabIndicatorView
				.findViewById(R.id.tab_icon);
		TextView title = (TextView) tabIndicatorView
				.findViewById(R.id.tabtitle);
		icon.setBackgroundResource(resId);
		title.setText(tabTitle);
		TabHost.TabSpec tabSpec = moFragmentTabHost.newTabSpec(tag).setIndicator(
				tabIndicatorView);
		moFragmentTabHost.addTab(tabSpec, fragmentClass, null);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void dealloc() {
		// Looks up the detail screen by class name and reloads it if it is an OnReloadListener.
		// instanceof is false for null, so nothing happens when that screen is not on the stack.
		Activity activity = ActivityStack.getInstance().getActivity(
				PlannerOrderDetailActivity.class.getName());
		if (activity instanceof OnReloadListener)
			((OnReloadListener) activity).onReload();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onChanaged(Fragment fragments) {
		Logger.debug(LOGTAG, "fragments:" + fragments);
		Bundle bundle = new Bundle();
		bundle.putString("fromActivity", "ProfessionalMoneyActivity");
		bundle.putInt("contractId", contractId);
		bundle.putInt("extId", extId);
		bundle.putString("paymentMoney", paymentMoney);
		bundle.putString("formula", formula);
		bundle.putString("orderId", orderId);
		bundle.putInt("type", type);
		fragments.setArguments(bundle);
	}

	@Override
	@SuppressLint("NewApi")
	public void onStepView(int stepview, Bundle data) {
		// stepview is the zero-based tab index and the bar is one-based, hence the + 1 below:
		// stepview 1 shows the payment tab and bar step 2.
		switch (stepview) {
		case 0:
			section_title.setText(getResources().getString(
					R.string.text_fragment_professional_money_step1));
			break;
		case 1:
			if (data != null) {
				// extId arrives as a string and is parsed, so a non-numeric value throws
				// NumberFormatException. getString with a default is the API-12 overload, which is
				// why NewApi is suppressed.
				extId = Integer.parseInt(data.getString("extId", "0"));
				paymentMoney = data.getString("amount", "0");
				formula = data.getString("formula", "");
			}
			section_title.setText(getResources().getString(
					R.string.text_fragment_professional_money_step2));
			break;
		case 2:
			section_title.setText(getResources().getString(
					R.string.text_fragment_professional_money_step3));
			break;
		default:
			break;
		}
		// The fields are updated before the switch, so a bundle built for the new fragment already
		// holds them.
		mTabHost.setCurrentTab(stepview);
		myStyleSeekBar.setStep(stepview + 1);
	}

	/**
	 * The single-argument overload is required by OnStepViewListener and does nothing here.
	 */
	@Override
	public void onStepView(int step) {

	}

	
	//点击空白位置 隐藏软键盘  
	 @Override
	 public boolean dispatchTouchEvent(MotionEvent ev) {  
	        // Checks only ACTION_DOWN, and always passes the event on to super, so the tap itself
	        // still reaches its target.
	        if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
	            View v = getCurrentFocus();  
	            if (isShouldHideInput(v, ev)) {  
	                hideSoftInput(v.getWindowToken());  
	            }  
	        }  
	        return super.dispatchTouchEvent(ev);  
	    }  

	    /**
	     * Returns true only when the focused view is an EditText and the touch falls outside its
	     * window bounds. For a field at (40, 200) sized 300x60, a touch at (100, 230) keeps the
	     * keyboard and a touch at (100, 300) hides it.
	     */
	    private boolean isShouldHideInput(View v, MotionEvent event) {  
	        if (v != null && (v instanceof EditText)) {  
	            int[] leftTop = { 0, 0 };  
	            //获取输入框当前的location位置  
	            v.getLocationInWindow(leftTop);  
	            int left = leftTop[0];  
	            int top = leftTop[1];  
	            int bottom = top + v.getHeight();  
	            int right = left + v.getWidth();  
	            // The comparisons are strict, so a touch exactly on an edge counts as outside.
	            if (event.getX() > left && event.getX() < right  
	                    && event.getY() > top && event.getY() < bottom) {  
	                // 点击的是输入框区域，保留点击EditText的事件  
	                return false;  
	            } else {  
	                return true;  
	            }  
	        }  
	        return false;  
	    }  
	 
	  private void hideSoftInput(IBinder token) {  
	        // The token is null when the view is not attached to a window. HIDE_NOT_ALWAYS leaves
	        // a keyboard alone if it was forced open.
	        if (token != null) {  
	            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
	            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);  
	        }  
	    } 
}
