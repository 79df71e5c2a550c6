/*
 * Runs a two-step payment flow whose steps are tabs in a fragment tab host, keeping a step seek
 * bar and a section title in step with the shown tab. initView builds the views and tabs, and
 * initData then reads contractId, orderId, type and curStep from the intent and opens the matching
 * tab. Every fragment change copies those values into the new fragment's arguments. A fragment
 * advances the flow through onStepView(position, args). On dealloc, the PlannerOrderDetailActivity
 * found in the activity stack is asked to reload. A touch outside the focused EditText hides the
 * soft keyboard.
 */
package com.easy.wed2b.activity.plods;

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
import com.easy.wed2b.activity.plods.fragment.PaymentConfirmFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentOneFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;
import com.framework.greendroid.widget.MyStyleSeekBar;

import unnamed.ActivityStack;
import unnamed.DisplayOptions;
import unnamed.ImageOptionsFactory;
import unnamed.LogUtil;
import unnamed.Logger;

public class EscrowDepositActivity extends AbstractBaseActivity implements
		OnStepViewListener, MyFragmentTabHost.OnFragmentChangedListener {

	private final static String LOGTAG = LogUtil
			.getTag(EscrowDepositActivity.class);

	private TextView btnBack = null;

	private TextView txtTitle = null;

	private MyFragmentTabHost mTabHost;

	private DisplayOptions options = null;

	private TextView section_title;

	private MyStyleSeekBar myStyleSeekBar;

	/**
	 * One-based step number: step 1 shows tab 0 and title resId[0]. Step 2 shows tab 1 and
	 * resId[1]. initData indexes resId with it, so the extra must be 1 or 2.
	 */
	private int curSteps = 1;

	private int contractId;

	private String orderId;

	private int type;

	/**
	 * Section titles in step order, indexed by step minus one.
	 */
	private int resId[] = { R.string.text_fragment_payment_step1,
			R.string.text_fragment_payment_step2, };

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_escrowdeposit);
		options = ImageOptionsFactory.buildOptions(R.drawable.avater_icon,
				R.drawable.avater_icon, R.drawable.avater_icon);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getResources().getString(
				R.string.text_fragment_payment_title));
		section_title = (TextView) findViewById(R.id.section_title_txt);
		myStyleSeekBar = (MyStyleSeekBar) findViewById(R.id.fragment_payment_stepview);
		myStyleSeekBar.setStepValue("完善付款信息:示例确认");

		mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
		mTabHost.setChanagedListener(this);
		mTabHost.setup(this, getSupportFragmentManager(),
				android.R.id.tabcontent);

		// Tab order matters: "payment" is index 0 and "confirm" is index 1, the indexes that
		// initData and onStepView pass to setCurrentTab.
		addCustomTab(this, getString(R.string.text_demand_detail_tab_title),
				"payment", R.drawable.tab_foucesd_selector,
				PaymentOneFragment.class, mTabHost);

		addCustomTab(this,
				getString(R.string.text_transaction_detail_tab_title),
				"confirm", R.drawable.tab_foucesd_selector,
				PaymentConfirmFragment.class, mTabHost);

		btnBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Runs after initView, because it uses myStyleSeekBar, mTabHost and section_title, which
		// initView looks up.
		Bundle bundle = getIntent().getExtras();
		contractId = bundle.getInt("contractId");

		orderId = bundle.getString("orderId");
		type = bundle.getInt("type");
		curSteps = bundle.getInt("curStep");

		myStyleSeekBar.setStep(curSteps);
		mTabHost.setCurrentTab(curSteps - 1);
		section_title.setText(getResources().getString(resId[curSteps - 1]));
	}

	/**
	 * Inflates tab_customtab as the indicator with the given icon background and title, tags the
	 * tab with paramString2, and registers the fragment class with null arguments; onChanaged
	 * supplies the real arguments later.
	 */
	private void addCustomTab(Context paramContext, String paramString1,
			String paramString2, int paramInt, Class<?> paramClass,
			MyFragmentTabHost paramFragmentTabHost) {
		View localView = LayoutInflater.from(paramContext).inflate(
				R.layout.tab_customtab, null);
		ImageView localImageView = (ImageView) localView
				.findViewById(R.id.tab_icon);
		TextView locTABViewtextview = (TextView) localView
				.findViewById(R.id.tabtitle);
		localImageView.setBackgroundResource(paramInt);
		locTABViewtextview.setText(paramString1);
		TabHost.TabSpec localTabSpec = paramFragmentTabHost
				.newTabSpec(paramString2);
		localTabSpec.setIndicator(localView);
		paramFragmentTabHost.addTab(localTabSpec, paramClass, null);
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
	public void onStepView(int position) {

	}

	@Override
	protected void dealloc() {
		// The activity is looked up by class name in ActivityStack; the instanceof test also
		// passes over a null result, so nothing is reloaded if that screen is gone.
		Activity fragment = ActivityStack.getInstance().getActivity(
				PlannerOrderDetailActivity.class.getName());
		if (fragment instanceof OnReloadListener) {
			((OnReloadListener) fragment).onReload();
		}
		Log.d("test", "dealloc()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after finishing, so the superclass never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onChanaged(Fragment fragments) {
		Logger.debug(LOGTAG, "fragments:" + fragments);
		// A new Bundle is built on every change, so each fragment gets the current contractId,
		// orderId and type, tagged with this activity as the source.
		Bundle args = new Bundle();
		args.putString("fromActivity", "EscrowDepositActivity");
		args.putInt("contractId", contractId);
		args.putString("orderId", orderId);
		args.putInt("type", type);
		fragments.setArguments(args);
	}

	@Override
	public void onStepView(int position, Bundle args) {
		mTabHost.setCurrentTab(position);
		myStyleSeekBar.setStep(position + 1);
		section_title.setText(getResources().getString(
				R.string.text_fragment_payment_step2));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Hit-tests the touch against the focused EditText's window rectangle. For an EditText at
		// left 40 and width 200, right is 240: x=100 keeps the keyboard, but x=240 hides it,
		// because the bounds are strict.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// With no focus, or focus on something other than an EditText, the keyboard is left alone.
		return false;
	}

	// 获取InputMethodManager，隐藏软键盘
	private void hideSoftInput(IBinder token) {

		// HIDE_NOT_ALWAYS leaves the keyboard up if it was explicitly forced open; a null token
		// skips the call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

}
