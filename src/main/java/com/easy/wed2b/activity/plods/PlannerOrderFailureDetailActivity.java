/*
 * Shows an order's demand details in a pull-to-refresh list. initData reads the order from the
 * "bean" extra and requests its details; a successful response is turned into typed rows that are
 * appended to the adapter's list. A pull clears the rows and repeats the same request without a
 * loading indicator, while the first load shows one. Each row is a DemandDetailInfoBean whose
 * viewType tells OrderDemandDetailAdapter how to draw it.
 */
package com.easy.wed2b.activity.plods;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.OrderDemandDetailAdapter;
import com.easy.wed2b.activity.bean.DemandDetailBena;
import com.easy.wed2b.activity.bean.DemandDetailInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.PlannerOrderListInfoBean;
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
import unnamed.UserSession;

public class PlannerOrderFailureDetailActivity extends AbstractBaseActivity {

    private PlannerOrderListInfoBean orderInfo;

    private TextView btnBack = null;
    private TextView txtTitle = null;

    private PullToRefreshListView pullListView = null;

    private OrderDemandDetailAdapter mAdapter = null;

    /**
     * Backing list shared with the adapter. It is changed in place and the adapter notified; it is
     * never replaced after initView creates it.
     */
    private List<DemandDetailInfoBean> listData = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_plorder_order_failure_detail);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

        txtTitle.setText(getResources().getString(R.string.text_plorder_order_detail_title));

        btnBack.setOnClickListener(this);

        pullListView = (PullToRefreshListView) findViewById(R.id.activity_plorder_order_failure_detail_pullListView);
        // The adapter keeps this list, so every later clear or add must go through this same
        // instance, followed by notifyDataSetChanged.
        listData = new ArrayList<DemandDetailInfoBean>();
        mAdapter = new OrderDemandDetailAdapter(this, listData);
        pullListView.setAdapter(mAdapter);
        // 刷新监听
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request keeps the response from being appended after the old
                // rows, since initListData only adds.
                listData.clear();
                mAdapter.notifyDataSetChanged();

                doRequest(UserSession.getInstance(getApplicationContext()).getUserId(),
                        "" + getOrderInfo().getOrderId(), "" + getOrderInfo().getType(),
                        LoadingType.UNSHOW);
            }
        });
    }

    @Override
    protected void initData() {

        // Extras are read without a null check, so the activity needs a parcelable order under
        // "bean". The refresh listener set in initView also reads this order.
        Bundle extra = this.getIntent().getExtras();
        PlannerOrderListInfoBean bean = extra.getParcelable("bean");
        setOrderInfo(bean);

        doRequest(UserSession.getInstance(this).getUserId(), "" + getOrderInfo().getOrderId(),
                "" + getOrderInfo().getType(), LoadingType.SHOW);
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


    /**
     * Flattens the response into rows in a fixed order: header (6) holding the order, section
     * title (1), a type 9 row, source and order type (2), business message (3), optional text rows
     * (5), the consultant section (4), then one type 7 row per service record. Example: a
     * non-empty more description, an empty wish contact and two records give 9 rows: the first
     * five, one type 5 row, the consultant row and records at index 0 and 1.
     */
    private void initListData(DemandDetailBena bena) {
        // 头显示
        DemandDetailInfoBean itemHeaderData = new DemandDetailInfoBean();
        itemHeaderData.setViewType(6);
        itemHeaderData.setNewlyInfo(getOrderInfo());
        listData.add(itemHeaderData);

        // 加入需求单（来源）
        DemandDetailInfoBean itemFramerData = new DemandDetailInfoBean();
        itemFramerData.setSectionTitle("新人婚礼需求");
        itemFramerData.setViewType(1);
        listData.add(itemFramerData);

        DemandDetailInfoBean itemHeaderTop = new DemandDetailInfoBean();
        itemHeaderTop.setViewType(9);
        listData.add(itemHeaderTop);


        DemandDetailInfoBean itemHeaderData1 = new DemandDetailInfoBean();
        itemHeaderData1.setViewType(2);

        itemHeaderData1.setSource(bena.getData().getSource());
        itemHeaderData1.setOrdertype(bena.getData().getOrdertype());

        listData.add(itemHeaderData1);


        // 加入需求单
        DemandDetailInfoBean itemData = new DemandDetailInfoBean();
        itemData.setViewType(3);
        itemData.setBusinessMsg(bena.getData().getBusinessMsg());
        listData.add(itemData);

        // Each optional row is added only when its text is non-null and non-empty.
        if (bena.getData().getMoreDesc() != null && !bena.getData().getMoreDesc().equals("")) {
            // 更多描述
            DemandDetailInfoBean itemMore = new DemandDetailInfoBean();
            itemMore.setViewType(5);
            itemMore.setPartTitle("更多描述:");
            itemMore.setPartContent(bena.getData().getMoreDesc());
            listData.add(itemMore);
        }
        if (bena.getData().getWishContract() != null && !bena.getData().getWishContract().equals("")) {
            // 期望联系时间
            DemandDetailInfoBean itemContact = new DemandDetailInfoBean();
            itemContact.setViewType(5);
            itemContact.setPartTitle("期望联系时间:");
            itemContact.setPartContent(bena.getData().getWishContract());
            listData.add(itemContact);
        }

        // 加入顾问沟通
        DemandDetailInfoBean itemFramerCustoms = new DemandDetailInfoBean();
        itemFramerCustoms.setSectionTitle("顾问沟通记录");
        itemFramerCustoms.setConsultantName(bena.getData().getConsultantName());
        itemFramerCustoms.setConsultantPhone(bena.getData().getConsultantPhone());
        itemFramerCustoms.setViewType(4);
        // The empty flag is true for a null or empty record list; in both cases the loop below
        // adds no record rows.
        if (bena.getData().getCustomerServiceRecord() == null
                || bena.getData().getCustomerServiceRecord().isEmpty()) {
            itemFramerCustoms.setEmpty(true);
        } else {
            itemFramerCustoms.setEmpty(false);
        }
        listData.add(itemFramerCustoms);

        if (bena.getData().getCustomerServiceRecord() != null) {
            for (int i = 0; i < bena.getData().getCustomerServiceRecord().size(); i++) {
                DynamicKeyValuesBean bean = bena.getData().getCustomerServiceRecord().get(i);
                DemandDetailInfoBean item = new DemandDetailInfoBean();
                // curIndex is the record's position in the server list, starting at 0.
                item.setCurIndex(i);
                item.setViewType(7);
                item.setRecordDetail(bean);

                listData.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a GET to the order detail endpoint with the user, the order id and the order type,
     * skipping the cache; type decides whether the loading indicator is shown.
     */
    private void doRequest(String uid, String businessId, String businessType, LoadingType type) {
        HttpTaskCore<DemandDetailBena> mTask = new HttpTaskCore<DemandDetailBena>(
                new HttpHandlerCoreListener() {

                    @Override
                    public void onSuccess(Object object) {
                        handleDemandDetail((DemandDetailBena) object);
                    }

                    private void handleDemandDetail(DemandDetailBena bena) {
                        initListData(bena);

                        // The refresh indicator is stopped after the rows are added, on success as
                        // well as on failure.
                        pullListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String msg) {
                        try {
                            // The refresh is stopped first so the list does not stay in its
                            // refreshing state. The exception is then thrown and caught at once,
                            // so ErrorHandler reports the message.
                            pullListView.onRefreshComplete();
                            throw new ServerFailedException("201", msg);
                        } catch (Exception e) {
                            ErrorHandler.handleError(getApplicationContext(), e);
                        }
                    }
                }, DemandDetailBena.class);
        mTask.setLoadingType(type);
        mTask.sendRequest(this, "http://app.example", "/order/order-detail",
                ApiParams.getOrderTypeQueryParams(uid, businessId, businessType), TaskType.GET,
                TaskCacheType.UN_READ_CACHE);
    }

    @Override
    protected void dealloc() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public PlannerOrderListInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(PlannerOrderListInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

}
