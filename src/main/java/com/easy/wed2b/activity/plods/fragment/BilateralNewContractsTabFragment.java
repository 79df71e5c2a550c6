/*
 * Hosts the two-party trade flow in a tab host with two tabs: the order step,
 * BilateralNewContractsFragment, and the completion step, BilateralTransactionFragment. It opens
 * on the tab that matches payInfo's current step. Each fragment switched in receives the shared
 * payInfo as its arguments, and contract data reported by the steps is written into that same
 * payInfo. Calls for image picking, reloading, cancelling and step data go to the tab currently
 * shown when it implements the matching interface, and step requests switch the tab.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnCancelDataListener;
import com.easy.wed2b.activity.itf.OnContractDataListener;
import com.easy.wed2b.activity.itf.OnImagePickerListener;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.LogTagUtil;

/**
 * 双边交易【事前下订单】
 *
 */
public class BilateralNewContractsTabFragment extends AbstractBaseFragment
        implements OnCancelDataListener, OnContractDataListener,
        OnImagePickerListener, OnReloadListener,
        OnStepViewListener, MyFragmentTabHost.OnFragmentChangedListener
{
    /** log Tag */
    @SuppressWarnings("unused")
    private static final String LOGTAG = LogTagUtil
            .makeLogTag(BilateralNewContractsTabFragment.class);

    private View mView = null;

    private MyFragmentTabHost mTabHost;

    /** json */
    private PayDetailStepInfoBean payInfo;
    /** 当前处于步骤中 */
    private int curStep = 1;

    public BilateralNewContractsTabFragment()
    {
        // 设置该fragment的实例在configChnage的时候不被销毁，而调用onDestory()
        // 让其在configChanage的时候不被销毁,而保持fragment Live的状态
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        payInfo = getArguments().getParcelable("payInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_bilateral_contracts,
                    container, false);
            initView(mView);
        }
        return mView;
    }

    private void initView(View view)
    {
        mTabHost = (MyFragmentTabHost) view.findViewById(R.id.tabhost);
        // The change listener is registered before tabs are added so onChanaged can hand payInfo
        // to each tab. Steps are 1-based: step 1 opens the order tab (index 0) and step 2 the
        // completion tab (index 1).
        mTabHost.setChanagedListener(this);
        // Tab content is placed in android.R.id.tabcontent and managed by this fragment's child
        // fragment manager.
        mTabHost.setup(getActivity(), getChildFragmentManager(),
                android.R.id.tabcontent);
        // 下订单(申请托管)
        addCustomTab(getActivity(),
                getString(R.string.text_transaction_upload_tab_title),
                "bilateralNewContract", R.drawable.tab_foucesd_selector,
                BilateralNewContractsFragment.class, mTabHost);
        // 交易完结
        addCustomTab(getActivity(),
                getString(R.string.text_transaction_backsection_tab_title),
                "bilateralTransactionConfirm", R.drawable.tab_foucesd_selector,
                BilateralTransactionFragment.class, mTabHost);

        // 根据当前步骤选中对应的tab
        mTabHost.setCurrentTab(payInfo.getCurrentTwoSignContractStep() - 1);
    }

    /**
     * 添加自定义tab 自定义tab样式
     *
     * @param context
     * @param tabLabel
     * @param tabTag
     * @param iconid
     * @param myClass
     * @param tabHost
     */
    private void addCustomTab(Context context, String tabLabel, String tabTag,
            int iconid,
            Class<?> myClass, MyFragmentTabHost tabHost)
    {

        View view = LayoutInflater.from(context).inflate(
                R.layout.tab_customtab, null); // 创建tab view
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        TextView tab_title = (TextView) view.findViewById(R.id.tabtitle);
        imageView.setBackgroundResource(iconid); // 设置icon
        tab_title.setText(tabLabel); // 不设置显示不出标题
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTag); // 创建tab
        tabSpec.setIndicator(view); // 设置
        // Arguments are passed as null here because onChanaged supplies them when the tab is
        // switched in.
        tabHost.addTab(tabSpec, myClass, null); // 链接到相对应的fragment
    }

    @Override
    public void onChanaged(Fragment f)
    {
        // 在切换Intputfragment的时候自动存个值。
        Bundle bundle = new Bundle();
        // The same payInfo object goes to each tab, so contract values set in callbackData or
        // onStepView reach tabs switched to afterwards.
        bundle.putParcelable("payInfo", payInfo);
        f.setArguments(bundle);
    }

    // ----------------------OnImagePickerListener----------------------
    @Override
    public void onShowImage(int resultCode, String originalFilePath)
    {
        // Image results go only to the tab currently shown, and are dropped when it does not
        // implement OnImagePickerListener.
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnImagePickerListener)
        {
            OnImagePickerListener imagePickerListener = (OnImagePickerListener) fragment;
            imagePickerListener.onShowImage(resultCode, originalFilePath);
        }
    }

    @Override
    public void callback(Bundle bundle, int step)
    {

    }

    // ----------------------OnContractDataListener----------------------
    @Override
    public void callbackData(Bundle bundle, int step)
    {
        // The bundle should carry contractId: getInt returns 0 when it is absent, and that 0 is
        // stored. The step value is used directly as the tab index.
        int contractId = bundle.getInt("contractId");
        payInfo.setContractId(contractId);

        mTabHost.setCurrentTab(step);
    }

    @Override
    public void onStepView(int step, Bundle bundle)
    {
        // Contract id, number and type are copied into payInfo before the current tab is told, so
        // both it and later tabs see the new contract.
        int contractId = bundle.getInt("contractId");
        String contractNumber = bundle.getString("contractNumber");
        int contractType = bundle.getInt("contractType");
        payInfo.setContractId(contractId);
        payInfo.setContractType(contractType);
        payInfo.setContractNumber(contractNumber);

        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnContractDataListener)
        {
            OnContractDataListener dataListener = (OnContractDataListener) fragment;
            dataListener.callbackData(bundle, step);
        }
    }

    @Override
    public void onStepView(int step)
    {
        // Step is a tab index here: 1 selects the completion tab, which is what
        // BilateralNewContractsFragment requests once payment is confirmed.
        mTabHost.setCurrentTab(step);
    }

    @Override
    public void onReload()
    {
        // 获取当前Fragment的页面
        Fragment fragment = mTabHost.getCurFragment();
        // Reload requests reach only the visible tab, and only if it implements OnReloadListener.
        if (fragment instanceof OnReloadListener)
        {
            OnReloadListener reloadListener = (OnReloadListener) fragment;
            reloadListener.onReload();
        }
    }

    @Override
    public void cancelCallBackData(Bundle bundle, int position)
    {
        // 获取当前Fragment的页面
        if (mTabHost != null)
        {
            Fragment fragment = mTabHost.getCurFragment();
            if (fragment instanceof OnCancelDataListener)
            {
                ((OnCancelDataListener) fragment)
                        .cancelCallBackData(bundle, 0);
            }
        }
    }
}
