/*
 * Second step of the bid flow: the user picks one of three wish options while a countdown runs,
 * then moves on to a third-step screen. initData reads the order extras and starts the countdown
 * from the passed countDownTime. The radio listener keeps bidWish in step with the checked option.
 * goNext forwards all extras plus bidWish, opening the site-layout screen when shopperAlias is
 * "sitelayout" and the individual screen for any other non-empty alias. dealloc stops the
 * countdown.
 */
package com.easy.wed2b.activity.recommend.newly;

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

/**
 * 新人竞价订单, 选择许愿方式
 *
 */
public class BidStep2Activity extends AbstractBaseActivity {

	private TextView btnBack = null;
	private TextView txtTitle = null;
	private RadioGroup radioGroup = null;
	private LinearLayout btnNext = null;
	private CountdownChronometerMil mCountDownTime = null;
	
	private String userId = null;
	private String orderId = null;
	private String shopperAlias = null;
	/**
	 * Stays 0 when the extra is absent, since Bundle.getLong defaults to 0; the value is passed on
	 * unchanged to step three.
	 */
	private long countDownTime = 0;
	/**
	 * Holds the chosen wish's text, not a view id; it is sent to step three as the "bidWish"
	 * extra.
	 */
	private String bidWish = null;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_bid_second_step);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
		txtTitle.setText(this.getString(R.string.text_bid_second_step));
		
		btnNext = (LinearLayout) this.findViewById(R.id.activity_bid_second_layout_btn_next);
		
		mCountDownTime = (CountdownChronometerMil) findViewById(R.id.activity_bid_second_step_countdowntime);
		// Shows only the second and third format arguments, each zero-padded to two digits.
		mCountDownTime.setCustomChronoFormat("%2$02d:%3$02d");
		
		btnNext.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		
		radioGroup = (RadioGroup) this.findViewById(R.id.activity_bid_second_step_wish_choose);
		radioGroup.setOnCheckedChangeListener(listener);
		// Seeds bidWish with option 1's text so goNext has a value even if the radio listener
		// never fires.
		bidWish = this.getString(R.string.text_bid_second_wish_choose_1);
	}
	
	private void startCountDownTime(){
		// The base is the raw value from the extras; with no extras it is 0.
		mCountDownTime.setBase(countDownTime);  
		mCountDownTime.start();
	}
	
	private void stopCountDownTime(){
		if(mCountDownTime != null){
			mCountDownTime.stop();
		}
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			userId = bundle.getString("userId");
			orderId = bundle.getString("orderId");
			shopperAlias = bundle.getString("shopperAlias");
			countDownTime = bundle.getLong("countDownTime");
		}
		// Runs even when there were no extras, so initView must have assigned mCountDownTime
		// before this.
		startCountDownTime();
	}

	@Override
	protected void onUIButtonClick(View view) {

		switch (view.getId()) {
		case R.id.activity_bid_second_layout_btn_next:
			goNext();
			break;
		case R.id.navigation_btn_back:
			this.finish();
			break;
		}
	}
	
	/**
	 * 过渡到下一个界面
	 */
	private void goNext() {
		// A null or empty alias makes the next button do nothing.
		if(shopperAlias != null && !shopperAlias.equals("")){
			if(shopperAlias.equals("sitelayout")){
				Intent intent = new Intent(BidStep2Activity.this, BidNewlyStep3SiteLayoutActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("orderId", orderId);
				intent.putExtra("shopperAlias", shopperAlias);
				intent.putExtra("countDownTime", countDownTime);
				intent.putExtra("bidWish", bidWish);
				this.startActivity(intent);
				// The return keeps the individual-screen branch below from also launching.
				return;
			}
			Intent intent = new Intent(BidStep2Activity.this, BidNewlyStep3IndividualActivity.class);
			intent.putExtra("userId", userId);
			intent.putExtra("orderId", orderId);
			intent.putExtra("shopperAlias", shopperAlias);
			intent.putExtra("countDownTime", countDownTime);
			intent.putExtra("bidWish", bidWish);
			this.startActivity(intent);
		}
	}

	@Override
	protected void dealloc() {
		stopCountDownTime();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key and the navigation back button both just finish this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Unknown ids leave bidWish unchanged.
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

}
