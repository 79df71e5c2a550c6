/*
 * Shows the orders the user has responded to as a list that only grows downward, loading pages by
 * number instead of by id cursor. curPage starts at 1, and each pull-up sends it to the
 * my-response-order-list path. A successful response replaces curPage with the page number it
 * carries and appends its rows to the shared listData. Tapping a row opens the detail screen with
 * the row's order id. The instance is retained, so listData and curPage survive view rebuilds.
 */
package com.easy.wed2b.activity.biding.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.adapter.BidingResponseListAdapter;
import com.easy.wed2b.activity.bean.BidingResponseListBean;
import com.easy.wed2b.activity.biding.BidingDemandDetailActivity;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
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
 * 订单列表 我响应的订单
 *
 */
public class BidingResponseListFragment extends AbstractBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Cleared in onDestroyView so that the next onCreateView inflates and wires a new view.
     */
    private View mView = null;
    private PullToRefreshListView pullListView = null;
    private BidingResponseListAdapter mAdapter = null;
    private List<BidingResponseListBean.BidingResponseDetailBean> listData = null;
    private static final int defaultPageSize = 10;
    /**
     * Set from each response, so the next pull-up sends whatever page number the last response
     * carried.
     */
    private int curPage = 1;

    public BidingResponseListFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A built view is reused while it lives; the retained list keeps the initial request from
        // being repeated when the view is built again.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_biding_push_list, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
    }

    private void initView(View view) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.fragment_biding_list_pullListView);
        // Null listData means nothing has been loaded yet; a rebuilt view reuses the retained rows
        // and skips the initial request.
        boolean firstLoad = listData == null;
        if (firstLoad) {
            listData = new ArrayList<>();
        }
        mAdapter = new BidingResponseListAdapter(getActivity(), listData);
        pullListView.setAdapter(mAdapter);
        pullListView.setOnItemClickListener(this);
        //为listview设置缺省页面
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView txtDes = (TextView) emptyView.findViewById(R.id.empty_view_txt_des);
        txtDes.setText("暂时没有响应的订单");
        pullListView.setEmptyView(emptyView);
        // Only pulling from the end is enabled, so the pull-down callback below is left empty.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUp(LoadingType.UNSHOW);
            }
        });
        // The first load uses pullUp with the loading dialog shown, starting at page 1.
        if (firstLoad) {
            pullUp(LoadingType.SHOW);
        }
    }

    private void pullUp(LoadingType type) {
        doRequest(UserSession.getInstance(getActivity()).getUserId(), curPage + "", defaultPageSize + "", type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions above 0 are shifted down by one, so position 2 opens listData.get(1); position
        // 0 maps to index 0.
        int trueIndex = position;
        if (position > 0) {
            trueIndex = position - 1;
        }
        onIntent(BidingDemandDetailActivity.class, listData.get(trueIndex));
    }

    /**
     * 页面跳转
     */
    private void onIntent(Class<? extends Activity> clzz, BidingResponseListBean.BidingResponseDetailBean object) {
        Intent intent = new Intent(getActivity(), clzz);
        // isResponse 2 marks the detail screen as opened from the responded list; listId carries
        // the order id, not a demand id.
        intent.putExtra("isResponse", 2);
        intent.putExtra("listId", object.getOrderId());
        // Started without a request code, so nothing returned from the detail screen refreshes
        // this list.
        startActivity(intent);
    }

    /**
     * 设置视图数据
     *
     * @param result
     */
    private void initListData(BidingResponseListBean result) {
        pullListView.onRefreshComplete();
        // Updating the page before appending means a failed request leaves curPage unchanged, so
        // the same page is asked for again on the next pull.
        curPage = result.getData().getPage();
        // Rows are always appended; nothing here removes rows or checks for duplicates.
        listData.addAll(result.getData().getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 网络请求
     */
    private void doRequest(String userId, String curPage, String pageSize, LoadingType type) {
        // This curPage parameter is the string form of the field and shadows it inside this
        // method.
        HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BidingResponseListBean) result);
            }

            public void handleResult(BidingResponseListBean result) {
                initListData(result);
            }

            @Override
            public void onFailure(String retMsg) {
                try {
                    // Stops the refresh indicator, then routes the server message through
                    // ErrorHandler as a ServerFailedException.
                    pullListView.onRefreshComplete();
                    throw new ServerFailedException("201", retMsg);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

        };
        HttpTaskCore<BidingResponseListBean> taskCore = new HttpTaskCore<BidingResponseListBean>(listener, BidingResponseListBean.class);
        taskCore.setLoadingType(type);
        // ApiParams.getPageParams builds page-number parameters, unlike the cursor-and-direction
        // parameters the recommended list uses.
        taskCore.sendRequest(getActivity(), "http://app.wedding.example", "/demands/my-response-order-list",
                ApiParams.getPageParams(userId, curPage, pageSize), TaskType.GET, TaskCacheType.UN_READ_CACHE);
    }

}
