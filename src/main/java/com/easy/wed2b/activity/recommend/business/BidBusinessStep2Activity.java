/*
 * Handles the second step of bidding, where the user picks a bid wish from a radio group while the
 * countdown from step 1 keeps running. bidWish always holds the string of the last checked option
 * and starts as option 1. initData reads the ids, alias and countDownTime from the Intent and
 * starts the chronometer. goNext chooses the planners or the individual third-step screen by
 * shopperAlias and passes all of these values on.
 */
package com.easy.wed2b.activity.recommend.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.framework.greendroid.widget.CountdownChronometerMil;

public class BidBusinessStep2Activity extends AbstractBaseActivity {

	// 导航

	private TextView btnBack = null;
	private TextView txtTitle = null;

	// 主体

	private RadioGroup radioGroup = null;

	// 底部按钮
	private LinearLayout btnNext = null;

	private CountdownChronometerMil mCountDownTime = null;

	private String userId = null;
	private String orderId = null;
	private String shopperAlias = null;
	/**
	 * Stays 0 when the Intent has no extras, and Bundle.getLong also returns 0 when the key is
	 * missing; the chronometer base is then 0.
	 */
	private long countDownTime = 0;

	/**
	 * Sent to step 3 as the chosen option's text, not as an id.
	 */
	private String bidWish = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_bid_second_step);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

		txtTitle.setText(getString(R.string.text_bid_second_step));

		btnNext = (LinearLayout) findViewById(R.id.activity_bid_second_layout_btn_next);
		mCountDownTime = (CountdownChronometerMil) findViewById(R.id.activity_bid_second_step_countdowntime);

		mCountDownTime
				.setCustomChronoFormat("%2$02d:%3$02d");

		btnNext.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		radioGroup = (RadioGroup) findViewById(R.id.activity_bid_second_step_wish_choose);
		radioGroup.setOnCheckedChangeListener(listener);

		// Defaults to the option 1 text, so goNext sends a wish even if the user never changes the
		// radio group.
		bidWish = getString(R.string.text_bid_second_wish_choose_1);
	}

	private void startCountDownTime() {
		// Uses the value step 1 took from its bean, so this screen continues from the same base
		// rather than asking the server again.
		mCountDownTime.setBase(countDownTime);
		mCountDownTime.start();
	}

	private void stopCountDownTime() {
		if (mCountDownTime != null) {
			mCountDownTime.stop();
		}
	}

	@Override
	protected void initData() {
		Bundle arg = getIntent().getExtras();
		if (arg != null) {
			userId = arg.getString("userId");
			orderId = arg.getString("orderId");
			shopperAlias = arg.getString("shopperAlias");
			countDownTime = arg.getLong("countDownTime");
		}

		// Started in initData, after the extras are read; starting it earlier would use the
		// field's initial 0.
		startCountDownTime();
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bid_second_layout_btn_next:
			goNext();
			break;

		case R.id.navigation_btn_back:
			finish();
			break;
		}

	}

	/**
	 * Maps each known radio id to its string; any other checked id leaves bidWish unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.activity_bid_second_wish_choose_1:
				bidWish = getString(R.string.text_bid_second_wish_choose_1);
				break;
			case R.id.activity_bid_second_wish_choose_2:
				bidWish = getString(R.string.text_bid_second_wish_choose_2);
				break;
			case R.id.activity_bid_second_wish_choose_3:
				bidWish = getString(R.string.text_bid_second_wish_choose_3);
				break;
			}
		}
	};

	/**
	 * 跳入下一步
	 */
	private void goNext() {
		// A null or empty alias makes Next do nothing, with no message to the user.
		if (shopperAlias == null || shopperAlias.equals(""))
			return;
		else if (shopperAlias.equals("sitelayout")
				|| shopperAlias.equals("wedplanners")) {
			// The aliases "sitelayout" and "wedplanners" go to the planners screen; every other
			// non-empty alias goes to the individual screen below, with the same five extras.
			Intent intent = new Intent(BidBusinessStep2Activity.this,
					BidBusinesStep3PlannersActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("orderId", orderId);
			intent.putExtra("shopperAlias", shopperAlias);
			intent.putExtra("countDownTime", countDownTime);
			intent.putExtra("bidWish", bidWish);
			startActivity(intent);
		} else {
			Intent intent = new Intent(BidBusinessStep2Activity.this,
					BidBusinessStep3IndividualActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("orderId", orderId);
			intent.putExtra("shopperAlias", shopperAlias);
			intent.putExtra("countDownTime", countDownTime);
			intent.putExtra("bidWish", bidWish);
			startActivity(intent);
		}
	}

	@Override
	protected void dealloc() {
		// Stops the chronometer when the screen is torn down.
		stopCountDownTime();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the event; other keys use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
