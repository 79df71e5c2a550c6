/*
 * Tabbed screen for completed bids with two tabs, newcomers and brands, each backed by its own
 * fragment in a MyFragmentTabHost. The back button and the back key both finish the activity.
 * onTabRefresh passes the refresh on to the current tab's fragment when that fragment implements
 * OnTabListener.
 */
package com.easy.wed2b.activity.recommend;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseFragmentActivity;
import com.easy.wed2b.activity.fragment.BidCompleteBusinessFragment;
import com.easy.wed2b.activity.fragment.BidCompleteNewlyWedFragment;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.LogTagUtil;
import unnamed.Logger;

@Deprecated
public class BidCompletedActivity extends AbstractBaseFragmentActivity
implements View.OnClickListener, OnTabListener, MyFragmentTabHost.OnFragmentChangedListener {

/**
 * Tag used by the debug log line in onTabRefresh.
 */
private final static String LOGTAG = LogTagUtil
    .makeLogTag(BidCompletedActivity.class);

/**
 * Tab
 */
private MyFragmentTabHost mTabHost = null;

private TextView btnBack = null;

private TextView txtTitle = null;

@Override
protected void setContentView() {
    setContentView(R.layout.activity_recommend_order);
}

@Override
protected void initView() {
    btnBack = (TextView) findViewById(R.id.navigation_btn_back);
    txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

    mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
    // The change listener is set before setup; setup gets the support fragment manager and
    // android.R.id.tabcontent as the container for tab fragments.
    mTabHost.setChanagedListener(this);
    mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

    // 新助人
    addCustomTab(this, getResources().getString(
	    R.string.text_from_newcomers_tab_title), "newComers",
	    R.drawable.tab_foucesd_selector,
	    BidCompleteNewlyWedFragment.class, mTabHost);

    // 品牌商
    addCustomTab(this, getResources().getString(
	    R.string.text_from_business_tab_title), "business",
	    R.drawable.tab_foucesd_selector,
	    BidCompleteBusinessFragment.class, mTabHost);

    btnBack.setOnClickListener(this);

    txtTitle.setText(getString(R.string.text_biding_complete));

}

/**
 * Builds a tab indicator from tab_customtab and registers fragmentClass under tabTag, which must
 * differ between tabs.
 */
private void addCustomTab(Context context, String title, String tabTag,
	int drawableIcon, Class<?> fragmentClass, MyFragmentTabHost tabHost) {

    // Inflated with a null root because the tab host attaches the indicator itself.
    View tabIndicator = LayoutInflater.from(context).inflate(
	    R.layout.tab_customtab, null);

    ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
    TextView titleText = (TextView) tabIndicator
	    .findViewById(R.id.tabtitle);

    icon.setBackgroundResource(drawableIcon);
    titleText.setText(title);

    @SuppressWarnings("deprecation")
    TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTag);
    tabSpec.setIndicator(tabIndicator);
    // Null arguments, so each tab fragment is created without a Bundle.
    tabHost.addTab(tabSpec, fragmentClass, null);

}

@Override
protected void initData() {

}

@Override
public void onClick(View v) {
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

}

@Override
public void onChanaged(Fragment mFragment) {

}

/*
 * (non-Javadoc)
 * 
 * @see com.easy.wed2b.activity.itf.OnTabListener#onTabRefresh()
 */
@Override
public void onTabRefresh() {
    // Called through OnTabListener; the check below skips current fragments that do not implement
    // it.
    Logger.debug(LOGTAG, "onTabRefresh...");

    // 当前Fragment
    if (mTabHost.getCurFragment() instanceof OnTabListener) {
	OnTabListener fragment = (OnTabListener) mTabHost.getCurFragment();
	fragment.onTabRefresh();
    }
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Finishes directly and returns true so the key is consumed; other keys go to the superclass.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
	finish();
	return true;
    }
    return super.onKeyDown(keyCode, event);
}

}
