/*
 * Tabbed screen for recommended orders, with newcomer and brand tabs backed by BidNewlyWedFragment
 * and BidBusinessFragment in a MyFragmentTabHost. initView wires the host, tabs, title and back
 * button. onTabRefresh passes a refresh to the current tab's fragment when it implements
 * OnTabListener, and the back key finishes the activity.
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
import com.easy.wed2b.activity.fragment.BidBusinessFragment;
import com.easy.wed2b.activity.fragment.BidNewlyWedFragment;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.LogTagUtil;
import unnamed.Logger;

/**
 * <p>
 * Title: RecommendOrdersActivity.java
 * </p>
 * <p>
 * Description: 推荐的订单
 * </p>
 */
@Deprecated
public class RecommendOrdersActivity extends AbstractBaseFragmentActivity implements View.OnClickListener, OnTabListener,
        MyFragmentTabHost.OnFragmentChangedListener {

    /**
     * Tag for the debug line written in onTabRefresh.
     */
    private final static String LOGTAG = LogTagUtil.makeLogTag(RecommendOrdersActivity.class);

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
        mTabHost.setChanagedListener(this);
        // The fragment manager and android.R.id.tabcontent container given here are used by every
        // addTab call that follows.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // 新助人
        addCustomTab(this, getString(R.string.text_from_newcomers_tab_title), "newComers",
                R.drawable.tab_foucesd_selector, BidNewlyWedFragment.class, mTabHost);
        // 品牌商
        addCustomTab(this, getString(R.string.text_from_business_tab_title), "newPartners",
                R.drawable.tab_foucesd_selector, BidBusinessFragment.class, mTabHost);

        btnBack.setOnClickListener(this);

        txtTitle.setText(getString(R.string.text_order_manage_tuijian_order));

    }

    @SuppressWarnings("deprecation")
    private void addCustomTab(Context context, String title, String tabTag, int drawableIcon,
            Class<?> fragmentClass, MyFragmentTabHost tabHost) {

        // Inflated with a null root; the tab host attaches the indicator.
        View tabIndicator = LayoutInflater.from(context).inflate(R.layout.tab_customtab, null);

        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
        TextView titleText = (TextView) tabIndicator.findViewById(R.id.tabtitle);

        icon.setBackgroundResource(drawableIcon);
        titleText.setText(title);

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTag);
        tabSpec.setIndicator(tabIndicator);
        // Null arguments, so the fragment class is instantiated with no Bundle.
        tabHost.addTab(tabSpec, fragmentClass, null);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

        // Only the navigation back button is handled; other ids do nothing.
        switch (view.getId()) {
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

    @Override
    public void onTabRefresh() {
        Logger.debug(LOGTAG, "onTabRefresh...");

        // 当前Fragment
        if (mTabHost.getCurFragment() instanceof OnTabListener) {
            // Only current fragments that implement OnTabListener are refreshed, as the check
            // above ensures.
            OnTabListener fragment = (OnTabListener) mTabHost.getCurFragment();
            fragment.onTabRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing here and returning true consumes the back key; other keys go to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
