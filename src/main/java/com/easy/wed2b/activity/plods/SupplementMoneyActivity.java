/*
 * Runs the price-difference supplement screen: a title bar, a step heading and a fragment tab host
 * holding one ContractFragment tab. initData reads contractId and type from the launching intent.
 * onChanaged copies them, with a fromActivity marker, into the arguments of the fragment the tab
 * host reports. Fragment step callbacks and the back key just finish the screen, and the dealloc
 * hook asks PlannerOrderDetailActivity, if it is still on the ActivityStack, to reload. Touch
 * dispatch hides the soft keyboard when a tap lands outside the focused EditText.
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
import com.easy.wed2b.activity.plods.fragment.ContractFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.DisplayOptions;
import unnamed.ActivityStack;
import unnamed.ImageOptionsFactory;
import unnamed.Logger;
import unnamed.LogTagUtil;

/**
 * 
 * 补差价
 */
public class SupplementMoneyActivity extends AbstractBaseActivity implements OnStepViewListener, MyFragmentTabHost.OnFragmentChangedListener{

	
	private static final String LOGTAG=LogTagUtil.makeLogTag(SupplementMoneyActivity.class);
	private TextView btnBack = null;
	private TextView txtTitle = null;
	//标题
	private TextView section_title;
	//头像加载
	private DisplayOptions options = null;
	
	private int contractId;
	private int type;
	private MyFragmentTabHost mTabHost;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_supplement_money);
		options = ImageOptionsFactory.createDisplayOptions(R.drawable.avater_icon,
				R.drawable.avater_icon, R.drawable.avater_icon);

	}

	@Override
	protected void initView() {
		btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
		txtTitle.setText(this.getResources().getString(R.string.text_fragment_supplement_money_title));
		
		section_title=(TextView) this.findViewById(R.id.section_title_txt);
		section_title.setText(this.getResources().getString(R.string.text_fragment_supplement_step1));
		
		mTabHost=(MyFragmentTabHost) this.findViewById(R.id.tabhost);
		// The change listener is set before setup and addTab, so it is in place before the first
		// tab is added.
		mTabHost.setChanagedListener(SupplementMoneyActivity.this);
		// setup needs the support FragmentManager and the container id android.R.id.tabcontent,
		// where tab fragments are placed.
		mTabHost.setup(this,getSupportFragmentManager(), android.R.id.tabcontent);
		addCustomTab(this,getString(R.string.text_demand_detail_tab_title), "contract", R.drawable.tab_foucesd_selector,ContractFragment.class,mTabHost);
				
		//监听事件
	    btnBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
			Bundle bundle=this.getIntent().getExtras();
			// The intent must carry extras; a missing key reads as 0 through getInt's default.
			contractId=bundle.getInt("contractId");
			type=bundle.getInt("type");
	}

	/**
	 * 动态添加tab项
	 */
	private void addCustomTab(Context context,String title,String tag ,int iconImageResources, Class<?> fragment,MyFragmentTabHost mTabHost){
		final LayoutInflater layoutInflater=LayoutInflater.from(context);
		final View newTab=layoutInflater.inflate(R.layout.tab_customtab, null);
		
		ImageView tabIcon=(ImageView) newTab.findViewById(R.id.tab_icon);
		TextView tabTitle=(TextView) newTab.findViewById(R.id.tabtitle);
		
		tabIcon.setBackgroundResource(iconImageResources);
		tabTitle.setText(title);
		 TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
		    tabSpec.setIndicator(newTab);
		  // No arguments are passed here; the fragment gets contractId and type later, in
		  // onChanaged.
		  mTabHost.addTab(tabSpec, fragment, null);
	}

	@Override
	protected void onUIButtonClick(View V) {
		switch (V.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void dealloc() {
		// Looks up the order detail screen by class name so it can refresh after this screen
		// closes; nothing happens if it is gone or does not implement OnReloadListener.
		Activity activity=ActivityStack.getInstance().getActivity(PlannerOrderDetailActivity.class.getName());
		if(null!=activity){
			if(activity instanceof OnReloadListener){
				((OnReloadListener)activity).onReload();
			}
		}
	}

	@Override
	public void onStepView(int index, Bundle paramsBundle) {
		// Any step signal from a fragment closes this screen, whatever the index or bundle.
		finish();		
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so super never handles it and finish() is the only
		// effect.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStepView(int index) {}

	@Override
	public void onChanaged(Fragment fragments) {
		Logger.debug(LOGTAG, "fragments:" + fragments);
		Bundle bundle = new Bundle();
		bundle.putString("fromActivity", "SupplementMoneyActivity");
		bundle.putInt("contractId", contractId);
		bundle.putInt("type", type);

		// The fragment receives a fresh Bundle each time the tab host reports it, so these values
		// replace any earlier arguments.
		fragments.setArguments(bundle);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so the keyboard decision happens once per gesture; super is
		// still called, so the tap reaches the views either way.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// Bounds in window coordinates. Example: an EditText at (20,100) sized 300x48 gives
			// left 20, right 320, top 100, bottom 148; a tap at (50,200) falls below bottom, so
			// this returns true and the keyboard hides.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// The comparisons are strict, so a tap exactly on an edge, such as x = 20 above,
			// counts as outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {

				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInput(IBinder token) {
		// A null token means the focused view has no window; HIDE_NOT_ALWAYS leaves a keyboard
		// that was forced open.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);

		}
	}
}
