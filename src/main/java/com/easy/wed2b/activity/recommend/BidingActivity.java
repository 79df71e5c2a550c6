/*
 * Tabbed screen for orders that are still being bid on, with newcomer and brand tabs hosted in a
 * MyFragmentTabHost. initView sets up the host, adds both tabs and the title, and the back button
 * and back key finish the activity. onTabRefresh forwards to the current fragment when it
 * implements OnTabListener.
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
import com.easy.wed2b.activity.fragment.BidingBusinessWedFragment;
import com.easy.wed2b.activity.fragment.BidingNewlyWedFragment;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.LogTagUtil;
import unnamed.Logger;

/**
 * <p>
 * Title: BidingActivity.java
 * </p>
 * <p>
 * Description: 正在竞标的订单
 * </p>
 */
@Deprecated
public class BidingActivity extends AbstractBaseFragmentActivity implements View.OnClickListener, OnTabListener,
        MyFragmentTabHost.OnFragmentChangedListener {

    /**
     * The tag is made from RecommendOrdersActivity, so this activity's log lines carry that
     * class's tag.
     */
    private static final String LOGTAG = LogTagUtil.makeLogTag(RecommendOrdersActivity.class);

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
        // setup must come before addCustomTab, since tabs are added to the fragment manager and
        // container set here.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        // 新助人
        addCustomTab(this, getResources().getString(R.string.text_from_newcomers_tab_title),
                "newComers", R.drawable.tab_foucesd_selector, BidingNewlyWedFragment.class,
                mTabHost);

        // 品牌商
        addCustomTab(this, getResources().getString(R.string.text_from_business_tab_title),
                "business", R.drawable.tab_foucesd_selector, BidingBusinessWedFragment.class,
                mTabHost);

        btnBack.setOnClickListener(this);

        txtTitle.setText(getString(R.string.text_biding_my_orders));

    }

    @SuppressWarnings("deprecation")
    private void addCustomTab(Context context, String title, String tabTag, int drawableIcon,
            Class<?> fragmentClass, MyFragmentTabHost tabHost) {

        // A null root leaves attaching the indicator to the tab host.
        View tabIndicator = LayoutInflater.from(context).inflate(R.layout.tab_customtab, null);

        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
        TextView titleText = (TextView) tabIndicator.findViewById(R.id.tabtitle);

        icon.setBackgroundResource(drawableIcon);
        titleText.setText(title);

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTag);
        tabSpec.setIndicator(tabIndicator);
        // No argument Bundle is passed, so each fragment starts without arguments.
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

    @Override
    public void onTabRefresh() {
        Logger.debug(LOGTAG, "onTabRefresh...");

        // 当前Fragment
        if (mTabHost.getCurFragment() instanceof OnTabListener) {
            OnTabListener fragment = (OnTabListener) mTabHost.getCurFragment();
            fragment.onTabRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by finishing; any other key falls through to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
