/*
 * Lists paged money movements for a contract account, with pull-down to reload and pull-up to
 * append. initData maps the valuesType extra to a contractType/inorout pair and a title: 0 gives
 * 1/1, 1 gives 1/2, 2 gives 2/1 and 3 gives 2/2. pullDown resets the page to 1, pullUp keeps the
 * stored page, and both call doRequest with the session user id and a page size of 10. On success,
 * initListData clears the list only for a pull-down, appends the returned entries and stores the
 * page the server reports. Errors become a ServerFailedException with code 201 for ErrorHandler.
 */
package com.easy.wed2b.activity.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.MyAccountDetailAdapter;
import com.easy.wed2b.activity.bean.MyAccountDetailBackBean;
import com.easy.wed2b.activity.bean.MyAccountDetailBean;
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
 * 合同保证金详情，合同保证金返还列表，取出，取出明细
 */
public class MyAccountDetailActivity extends AbstractBaseActivity {
    /*** 头部 **/
    private TextView btnBack = null;
    private TextView txtTitle = null;
    private TextView txtNoData = null;
    /****
     * 0:三方合同付款明细 1:三方合同返还明细 2:双方合同付款明细 3:双方合同提现明细
     **/
    private String valuesType = "0", contractType, inorout;

    private List<MyAccountDetailBean> detailBeans;
    private MyAccountDetailAdapter accountDetailAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Sent as the page size on every request, as the string "10".
     */
    private final int defaultPageSize = 10;
    /**
     * Kept as a string because it is sent as-is and overwritten with the page value from each
     * response.
     */
    private String PageIndex = "1";
    //0:下拉 1:上拉刷新
    private int isPull = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_requirements_list_main);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_requirements_detail_pullListView);
        View empty_view = LayoutInflater.from(MyAccountDetailActivity.this).inflate(R.layout.empty_view_layout, null);
        txtNoData = (TextView) empty_view.findViewById(R.id.empty_view_txt_des);
        txtNoData.setText("您暂时没有明细");
        // The inflated empty view is shown in place of the list when there are no rows.
        pullToRefreshListView.setEmptyView(empty_view);
        // BOTH enables the two gestures, which the listener routes to pullDown and pullUp.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDown(LoadingType.UNSHOW);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUp(LoadingType.UNSHOW);
            }
        });
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        valuesType = getIntent().getStringExtra("valuesType");
        // The intent must carry valuesType. The value is also parsed as an int for the adapter, so
        // it has to be numeric.
        if (valuesType.equals("0")) {
            contractType = "1";
            inorout = "1";
            txtTitle.setText(getResources().getString(R.string.text_my_ccount_tripartite_contract_fragment_payment_detail));
        } else if (valuesType.equals("1")) {
            contractType = "1";
            inorout = "2";
            txtTitle.setText(getResources().getString(R.string.text_my_ccount_tripartite_contract_fragment_return_detail));
        } else if (valuesType.equals("2")) {
            contractType = "2";
            inorout = "1";
            txtTitle.setText(getResources().getString(R.string.text_my_ccount_two_sides_contract_fragment_payment_detail));
        } else if (valuesType.equals("3")) {
            contractType = "2";
            inorout = "2";
            txtTitle.setText(getResources().getString(R.string.text_my_ccount_two_sides_contract_fragment_withdrawwd_detail));
        }
        detailBeans = new ArrayList<MyAccountDetailBean>();
        // The adapter gets the same 0 to 3 code that chose the title.
        accountDetailAdapter = new MyAccountDetailAdapter(this, detailBeans, Integer.parseInt(valuesType));
        pullToRefreshListView.setAdapter(accountDetailAdapter);
        accountDetailAdapter.notifyDataSetChanged();
        // The first load shows the loading indicator. Later pulls use their own animation instead.
        pullDown(LoadingType.SHOW);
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

    /**
     * 下拉刷新
     */
    private void pullDown(LoadingType loadingType) {
        isPull = 0;
        // A reload always starts from the first page.
        PageIndex = "1";
        doRequest(UserSession.getInstance(MyAccountDetailActivity.this).getUserId(), contractType, inorout, PageIndex, defaultPageSize + "", loadingType, isPull);
    }

    /**
     * 上拉加载更多
     */
    private void pullUp(LoadingType loadingType) {
        isPull = 1;
        // Sends PageIndex exactly as the last response stored it, without incrementing it here, so
        // the next page requested depends on what the server returned.
        doRequest(UserSession.getInstance(MyAccountDetailActivity.this).getUserId(), contractType, inorout, PageIndex, defaultPageSize + "", loadingType, isPull);
    }

    /**
     * 刷新数据
     *
     * @param contract 接口返回数据
     * @param pullType 0 代表下拉 1 代表上拉
     */
    public void initListData(MyAccountDetailBackBean contract, int pullType) {
        if (pullType == 0) {
            // Only a pull-down replaces the rows. A pull-up appends to them.
            detailBeans.clear();

        }
        // For example, if a pull-down response reports page "2", the next pull-up requests page 2.
        PageIndex = contract.getData().getPage();
        this.detailBeans.addAll(contract.getData().getList());
        accountDetailAdapter.notifyDataSetChanged();
    }

    /**
     * @param userid        接口所需的参数
     * @param pageIndex     页码
     * @param pageSize      每页条数
     * @param loadingType   加载条效果：show 显示 unshow 不显示
     * @param isPull 0 下拉 1 上拉
     */
    private void doRequest(String userid, String contractType, String inorout, String pageIndex, String pageSize, LoadingType loadingType, final int isPull) {
        // isPull is a final parameter, so each callback applies the mode of its own request even
        // if the field changes in between.
        final HttpTaskCore core = new HttpTaskCore<MyAccountDetailBackBean>(new HttpHandlerCoreListener() {
            @Override
            public void onSuccess(Object o) {
                MyAccountDetailBackBean detailbeans = (MyAccountDetailBackBean) o;
                loadDetailPage(detailbeans);
            }

            public void loadDetailPage(MyAccountDetailBackBean detailbeans) {
                initListData(detailbeans, isPull);
                // The list is filled before the refresh animation ends.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String error) {
                try {
                    pullToRefreshListView.onRefreshComplete();
                    throw new ServerFailedException(
                            "201", error);
                } catch (Exception e) {
                    // Errors are reported with the application context rather than the activity.
                    ErrorHandler.handleError(MyAccountDetailActivity.this.getApplicationContext(), e);
                }
            }

        }, MyAccountDetailBackBean.class);
        core.setLoadingType(loadingType);
        // GET with the user id, contract type, direction, page and page size, with the cache not
        // read.
        core.sendRequest(this, "http://app.vendor-portal.example", "/newtrade/my-account-detail-list", ApiParams.getContractListParams(userid, contractType, inorout, pageIndex, pageSize), TaskType.GET, TaskCacheType.UN_READ_CACHE);
    }

}
