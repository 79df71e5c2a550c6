/*
 * Shows one business demand as a pull-to-refresh list of key/value rows fetched from the server.
 * initView binds the list view to a BidFirstStepAdapter built over listData, and initData reads
 * the request keys and title from the intent extras, so initData depends on txtTitle being set by
 * initView first. initData sends the first POST with a loading indicator, and each pull-to-refresh
 * repeats it with the same keys. A successful response goes through initListData, which rebuilds
 * listData in place and notifies the adapter. A failure, or an exception while building rows,
 * stops the refresh header where reached and is passed to ErrorHandler.
 */
package com.easy.wed2b.activity.recommend.business;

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

public class ViewBusinessDemandActivity extends AbstractBaseActivity {

    /**
     * 日志的Tag
     */
    private static final String LOGTAG = LogTagUtil.makeLogTag(ViewBusinessDemandActivity.class);
    private TextView btnBack = null;
    private TextView txtTitle = null;
    private PullToRefreshListView listView = null;

    /**
     * Request keys, read once from the intent extras in initData and reused unchanged by every
     * refresh.
     */
    private String userId = null;
    private String orderId = null;
    private String demandId = null;
    private String type = null;

    /**
     * Built over listData in initView, so rows change by refilling that same list object and then
     * notifying this adapter.
     */
    private BidFirstStepAdapter mAdapter = null;
    private List<DynamicKeyValuesBean> listData = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_view_demand);
    }

    @Override
    protected void initView() {
        btnBack = (TextView)findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView)findViewById(R.id.navigation_txt_title);
        listView = (PullToRefreshListView) findViewById(R.id.activity_view_demand_listview);

        btnBack.setOnClickListener(this);

        listData = new ArrayList<>();
        mAdapter = new BidFirstStepAdapter(this, listData);
        listView.setAdapter(mAdapter);
        // A pull gesture calls refresh(), which repeats the initial request with the same stored
        // keys.
        listView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        refresh();
                    }
                }
        );
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("userId");
        orderId = bundle.getString("orderId");
        demandId = bundle.getString("demandId");
        type = bundle.getString("type");
        // The screen title comes from the caller's extras, not from the server response.
        txtTitle.setText(bundle.getString("title"));
        // The first load passes LoadingType.SHOW; later refreshes pass UNSHOW.
        doRequest(userId, orderId, demandId, type, LoadingType.SHOW);
    }

    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()) {

            case R.id.navigation_btn_back: // 返回按钮
                finish();
                break;
        }
    }

    private void refresh() {
        // Same request as initData, differing only in passing LoadingType.UNSHOW.
        doRequest(userId, orderId, demandId, type, LoadingType.UNSHOW);
    }

    /**
     * 处理列表显示
     * @param data
     */
    private void initListData(ViewDemandBean data) throws Exception {
        // Ends the pull-to-refresh state before any row is built, so the header resets even if
        // building the rows later throws.
        listView.onRefreshComplete();
        // Clearing first makes each response replace the rows instead of appending to the previous
        // ones.
        listData.clear();
        //总体说明
        DynamicKeyValuesBean model0 = new DynamicKeyValuesBean();
        model0.setType(0);
        listData.add(model0);
        //婚礼基础信息
        DynamicKeyValuesBean model1 = new DynamicKeyValuesBean();
        model1.setName("婚礼基础信息");
        model1.setType(2);
        listData.add(model1);
        // Row order is header (type 0), section title, every wedMessage entry, second section
        // title, qa entries, closing row (type 4); with 3 wedMessage and 2 qa entries that is
        // 1+1+3+1+2+1 = 9 rows.
        listData.addAll(data.getWedMessage());
        //商家信息
        DynamicKeyValuesBean model2 = new DynamicKeyValuesBean();
        // Reads the type field from the extras, not doRequest's parameter. With shopperAliasName
        // "摄影", type "2" gives "找摄影", while any other type gives "摄影服务要求", unless shopperAlias is
        // "wedplanners", which gives "我的理想婚礼".
        if (type.equals("2")) {
            model2.setName("找"+data.getShopperAliasName());
        } else {
            if(data.getShopperAlias() != null && data.getShopperAlias().equals("wedplanners")){
                model2.setName("我的理想婚礼");
            }else {
                model2.setName(data.getShopperAliasName() + "服务要求");
            }
        }
        model2.setType(2);
        listData.add(model2);
        // A null or empty qa list adds nothing, so the second section title is followed directly
        // by the closing row.
        if (data.getQa() != null && !data.getQa().isEmpty()) {
            listData.addAll(data.getQa());
        }
        DynamicKeyValuesBean model3 = new DynamicKeyValuesBean();
        model3.setType(4);
        listData.add(model3);
        // Notified once, after every row is in place, so the list redraws with the complete set.
        mAdapter.notifyDataSetChanged();
    }

    private void doRequest(String userId, String orderId,
                           String demandId, String type, LoadingType loadingType) {
        HttpTaskCore<ViewDemandBean> task =
                new HttpTaskCore<ViewDemandBean>(new HttpHandlerCoreListener<ViewDemandBean>() {
                    @Override
                    public void onSuccess(ViewDemandBean entity) {
                        handleBusinessDemand(entity);
                    }

                    // Wraps initListData so any exception from building rows goes to ErrorHandler
                    // instead of escaping the success callback.
                    public void handleBusinessDemand(ViewDemandBean responseEntity) {
                        Logger.debug(LOGTAG, "responseEntity:" + responseEntity);
                        try {
                            initListData(responseEntity);
                        } catch (Exception e) {
                            ErrorHandler.handleError(ViewBusinessDemandActivity.this, e);
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        try {
                            listView.onRefreshComplete();
                            // Thrown and caught at once so the server's error text reaches
                            // ErrorHandler as a ServerFailedException with code "201".
                            throw new ServerFailedException("201", error);
                        } catch (Exception e) {
                            ErrorHandler.handleError(ViewBusinessDemandActivity.this, e);
                        }

                    }
                }, ViewDemandBean.class);

        task.setLoadingType(loadingType);
        // POSTs the four keys to /shopper/getBusinessDemand; UN_READ_CACHE is passed so the call
        // is not answered from the task cache.
        task.sendRequest(this, "http://api.service.example",
                "/shopper/getBusinessDemand", ApiParams.getDemandTypeParams(userId, orderId,demandId,type), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }


    @Override
    protected void dealloc() {
        // Drops the view and adapter references and empties the row list.
        if (null != listView) {
            listView = null;
        }
        if (null != mAdapter) {
            mAdapter = null;
        }
        if (null != listData) {
            listData.clear();
            listData = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the event; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
