/*
 * Hosts two contract tabs, tripartite and two-party, in a fragment tab host driven by a radio
 * group. initView sets up the tab host with the support fragment manager and adds the two tabs in
 * order, so index 0 is TripartiteContractFragment and index 1 is TowSideContractFragment. It then
 * registers the radio group listener. onCheckedChanged maps each radio button to its tab index.
 * initData reads contractType from the intent and checks the two-party button when the value is 2
 * or 3.
 */
package com.easy.wed2b.activity.account;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.account.fragment.TowSideContractFragment;
import com.easy.wed2b.activity.account.fragment.TripartiteContractFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;

/**
 * 我的账户
 */
public class MyAccountActivity extends AbstractBaseActivity implements RadioGroup.OnCheckedChangeListener, MyFragmentTabHost.OnFragmentChangedListener {

    /**** 底部 **/
    private MyFragmentTabHost mTabHost;
    /**
     * Its checked button selects the visible tab through onCheckedChanged.
     */
    private RadioGroup group;
    private RadioButton tripartite_contract_bt, two_sides_contract_bt;
    private View line_view;

    /**
     * 头部
     **/
    private TextView btnBack = null;
    private TextView txtTitle = null;

    /**
     * Stays 1 when the intent carries no contractType extra.
     */
    private int contractType = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_account_main);
    }

    @Override
    protected void initView() {
        line_view = findViewById(R.id.navigation_line);
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
        txtTitle.setText(getResources().getString(R.string.text_my_ccount_title));
        group = (RadioGroup) findViewById(R.id.activity_my_account_group_bt);
        tripartite_contract_bt = (RadioButton) findViewById(R.id.activity_my_account_tripartite_contract_bt);
        two_sides_contract_bt = (RadioButton) findViewById(R.id.activity_my_account_two_sides_contract_bt);
        // Hides the navigation divider line on this screen.
        line_view.setVisibility(View.GONE);

        mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
        mTabHost.setChanagedListener(this);
        // setup comes before any addTab call and names the container that holds the tab fragments.
        mTabHost.setup(this, getSupportFragmentManager(),
                android.R.id.tabcontent);
        // The order of the calls fixes the tab indices that onCheckedChanged uses: this tab is 0
        // and the next is 1. Each tag must be unique within the host.
        this.addCustomTab(this, this.getString(R.string.text_my_ccount_tripartite_contract), "tripartitecontractfragment",
                R.drawable.tab_foucesd_selector, TripartiteContractFragment.class, mTabHost);
        this.addCustomTab(this, this.getString(R.string.text_my_ccount_two_sides_contract), "twosidescontract",
                R.drawable.tab_foucesd_selector, TowSideContractFragment.class, mTabHost);
        btnBack.setOnClickListener(this);
        // The listener is registered only after both tabs exist, so a check change always has a
        // tab to switch to.
        group.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        contractType = getIntent().getIntExtra("contractType", 1);
        /**** 合同类型为2或3时切换到双方合同 **/
        if (contractType == 2||contractType == 3) {
            // Checking the button fires onCheckedChanged, which selects tab 1. For any other
            // value, the first tab added stays current.
            two_sides_contract_bt.setChecked(true);
        }

    }

    /**
     * 添加自定义Tab
     *
     * @param context      上下文对象
     * @param title        标题
     * @param tag          自定义标记名称，该名称确保为唯一值
     * @param activityLogo Tab的Icon资源ID
     * @param activity     要加载的Fragment类
     * @param tabHost      TabHost控件实例对象
     */
    private void addCustomTab(Context context, String title, String tag, int activityLogo, Class<?> activity, MyFragmentTabHost tabHost) {
        // Inflated with no parent, so the indicator view gets its size only from the tab host.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_customtab, null);
        ImageView logo = (ImageView) view.findViewById(R.id.tab_icon);
        TextView lable = (TextView) view.findViewById(R.id.tabtitle);
        logo.setBackgroundResource(activityLogo);
        lable.setText(title);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(view);
        tabHost.addTab(tabSpec, activity, null);
    }

    @Override
    protected void onUIButtonClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_btn_back: {
                this.finish();
            }
            break;
        }
    }

    @Override
    protected void dealloc() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_my_account_tripartite_contract_bt:
                // Indices follow the order in which initView added the tabs.
                mTabHost.setCurrentTab(0);
                break;
            case R.id.activity_my_account_two_sides_contract_bt:
                mTabHost.setCurrentTab(1);
                break;
        }
    }

    @Override
    public void onChanaged(Fragment fragment) {

    }

}
