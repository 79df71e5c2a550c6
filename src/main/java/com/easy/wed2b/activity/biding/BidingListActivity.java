/*
 * Hosts two fragment tabs, the pushed list and the responded list, in a MyFragmentTabHost. The
 * launching intent's flag, 1 or 2, is read in setContentView, and initView and initData both rely
 * on it having been read there: it selects the starting tab as flag minus 1 and the navigation
 * title. The back key and the nav button both just finish the activity.
 */
package com.easy.wed2b.activity.biding;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.biding.fragment.BidingPushListFragment;
import com.easy.wed2b.activity.biding.fragment.BidingResponseListFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;

public class BidingListActivity extends AbstractBaseActivity implements
		MyFragmentTabHost.OnFragmentChangedListener {
	private MyFragmentTabHost mTabHost;
	private TextView btnBack = null;
	private TextView txtTitle = null;
	/**
	 * 1 selects the pushed list and 2 the responded list; a missing extra reads as 0.
	 */
	private int flag;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_biding_list);
		flag = getIntent().getExtras().getInt("flag");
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
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		btnBack.setOnClickListener(this);

		mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
		mTabHost.setChanagedListener(this);
		mTabHost.setup(this, getSupportFragmentManager(),
				android.R.id.tabcontent);
		addCustomTabLineRight(
				this,
				getString(R.string.text_biding_list_push_title),
				"bidingPushList",
				R.drawable.tab_foucesd_selector,
				false,
				BidingPushListFragment.class,
				mTabHost);
		addCustomTabLineRight(
				this,
				getString(R.string.text_biding_list_response_title),
				"bidingResponseList",
				R.drawable.tab_foucesd_selector,
				false,
				BidingResponseListFragment.class,
				mTabHost);
		// Tab indexes are zero-based in the order added: flag 1 gives tab 0 (pushed) and flag 2
		// gives tab 1 (responded).
		mTabHost.setCurrentTab(flag - 1);
	}

	/**
	 * Inflates a custom indicator with icon and title and registers the fragment class under the
	 * tag. When isReomve is true the title's compound drawables are removed; both calls here pass
	 * false, so they keep them.
	 */
	private void addCustomTabLineRight(Context context, String titleTab,
			String tag, int iconResId, boolean isReomve, Class<?> fragment,
			MyFragmentTabHost mTabHost) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.tab_customtab_line_right, null);
		ImageView iconImg = (ImageView) view.findViewById(R.id.tab_icon);
		TextView txt = (TextView) view.findViewById(R.id.tabtitle);
		if (isReomve) {
			txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		iconImg.setBackgroundResource(iconResId);
		txt.setText(titleTab);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag).setIndicator(view);
		mTabHost.addTab(tabSpec, fragment, null);
	}

	@Override
	protected void initData() {
		String title = "";
		// The title follows the same flag as the starting tab but is set only once, and onChanaged
		// does nothing, so switching tabs leaves the title as set here.
		switch (flag) {
		case 1:
			title = getString(R.string.text_biding_list_push_title);
			break;
		case 2:
			title = getString(R.string.text_biding_list_response_title);
			break;
		default:
			break;
		}
		txtTitle.setText(title);
	}

	@Override
	protected void dealloc() {

	}

	@Override
	public void onChanaged(Fragment fragment) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回按钮时终止
		boolean isChong = false;
		// Consumes the back key and finishes, the same as the nav button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			isChong = true;
		} else {
			isChong = super.onKeyDown(keyCode, event);
		}
		return isChong;
	}

}
