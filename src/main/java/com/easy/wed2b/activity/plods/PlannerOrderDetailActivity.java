/*
 * Shows one planner order: it reads the order bean from the launching intent's "bean" extra, fills
 * the header with its number, time, contacts and avatar, then requests the order's current
 * contract step. Tabs are created only when that step response arrives, so the tab host starts
 * empty and every tab fragment is built after payInfo is known. On each tab switch, onChanaged
 * gives the shown fragment a payInfo bundle carrying the order's ids. Callbacks for area choice,
 * image results, steps, contract and cancel data and reloads are forwarded only to the current
 * fragment, and only when it implements the matching listener.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.PayDetailStepBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.bean.PlannerOrderListInfoBean;
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.activity.itf.OnAreaListener;
import com.easy.wed2b.activity.itf.OnCancelDataListener;
import com.easy.wed2b.activity.itf.OnContractDataListener;
import com.easy.wed2b.activity.itf.OnDemandCallbackListener;
import com.easy.wed2b.activity.itf.OnImagePickerListener;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.fragment.ContractsManagedFragment;
import com.easy.wed2b.activity.plods.fragment.DemandDetailFragment;
import com.easy.wed2b.activity.plods.fragment.WeddingServiceFragment;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.widget.MyFragmentTabHost;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.io.File;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.ImagePathResolver;
import unnamed.ImageOptionsFactory;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.ActivityStack;
import unnamed.StoragePaths;
import unnamed.DisplayOptions;
import unnamed.ImageLoader;

public class PlannerOrderDetailActivity extends AbstractBaseActivity
        implements OnAreaListener, OnCancelDataListener, OnContractDataListener,
                   OnDemandCallbackListener, OnReloadListener, OnStepViewListener,
                   MyFragmentTabHost.OnFragmentChangedListener {
    /**
     * Log tag derived from this class, used by every Logger.debug call here.
     */
    private static final String LOGTAG = LogTagUtil.getTag(PlannerOrderDetailActivity.class);

    /**
     * Order passed in by the caller. The contract callbacks below write contract id, type and
     * number back onto this same object, so it holds the latest values seen by this screen.
     */
    private PlannerOrderListInfoBean orderInfo;

    private TextView btnBack = null;
    private TextView txtTitle = null;

    private TextView txtDemandNum = null;
    private TextView txtDemandTime = null;

    private ImageView headerImg = null;

    private TextView txtName = null;
    private TextView txtPhone = null;
    private TextView txtWeiXin = null;
    private TextView txtQQ = null;

    private MyFragmentTabHost mTabHost = null;

    /**
     * Avatar display options built once in setContentView and reused by initData.
     */
    private DisplayOptions options = null;

    /**
     * Name of the camera photo that onActivityResult looks up under the storage root's pictures
     * folder.
     */
    private String IMAGE_FILE_NAME = "";

    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture; the same
     * code is passed on to the fragment.
     */
    private final int REQUESTCODE_PICK = 1000;
    private final int REQUESTCODE_TAKE = 1001;

    /**
     * Step data from the server, stored by initCurStep; onChanaged adds the order ids to it and
     * hands it to each newly shown tab fragment.
     */
    private PayDetailStepInfoBean payInfo = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_plorder_order_detail);

        options = ImageOptionsFactory
                .createOptions(R.drawable.avater_icon, R.drawable.avater_icon, R.drawable.avater_icon);

        // Extras are read without a null check, so the activity must be started with a parcelable
        // order under "bean".
        Bundle extra = this.getIntent().getExtras();
        PlannerOrderListInfoBean bean = extra.getParcelable("bean");
        setOrderInfo(bean);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

        txtTitle.setText(getResources().getString(R.string.text_plorder_order_detail_title));

        btnBack.setOnClickListener(this);

        txtDemandNum = (TextView) findViewById(R.id.activity_plorder_order_num);
        txtDemandTime = (TextView) findViewById(R.id.activity_plorder_order_time);

        headerImg = (ImageView) findViewById(R.id.activity_plorder_order_avater);

        txtName = (TextView) findViewById(R.id.activity_plorder_order_name);
        txtPhone = (TextView) findViewById(R.id.activity_plorder_order_phone);
        // Underlines the phone number so it reads as a link; taps on it reach tel() through
        // onUIButtonClick.
        txtPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtPhone.getPaint().setAntiAlias(true);
        txtWeiXin = (TextView) findViewById(R.id.activity_plorder_order_weixin);
        txtQQ = (TextView) findViewById(R.id.activity_plorder_order_qq);

        txtPhone.setOnClickListener(this);

        // The host is set up here but left empty; tabs are added later by initTab, once the step
        // request succeeds.
        mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
        mTabHost.setChanagedListener(this);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
    }

    /**
     * Builds the tabs from the contract type in the step response. Any type other than 3 gets the
     * demand detail, wedding service and transaction tabs; type 3 gets only the last two. The
     * transaction tab is always added last, with isLast true.
     */
    private void initTab(int contractType) {
        // contract type 3 has no demand detail tab
        if (contractType != 3) {
            addCustomTabLineRight(PlannerOrderDetailActivity.this,
                    getString(R.string.text_demand_detail_tab_title), "demandDetail",
                    R.drawable.tab_foucesd_selector, false, DemandDetailFragment.class, mTabHost);
        }

        addCustomTabLineRight(PlannerOrderDetailActivity.this,
                getString(R.string.text_wedding_service_tab_title), "weddingService",
                R.drawable.tab_foucesd_selector, false, WeddingServiceFragment.class, mTabHost);
        addCustomTabLineRight(PlannerOrderDetailActivity.this,
                getString(R.string.text_transaction_detail_tab_title), "transaction",
                R.drawable.tab_foucesd_selector, true, ContractsManagedFragment.class, mTabHost);
    }

    @Override
    protected void initData() {
        txtDemandNum.setText("订单编号:" + getOrderInfo().getOrderNumber());
        txtDemandTime.setText(getOrderInfo().getCreateTime());

        txtPhone.setText(getOrderInfo().getMobile());
        txtName.setText(getOrderInfo().getNickname());
        // The weixin and QQ rows are hidden when their value is null or empty and filled
        // otherwise; phone and name are set without such a check.
        if (getOrderInfo().getWeixin() == null || getOrderInfo().getWeixin().equals("")) {
            txtWeiXin.setVisibility(View.GONE);
        } else {
            txtWeiXin.setText(getOrderInfo().getWeixin());
        }

        if (getOrderInfo().getQq() == null || getOrderInfo().getQq().equals("")) {
            txtQQ.setVisibility(View.GONE);
        } else {
            txtQQ.setText(getOrderInfo().getQq());
        }

        ImageLoader.getInstance().displayImage(getOrderInfo().getAvatar(), headerImg, options);

        // The order id is sent as the business id. The response drives initCurStep, which builds
        // the tabs.
        doRequestStep(UserSession.getInstance(this).getUserId(), "" + getOrderInfo().getOrderId());
    }

    /**
     * Inflates a custom indicator with an icon and a title, then registers a fragment class under
     * the given tag. No arguments are passed here; payInfo reaches the fragment later through
     * onChanaged.
     */
    private void addCustomTabLineRight(Context ctx, String label, String tag, int drawable,
            boolean isLast, Class<?> cls, MyFragmentTabHost tabHost) {
        View indicator = LayoutInflater.from(ctx).inflate(R.layout.tab_customtab_line_right, null);
        ImageView image = (ImageView) indicator.findViewById(R.id.tab_icon);
        TextView txtTitle = (TextView) indicator.findViewById(R.id.tabtitle);

        // For the last tab the title's compound drawables are cleared, so only the earlier tabs
        // keep whatever the layout sets on the title.
        if (isLast) {
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        image.setBackgroundResource(drawable);
        txtTitle.setText(label);

        TabHost.TabSpec spec = tabHost.newTabSpec(tag);

        spec.setIndicator(indicator);
        tabHost.addTab(spec, cls, null);
    }

    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_btn_back:
                finish();
                break;
            case R.id.activity_plorder_order_phone:
                tel();
                break;
            default:
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer prefilled with the order's mobile number without placing the
     * call. Any failure, such as no app handling the intent, goes to ErrorHandler.
     */
    private void tel() {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_DIAL,
                    android.net.Uri.parse("tel:" + getOrderInfo().getMobile()));
            startActivity(intent);
        } catch (Exception e) {
            ErrorHandler.handleError(this, e);
        }
    }

    /**
     * On teardown, finds the order list activity if it is still in the activity stack and asks it
     * to reload, so the list reflects changes made on this screen.
     */
    @Override
    protected void dealloc() {
        Activity activity =
                ActivityStack.getInstance().getActivityByName(PlannerOrderListActivity.class.getName());
        if (activity instanceof OnReloadListener) {
            ((OnReloadListener) activity).onReload();
        }
    }

    /**
     * Back always finishes this activity and consumes the event; other keys keep their default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called by the tab host with the fragment being shown. payInfo is set here because tabs exist
     * only after initCurStep has stored it. The same payInfo field is updated with newuid, type
     * and order id on every switch and put under "payInfo".
     */
    @Override
    public void onChanaged(Fragment fragments) {
        Logger.debug(LOGTAG, "fragments:" + fragments);
        Bundle bundle = new Bundle();
        payInfo.setNewUid(getOrderInfo().getNewuid());
        payInfo.setType(getOrderInfo().getType());
        payInfo.setOrderId(getOrderInfo().getOrderId());
        bundle.putParcelable("payInfo", payInfo);
        fragments.setArguments(bundle);
    }

    public PlannerOrderListInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(PlannerOrderListInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * The area choice goes to the current fragment only if it implements OnAreaListener; otherwise
     * it is dropped.
     */
    @Override
    public void onSelect(WedAreaBean bean) {
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnAreaListener) {
            ((OnAreaListener) fragment).onSelect(bean);
        }
    }

    /**
     * Turns a gallery or camera result into a file path and passes it, with the request code, to
     * the current fragment if it implements OnImagePickerListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(LOGTAG, "data:" + data);
        String path = "";
        // Gallery picks are used only on RESULT_OK, and their content URI is resolved to a path.
        if (requestCode == REQUESTCODE_PICK) {
            if (resultCode == RESULT_OK) {
                path = ImagePathResolver.resolvePath(this, data.getData());
            }
        }
        // Camera results are accepted for any result code other than RESULT_CANCELED. The path is
        // rebuilt from the storage root and IMAGE_FILE_NAME rather than read from data.
        if (requestCode == REQUESTCODE_TAKE) {
            if (resultCode != RESULT_CANCELED) {
                try {
                    path = Uri.fromFile(new File(
                            StoragePaths.getRootPath() + "pictures/" + IMAGE_FILE_NAME))
                            .getPath();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }
        // An unknown request code, a cancelled result or an unresolved path leaves path empty or
        // null, and nothing is forwarded.
        if (path == null || path.equals("")) {
            return;
        }
        Logger.debug(LOGTAG, "path:" + path);
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnImagePickerListener) {
            ((OnImagePickerListener) fragment).onShowImage(requestCode, path);
        }
    }

    /**
     * Reads contractId, contractType and contractNumber from the bundle (missing ints read as 0, a
     * missing string as null), stores them on orderInfo, then forwards step and bundle to the
     * current fragment.
     */
    @Override
    public void onStepView(int step, Bundle data) {
        int contractId = data.getInt("contractId");
        int contractType = data.getInt("contractType");
        String contractNumber = data.getString("contractNumber");

        getOrderInfo().setContractId(contractId);
        getOrderInfo().setContractType(contractType);
        getOrderInfo().setContractNumber(contractNumber);

        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnStepViewListener) {
            ((OnStepViewListener) fragment).onStepView(step, data);
        }
    }

    /**
     * A step change without data, forwarded unchanged to a current fragment that implements
     * OnStepViewListener.
     */
    @Override
    public void onStepView(int step) {
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnStepViewListener) {
            ((OnStepViewListener) fragment).onStepView(step);
        }
    }

    @Override
    public void callback(Bundle data) {
    }

    /**
     * Reload requests reach only the current tab fragment, and only if it implements
     * OnReloadListener.
     */
    @Override
    public void onReload() {
        Logger.debug(LOGTAG, "onReload:" + mTabHost.getCurFragment());
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnReloadListener) {
            ((OnReloadListener) fragment).onReload();
        }
    }

    /**
     * Stores the payload's data as payInfo before building the tabs, so onChanaged can read it
     * once the first fragment appears.
     */
    private void initCurStep(PayDetailStepBean bean) {
        payInfo = bean.getData();
        initTab(payInfo.getContractType());
    }

    /**
     * Fetches the current contract signing steps for the user and order with a GET that skips the
     * cache, so initData always gets fresh step data.
     */
    private void doRequestStep(String uid, String businessid) {

        HttpTaskCore<PayDetailStepBean> mTask = new HttpTaskCore<PayDetailStepBean>(
                new HttpHandlerCoreListener() {

                    @Override
                    public void onSuccess(Object object) {
                        handleStepBean((PayDetailStepBean) object);
                    }

                    private void handleStepBean(PayDetailStepBean bean) {
                        initCurStep(bean);
                    }

                    // The failure message is wrapped in a ServerFailedException with code "201"
                    // and caught at once, so ErrorHandler receives it like other exceptions. No
                    // tabs are built in this case.
                    @Override
                    public void onFailure(String msg) {
                        try {
                            throw new ServerFailedException("201", msg);
                        } catch (Exception e) {
                            ErrorHandler.handleError(PlannerOrderDetailActivity.this.getBaseContext(), e);
                        }
                    }
                }, PayDetailStepBean.class);

        mTask.sendRequest(this, "http://app.example",
                "/newtrade/current-sign-contract-steps",
                ApiParams.getOrderSummaryParams(uid, businessid), TaskType.GET,
                TaskCacheType.UN_READ_CACHE);
    }

    /**
     * Forwards contract data and its flag to the current fragment without touching orderInfo.
     */
    @Override
    public void callback(Bundle data, int flag) {
        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnContractDataListener) {
            ((OnContractDataListener) fragment).callback(data, flag);
        }
    }

    /**
     * Updates only the contract id and number on orderInfo, leaving the contract type unchanged,
     * then forwards to the current fragment if it implements OnContractDataListener.
     */
    @Override
    public void callbackData(Bundle data, int flag) {
        int contractId = data.getInt("contractId");
        String contractNumber = data.getString("contractNumber");

        getOrderInfo().setContractNumber(contractNumber);
        getOrderInfo().setContractId(contractId);

        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnContractDataListener) {
            ((OnContractDataListener) fragment).callbackData(data, flag);
        }
    }

    /**
     * Uses the same bundle keys as onStepView: id, type and number are copied onto orderInfo
     * before forwarding to a current fragment that implements OnCancelDataListener.
     */
    @Override
    public void cancelCallBackData(Bundle data, int flag) {
        int contractId = data.getInt("contractId");
        int contractType = data.getInt("contractType");
        String contractNumber = data.getString("contractNumber");

        getOrderInfo().setContractId(contractId);
        getOrderInfo().setContractType(contractType);
        getOrderInfo().setContractNumber(contractNumber);

        Fragment fragment = mTabHost.getCurFragment();
        if (fragment instanceof OnCancelDataListener) {
            ((OnCancelDataListener) fragment).cancelCallBackData(data, flag);

        }
    }
}
