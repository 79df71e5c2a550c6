/*
 * Shows the user's integrity-point breakdown in a pull-to-refresh list. initData reads userId from
 * the launching intent and the shopper alias from the session, then doRequest posts both to the
 * integrity-detail endpoint. A pull repeats the same request without the loading indicator. On
 * success, initListData rebuilds listData as a fixed sequence of rows tagged with view types,
 * which IntegralDetailAdapter draws. On failure, the error text is wrapped in a
 * ServerFailedException with code 201 and passed to ErrorHandler.
 */
package com.easy.wed2b.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.IntegralDetailAdapter;
import com.easy.wed2b.activity.bean.IntegrityPointBean;
import com.easy.wed2b.activity.bean.IntergralBean;
import com.easy.wed2b.activity.bean.IntergralDetailBean;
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

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;

/**
 * 查看诚信数明细
 */
public class IntegralDetailsActivity extends AbstractBaseActivity{
    private TextView btnBack = null;
    private TextView title = null;
    private PullToRefreshListView listView = null;
    private IntegralDetailAdapter mAdapter = null;
    /**
     * The adapter's backing list. It is cleared and refilled in place, never replaced, so the
     * adapter always sees the current rows.
     */
    private List<IntergralBean> listData = null;
    private String userId = null;
    private String shopperAlias = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_integral_detail);
    }

    @Override
    protected void initView() {
        btnBack = (TextView)findViewById(R.id.navigation_btn_back);
        title = (TextView)findViewById(R.id.navigation_txt_title);
        title.setText(getString(R.string.text_integral_detail_title));
        listView = (PullToRefreshListView)findViewById(R.id.activity_integral_detail_listview);
        btnBack.setOnClickListener(this);
        listData = new ArrayList<IntergralBean>();
        mAdapter = new IntegralDetailAdapter(this,listData);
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
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the launcher must supply
        // userId.
        userId = bundle.getString("userId");
        shopperAlias = UserSession.getInstance(this).getShopperAlias();
        doRequest(userId,shopperAlias, LoadingType.SHOW);
    }

    private void refresh(){
        // Same request as the first load, but without the loading indicator, because the pull
        // animation already shows progress.
        doRequest(userId,shopperAlias,LoadingType.UNSHOW);
    }

    private void initListData(IntergralDetailBean bean){
        // A null response leaves the rows already on screen unchanged.
        if(bean==null){
            return;
        }
        listData.clear();
        // Rows of view type 0 carry no data and separate the sections.
        IntergralBean primary_parentId = new IntergralBean();
        primary_parentId.setViewType(0);
        listData.add(primary_parentId);

        // Row order is: separator (0), point total (1), one row per detail entry (2), separator
        // (0), ability point and description (3), separator (0), then attitude and specialty
        // points (4). For example, three detail entries give 3 + 6 = 9 rows.
        IntergralBean title = new IntergralBean();
        title.setIntegrityPoint(bean.getIntegrityPoint());
        title.setViewType(1);
        listData.add(title);

        List<IntegrityPointBean> list = bean.getIntegrityPointDetail();
        // A null detail list still produces the six fixed rows.
        if(list!=null){
            int len = list.size();
            IntegrityPointBean itemBean = null;
            for(int i =0;i<len;i++){
                itemBean = list.get(i);
                IntergralBean item = new IntergralBean();
                item.setCause(itemBean.getCause());
                item.setPoint(itemBean.getPoint());
                item.setDateTime(itemBean.getDateTime());
                item.setViewType(2);
                listData.add(item);
            }
        }

        IntergralBean secondly_parentId = new IntergralBean();
        secondly_parentId.setViewType(0);
        listData.add(secondly_parentId);

        IntergralBean abilityPoint = new IntergralBean();
        abilityPoint.setComplexAbilityPoint(bean.getComplexAbilityPoint());
        abilityPoint.setComplexAbilityDescribe(bean.getComplexAbilityDescribe());
        abilityPoint.setViewType(3);
        listData.add(abilityPoint);

        IntergralBean triaxl_parentId = new IntergralBean();
        triaxl_parentId.setViewType(0);
        listData.add(triaxl_parentId);

        IntergralBean attitude_abilityPoint = new IntergralBean();
        attitude_abilityPoint.setServiceAttitudePoint(bean.getServiceAttitudePoint());
        attitude_abilityPoint.setSpecialtyAbilityPoint(bean.getSpecialtyAbilityPoint());
        attitude_abilityPoint.setViewType(4);
        listData.add(attitude_abilityPoint);

        // Called after every row is added, so the list redraws once with the whole new sequence.
        mAdapter.notifyDataSetChanged();
    }

    private void doRequest(String userId,String shopperAlias,LoadingType loadingType){
        // Both callbacks end the pull-to-refresh state, so the list does not stay in refreshing
        // mode after a pull.
        final HttpTaskCore core = new HttpTaskCore<IntergralDetailBean>(new HttpHandlerCoreListener() {
            @Override
            public void onSuccess(Object o) {
                IntergralDetailBean bean = (IntergralDetailBean)o;
                refreshDetailList(bean);
            }

            public void refreshDetailList(IntergralDetailBean bean) {
                // Ends the refresh animation before the rows are rebuilt. The call also runs after
                // the first, non-pull load.
                listView.onRefreshComplete();
                initListData(bean);
            }

            @Override
            public void onFailure(String error) {
                try {
                    listView.onRefreshComplete();
                    // Throwing and catching at once turns the error string into an exception that
                    // ErrorHandler accepts.
                    throw new ServerFailedException(
                            "201", error);
                } catch(Exception e){
                    ErrorHandler.handleError(IntegralDetailsActivity.this,e);
                }
            }
        },IntergralDetailBean.class);
        core.setLoadingType(loadingType);
        // POST with the user id and shopper alias, with the cache not read, so each load or pull
        // fetches fresh data.
        core.sendRequest(this,"http://app.vendor-portal.example","/shopper/getIntegrityDetail", ApiParams.getShopperAliasParams(userId,shopperAlias),TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    @Override
    protected void onUIButtonClick(View v) {
        switch (v.getId()){
            case R.id.navigation_btn_back:{
                this.finish();
            }
            break;
        }
    }

    @Override
    protected void dealloc() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }






}
