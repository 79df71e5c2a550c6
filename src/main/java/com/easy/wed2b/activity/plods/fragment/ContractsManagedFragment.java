/*
 * Hosts the contract-management tabs in a MyFragmentTabHost and keeps the payment-step record,
 * payInfo, that those tabs share. Each time the tab host reports a fragment change, onChanaged
 * puts payInfo into that fragment's arguments. The interface callbacks either update payInfo from
 * a bundle and switch tab, or forward the call to the current tab fragment when it implements the
 * same interface. The fragment is retained: onDestroyView saves the current tab tag and drops the
 * view and tab host, and initView rebuilds them and restores that tab.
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
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnAreaListener;
import com.easy.wed2b.activity.itf.OnCancelDataListener;
import com.easy.wed2b.activity.itf.OnContractDataListener;
import com.easy.wed2b.activity.itf.OnImagePickerListener;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.Logger;
import unnamed.LogUtil;

/**
 * <p/>
 * Description: 合同管理容器
 */
public class ContractsManagedFragment extends AbstractBaseFragment
        implements OnAreaListener,
        OnCancelDataListener,
        OnContractDataListener,
        OnImagePickerListener,
        OnReloadListener,
        OnStepViewListener,
        MyFragmentTabHost.OnFragmentChangedListener {
    
    private static final String LOGTAG = LogUtil.getTag(ContractsManagedFragment.class);
    
    /* ContractsManagedFragment父布局 */
    private View mView = null;
    
    /* 附带的TabHost */
    private MyFragmentTabHost mTabHost;
    
    /* 当前合同信息的Bean */
    private PayDetailStepInfoBean payInfo;
    /**
     * Tag of the tab shown when the view was last destroyed. It is null until the first
     * onDestroyView, and in that case the start tab comes from payInfo.
     */
    private String curTabTag = null;
    
    public ContractsManagedFragment() {
        super();
        // Retained so payInfo survives configuration changes. The view and tab host are
        // released in onDestroyView and rebuilt with the new Activity.
        setRetainInstance(true);// 设置碎片保存
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires a payInfo parcelable in the arguments. The callbacks below change this object,
        // and later tab switches pass it on.
        payInfo = bundle.getParcelable("payInfo");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // mView is null on first creation and after onDestroyView, so each new view gets a fresh
        // tab host.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_contracts_managed, container, false);
            initView(mView);
        }
        return mView;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tag is read before mTabHost is cleared. From here until the next onCreateView
        // mTabHost is null, so the callbacks below depend on the view existing.
        curTabTag = mTabHost.getCurrentTabTag();
        mView = null;
        mTabHost = null;
    }
    
    /**
     * 初始化界面元素
     *
     * @param view
     */
    private void initView(View view) {
        
        mTabHost = (MyFragmentTabHost) view.findViewById(R.id.tabhost);
        // The change listener is registered before any tab is added or selected.
        mTabHost.setChanagedListener(this);
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        
        // Tabs are added in index order 0 to 3: signed, transaction, bilateral, offlineBilateral.
        // Only the last one removes the title's compound drawables.
        addCustomTabLineRight(getActivity(), getString(R.string.text_transaction_signed_tab_title),
                "signed", R.drawable.tab_foucesd_selector, false, SignedFragment.class, mTabHost);
        addCustomTabLineRight(getActivity(), getString(R.string.text_thred_contacts_tab_title),
                "transaction", R.drawable.tab_foucesd_selector, false, TransactionDetailFragment.class,
                mTabHost);
        addCustomTabLineRight(getActivity(), getString(R.string.text_bilateral_contacts_tab_title),
                "bilateral", R.drawable.tab_foucesd_selector, false,
                BilateralNewContractsTabFragment.class, mTabHost);
        addCustomTabLineRight(getActivity(), getString(R.string.text_bilateral_transaction_tab_title),
                "offlineBilateral", R.drawable.tab_foucesd_selector, true,
                BilateralTransactionFragment.class, mTabHost);
        
        // The contract type is used directly as the tab index. For example, type 2 opens the
        // bilateral tab. A rebuilt view goes back to the tab it showed.
        if (curTabTag != null) {
            mTabHost.setCurrentTabByTag(curTabTag);
        } else {
            mTabHost.setCurrentTab(payInfo.getContractType());
        }
    }
    
    /**
     * 添加线下、交易和双方合同的TabHost Item
     *
     * @param context
     * @param title
     * @param tag
     * @param drawable
     * @param removeDrawable
     * @param clss
     * @param tabHost
     */
    private void addCustomTabLineRight(Context context, String title, String tag, int drawable,
                                       boolean removeDrawable, Class<?> clss, MyFragmentTabHost tabHost) {
        // Inflated with no parent because the tab host attaches it as the tab indicator.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_customtab_line_right, null);
        ImageView image = (ImageView) view.findViewById(R.id.tab_icon);
        TextView text = (TextView) view.findViewById(R.id.tabtitle);
        if (removeDrawable) {
            // Clears any drawables on the title TextView; the icon ImageView still gets the given
            // background.
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        image.setBackgroundResource(drawable);
        text.setText(title);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(view);
        tabHost.addTab(tabSpec, clss, null);
    }
    
    /**
     * 切换Tab时向碎片传递Bundle
     */
    @Override
    public void onChanaged(Fragment fragemnt) {
        Logger.debug(LOGTAG, "fragemnt:" + fragemnt);
        // A new bundle is built on every change, so the shown fragment's arguments carry payInfo
        // with the updates made so far.
        Bundle bundle = new Bundle();
        bundle.putParcelable("payInfo", payInfo);
        fragemnt.setArguments(bundle);
    }
    
    /**
     * <p>Title: onSelect</p>
     * 描述:地区选择回调
     *
     * @param area
     */
    @Override
    public void onSelect(WedAreaBean area) {
        // Delivered only if the current tab implements OnAreaListener; otherwise the selection is
        // dropped.
        Fragment fragemnt = mTabHost.getCurFragment();
        if (fragemnt instanceof OnAreaListener) {
            ((OnAreaListener) fragemnt).onSelect(area);
        }
    }
    
    @Override
    public void onStepView(int currentStep, Bundle bundle) {
        // Missing keys fall back to Bundle defaults, 0 or null, which then overwrite payInfo.
        // currentStep is used as a tab index; for instance, 1 shows the transaction tab.
        int contractId = bundle.getInt("contractId");
        String contractNumber = bundle.getString("contractNumber");
        int contractType = bundle.getInt("contractType");
        payInfo.setContractId(contractId);
        payInfo.setContractNumber(contractNumber);
        payInfo.setContractType(contractType);
        mTabHost.setCurrentTab(currentStep);
    }
    
    @Override
    public void onStepView(int currentStep) {
        Fragment fragemnt = mTabHost.getCurFragment();
        if (fragemnt instanceof OnStepViewListener) {
            ((OnStepViewListener) fragemnt).onStepView(currentStep);
        }
    }
    
    @Override
    public void callback(Bundle bundle, int currentTab) {
        // The bundle is ignored; only the tab switches.
        mTabHost.setCurrentTab(currentTab);
        
    }
    
    @Override
    public void onShowImage(int current, String url) {
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnImagePickerListener) {
            ((OnImagePickerListener) fragment).onShowImage(current, url);
        }
    }
    
    @Override
    public void callbackData(Bundle bundle, int currentTab) {
        // Only the contract id is stored in payInfo here before the call goes to the current tab.
        int contractId = bundle.getInt("contractId");
        payInfo.setContractId(contractId);
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnContractDataListener) {
            ((OnContractDataListener) fragment).callbackData(bundle, currentTab);
        }
    }
    
    @Override
    public void onReload() {
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnReloadListener) {
            ((OnReloadListener) fragment).onReload();
        }
    }
    
    @Override
    public void cancelCallBackData(Bundle bundle, int currentTab) {
        int contractId = bundle.getInt("contractId");
        String contractNumber = bundle.getString("contractNumber");
        int contractType = bundle.getInt("contractType");
        payInfo.setContractId(contractId);
        payInfo.setContractNumber(contractNumber);
        payInfo.setContractType(contractType);
        // The current fragment is read before switching tab. The cancel call is therefore
        // forwarded to the tab that was shown when it came in, not the newly selected one.
        Fragment fragment = mTabHost.getCurFragment();
        Logger.debug(LOGTAG, "cancelCallBackData:-fragment");
        mTabHost.setCurrentTab(currentTab);
        
        if (fragment instanceof OnCancelDataListener) {
            ((OnCancelDataListener) fragment).cancelCallBackData(bundle, currentTab);
        }
        
    }
    
}
