/*
 * Runs a three-step supplement flow: a step seek bar sits above a fragment tab host holding a
 * contract fragment, a payment fragment and a confirmation fragment. initView builds the tabs, and
 * initData reads contractId and type from the intent extras. For each fragment the tab host
 * reports, onChanaged passes both values and a fromActivity marker as its arguments. onStepView
 * switches tabs and the section title. Both back paths finish the screen, and a touch outside a
 * focused EditText hides the soft keyboard.
 */
package com.easy.wed2b.activity.plods;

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
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.fragment.ContractFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentConfirmFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentTwoFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;
import com.framework.greendroid.widget.MyStyleSeekBar;

import unnamed.DisplayOptions;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class BackMoneySupplementMoneyActivity extends AbstractBaseActivity
		implements OnStepViewListener,MyFragmentTabHost.OnFragmentChangedListener {

	private static final String LOGTAG = LogTagUtil
			.getTag(BackMoneySupplementMoneyActivity.class);

	private TextView btnBack = null;
	private TextView txtTitle = null;
	
	private TextView section_title;
	private DisplayOptions options = null;
	private MyFragmentTabHost mTabHost;
	private MyStyleSeekBar myStyleSeekBar;
	private int contractId;
	
	private int type;
	/**
	 * Section titles by step; onStepView reads entries 0 and 1.
	 */
	private int[] resId={R.string.text_fragment_supplement_step1
			,R.string.text_fragment_site_layout_money_step2
			,R.string.text_fragment_site_layout_money_step3
		};
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_back_money_supplement);
		options = ImageOptionsFactory.createOptions(R.drawable.avater_icon,
				R.drawable.avater_icon, R.drawable.avater_icon);
	}
	
	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getResources().getString(R.string.text_fragment_supplement_money_title));
		section_title=(TextView)findViewById(R.id.section_title_txt);
		section_title.setText(getResources().getString(R.string.text_fragment_supplement_step1));
				myStyleSeekBar=(MyStyleSeekBar)findViewById(R.id.fragment_payment_stepview);
				// Colon-separated labels for the three steps, one per tab added below.
				myStyleSeekBar.setStepValue("完善合同信息:完善付款信息:易结确认");
		
		mTabHost = (MyFragmentTabHost)findViewById(R.id.tabhost);
		mTabHost.setChanagedListener(this);
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		// Tabs are added in step order, so positions 0, 1 and 2 are the indexes onStepView passes
		// to setCurrentTab.
		addCustomTab(this, getString(R.string.text_demand_detail_tab_title),  
				"contract",R.drawable.tab_foucesd_selector, ContractFragment.class, mTabHost);
		addCustomTab(this, getString(R.string.text_transaction_detail_tab_title), 
				"payment",R.drawable.tab_foucesd_selector, PaymentTwoFragment.class, mTabHost);
		addCustomTab(this, getString(R.string.text_transaction_detail_tab_title), 
				"confirm",R.drawable.tab_foucesd_selector, PaymentConfirmFragment.class, mTabHost);
		btnBack.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		// Bundle.getInt gives 0 for an absent key, so a missing contractId or type reaches the
		// fragments as 0.
		Bundle bundle=getIntent().getExtras();
		contractId=bundle.getInt("contractId");
		type=bundle.getInt("type");
	}

	@Override
	protected void dealloc() {

	}
	
	/**
	 * Builds an icon-and-title indicator and registers cls under tag with null arguments; the real
	 * arguments are set later in onChanaged.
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
		// The back key finishes the screen and returns true to consume the event; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BackMoneySupplementMoneyActivity.this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Switches to tab currentIndex, then sets the section title from resId for index 0 or 1; index
	 * 2, the confirm tab, leaves the title as it was.
	 */
	@Override
	public void onStepView(int currentIndex, Bundle bundle) {
		mTabHost.setCurrentTab(currentIndex);
		switch (currentIndex) {
		case 0:
		section_title.setText(getResources().getString(resId[0]));
		break;
		case 1:
		section_title.setText(getResources().getString(resId[1]));
		break;
		}
	}

	@Override
	public void onStepView(int type) {
	}

	/**
	 * Fragment.setArguments fails once the fragment's state is saved, so the tab host must report
	 * a fragment before it is attached. The values passed are whatever initData has read by then.
	 */
	@Override
	public void onChanaged(Fragment fragments) {
		Logger.log(LOGTAG, "fragments:"+fragments);
		Bundle bundle=new Bundle();
		bundle.putString("fromActivity", "SupplementMoneyActivity");
		bundle.putInt("contractId", contractId);
		bundle.putInt("type", type);
		fragments.setArguments(bundle);
	}
/**
 * 实现非编辑框键盘隐藏
 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Checked only on ACTION_DOWN and before the normal dispatch, so the touch still reaches
		// its target after the keyboard is hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Strict comparisons make a touch exactly on an edge count as outside. Example: an EditText at
	 * (100, 200) sized 300x50 gives right 400 and bottom 250, so a touch at (150, 260) returns
	 * true.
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

	/**
	 * A null token skips the call; HIDE_NOT_ALWAYS leaves in place a keyboard that was shown with
	 * SHOW_FORCED.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
}
