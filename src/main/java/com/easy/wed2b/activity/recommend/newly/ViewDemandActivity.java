/*
 * Shows the requirements of one order as a pull-to-refresh list of key-value rows. initData reads
 * userId, orderId and title from the intent and POSTs to /shopper/getDemand with a loading
 * indicator, and each pull-down repeats the same request without one. onSuccess hands the parsed
 * ViewDemandBean to initListData, which empties the shared listData, rebuilds it and notifies the
 * adapter. dealloc drops the view, adapter and list references.
 */
package com.easy.wed2b.activity.recommend.newly;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.BidFirstStepAdapter;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.ViewDemandBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.Logger;
import unnamed.LogTagUtil;

public class ViewDemandActivity extends AbstractBaseActivity {
    private static final String LOGTAG = LogTagUtil.getTag(ViewDemandActivity.class);
    private TextView btnBack = null;
    private TextView txtTitle = null;
    private PullToRefreshListView listView = null;

    private String userId = null;
    private String orderId = null;
    private BidFirstStepAdapter mAdapter = null;
    /**
     * This is the same list object given to BidFirstStepAdapter in initView. It is mutated in
     * place and not reassigned until dealloc.
     */
    private List<DynamicKeyValuesBean> listData = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_view_demand);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
        listView = (PullToRefreshListView) findViewById(R.id.activity_view_demand_listview);

        btnBack.setOnClickListener(this);

        listData = new ArrayList<DynamicKeyValuesBean>();
        mAdapter = new BidFirstStepAdapter(this, listData);
        listView.setAdapter(mAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras, because without them getExtras returns null and
        // the reads below throw.
        Bundle bundle = getIntent().getExtras();
        this.userId = bundle.getString("userId");
        this.orderId = bundle.getString("orderId");
        txtTitle.setText(bundle.getString("title"));

        doRequest(this.userId, this.orderId, LoadingType.SHOW);
    }

    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void refresh() {
        doRequest(this.userId, this.orderId, LoadingType.UNSHOW);
    }

    private void initListData(ViewDemandBean bean) {
        // Ends the pull-to-refresh animation, which covers both the first load and later pulls.
        listView.onRefreshComplete();
        listData.clear();

        // Rows added here are marked by type (0 top row, 2 section header, 4 bottom row), while
        // the server-supplied entries are added as they arrive.
        DynamicKeyValuesBean topBean = new DynamicKeyValuesBean();
        topBean.setType(0);
        listData.add(topBean);

        DynamicKeyValuesBean headerBean = new DynamicKeyValuesBean();
        headerBean.setName("婚礼基础信息");
        headerBean.setType(2);
        listData.add(headerBean);
        // getWedMessage must be non-null, since addAll throws on null and nothing on this path
        // catches the exception. Example: three wedMessage entries and two qa entries give 1 + 1 +
        // 3 + 1 + 2 + 1 = 9 rows. With qa null or empty, the second header is skipped and 6 rows
        // remain.
        listData.addAll(bean.getWedMessage());

        if (bean.getQa() != null && !bean.getQa().isEmpty()) {
            DynamicKeyValuesBean headerBean2 = new DynamicKeyValuesBean();
            // The null check comes first, so a missing alias falls to the else branch, where the
            // header is built from getShopperAliasName plus a fixed suffix.
            if (bean.getShopperAlias() != null && bean.getShopperAlias().equals("wedplanners")) {
                headerBean2.setName("我的理想婚礼");
            } else {
                headerBean2.setName(bean.getShopperAliasName() + "服务要求");
            }
            headerBean2.setType(2);
            listData.add(headerBean2);

            listData.addAll(bean.getQa());
        }

        DynamicKeyValuesBean bottomBean = new DynamicKeyValuesBean();
        // The type 4 row is always appended last.
        bottomBean.setType(4);
        listData.add(bottomBean);

        mAdapter.notifyDataSetChanged();
    }

    private void doRequest(String userId, String orderId, LoadingType type) {
        HttpTaskCore<ViewDemandBean> taskCore = new HttpTaskCore<ViewDemandBean>(
                new HttpHandlerCoreListener<ViewDemandBean>() {
                    @Override
                    public void onSuccess(ViewDemandBean responseEntity) {
                        handleDemandResponse(responseEntity);
                    }

                    @Override
                    public void onFailure(String error) {
                        // The error string is wrapped in a ServerFailedException and caught at
                        // once, so ErrorHandler reports it. The refresh animation is stopped
                        // first, so a failed pull stops spinning.
                        try {
                            listView.onRefreshComplete();
                            throw new ServerFailedException("201", error);
                        } catch (Exception e) {
                            ErrorHandler.handleError(ViewDemandActivity.this, e);
                        }
                    }

                }, ViewDemandBean.class);
        taskCore.setLoadingType(type);
        // Parameters come from getOrderStatusParams, not from the order-detail builder used by the
        // cover letter request.
        taskCore.sendRequest(this, "http://app.bridalshop.example", "/shopper/getDemand",
                ApiParams.getOrderStatusParams(userId, orderId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    private void handleDemandResponse(ViewDemandBean responseEntity) {
        Logger.debug(LOGTAG, "responseEntity:"
                + responseEntity);
        // No try/catch surrounds this call, so an exception from initListData propagates out of
        // onSuccess.
        initListData(responseEntity);
    }

    @Override
    protected void dealloc() {
        if (listView != null) {
            listView = null;
        }
        if (mAdapter != null) {
            mAdapter = null;
        }

        // listData is cleared before its reference is dropped, so any other holder of that same
        // list object also sees it empty.
        if (listData != null) {
            listData.clear();
            listData = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the screen, and every other key goes to the default
        // handling.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handled = true;
                finish();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
