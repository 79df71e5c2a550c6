/*
 * Shows recommended orders in a pull-to-refresh list that grows at both ends around one shared
 * listData, which the adapter displays directly. Pull-down asks the server for rows newer than the
 * first row's demandId (direction "0"), and pull-up asks for rows older than the last row's
 * demandId (direction "1"). Both go through doRequest, whose success callback splices the returned
 * rows into listData. Tapping a row opens the detail screen for a result, and a RESULT_CODE reply
 * clears the list and reloads it. While the fragment is resumed, a "receiverDemandPushList"
 * broadcast triggers a silent load of newer rows.
 */
package com.easy.wed2b.activity.biding.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.adapter.BidingListAdapter;
import com.easy.wed2b.activity.bean.BidingListBean;
import com.easy.wed2b.activity.bean.BidingListInfoBean;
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
 * 订单列表 为您推荐
 *
 */
public class BidingPushListFragment extends AbstractBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Cached so onCreateView can return the same view while it is alive; onDestroyView clears it
     * so the next call inflates and wires a fresh one.
     */
    private View mView = null;
    private PullToRefreshListView pullListView = null;
    private BidingListAdapter mAdapter = null;
    /**
     * Null only until the first initView, which uses that to tell a first load from a rebuilt
     * view; afterwards the same list object is shared by the adapter, both pull handlers and
     * onActivityResult.
     */
    private List<BidingListInfoBean> listData = null;
    private static final int defaultPageSize = 10;
    private static final int REQ_CODE = 2000;
    /**
     * Public so the detail screen can return it; only this code together with REQ_CODE and
     * non-null data triggers a reload.
     */
    public static final int RESULT_CODE = 2001;
    /**
     * Non-null only between onResume and onPause, which keeps registration and unregistration
     * paired.
     */
    private MyBroadcastReceiver myReceiver = null;

    /**
     * Retaining the instance keeps listData across configuration changes, so onCreateView can
     * rebuild the view for the new activity without requesting again.
     */
    public BidingPushListFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullDown(LoadingType.UNSHOW);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullUp(LoadingType.UNSHOW);
            }
        });

        // Must be read before listData is assigned below; otherwise every rebuild would look like
        // a first load.
        boolean firstLoad = listData == null;
        if (firstLoad) {
            listData = new ArrayList<>();
        }
        // The adapter wraps the same list object, so later addAll and clear calls show up after
        // notifyDataSetChanged without creating a new adapter.
        mAdapter = new BidingListAdapter(getActivity(), listData);
        pullListView.setAdapter(mAdapter);

        //为listview设置缺省页面
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView txtDes = (TextView) emptyView.findViewById(R.id.empty_view_txt_des);
        txtDes.setText("暂时没有推荐的订单");
        pullListView.setEmptyView(emptyView);
        pullListView.setOnItemClickListener(this);

        // Only the first build fetches data; a rebuilt view shows the rows already retained.
        if (firstLoad) {
            pullDown(LoadingType.SHOW);
        }

    }

    /**
     * The cursor is the first row's demandId, or "0" when the list is empty. For example, a list
     * whose top row has id 57 requests up to 10 rows newer than 57.
     */
    private void pullDown(LoadingType type) {
        String lastId = "0";
        if (!listData.isEmpty()) {
            lastId = listData.get(0).getDemandId();
        }
        doRequest(UserSession.getInstance(getActivity()).getUserId(), lastId, "0", defaultPageSize + "", type);
    }

    /**
     * The cursor is the last row's demandId, so the server pages backwards from the bottom of what
     * is shown; an empty list sends "0", as pull-down does.
     */
    private void pullUp(LoadingType type) {
        String lastId = "0";
        if (!listData.isEmpty()) {
            lastId = listData.get(listData.size() - 1).getDemandId();
        }
        doRequest(UserSession.getInstance(getActivity()).getUserId(), lastId, "1", defaultPageSize + "", type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions above 0 are shifted down by one before indexing listData, so position 3 opens
        // listData.get(2); position 0 is used as it is.
        int trueIndex = position;
        if (position > 0) {
            trueIndex = position - 1;
        }
        onIntent(BidingDemandDetailActivity.class, listData.get(trueIndex));
    }

    /**
     * 页面跳转
     */
    private void onIntent(Class<? extends Activity> clzz, BidingListInfoBean object) {
        Intent intent = new Intent(getActivity(), clzz);
        // isResponse 1 marks the detail screen as opened from the recommended list; listId carries
        // the demand id.
        intent.putExtra("isResponse", 1);
        intent.putExtra("listId", object.getDemandId());
        startActivityForResult(intent, REQ_CODE);
    }

    /**
     * 设置视图数据
     *
     * @param result
     */
    private void initListData(BidingListBean result, boolean newer) {
        // Stops the refresh indicator first. Newer rows (direction "0") go to the top of listData,
        // older ones to the end.
        pullListView.onRefreshComplete();
        listData.addAll(newer ? 0 : listData.size(), result.getData());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 网络请求
     */
    private void doRequest(String userId, String lastId, final String direction, String pageSize, LoadingType type) {
        // Callbacks capture direction, which is why it is final; success casts the result to the
        // type given to HttpTaskCore below.
        HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {

            @Override
            public void onSuccess(Object result) {
                handleResult((BidingListBean) result);
            }

            public void handleResult(BidingListBean result) {
                initListData(result, "0".equals(direction));
            }

            @Override
            public void onFailure(String retMsg) {
                try {
                    pullListView.onRefreshComplete();
                    // The message is thrown and caught at once so that server failures reach
                    // ErrorHandler as an exception, after the refresh indicator has been stopped.
                    throw new ServerFailedException("201", retMsg);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }
        };

        HttpTaskCore<BidingListBean> taskCore = new HttpTaskCore<BidingListBean>(listener, BidingListBean.class);
        taskCore.setLoadingType(type);
        // Sends a GET to the recommend-order-list path with the user id, cursor, direction and
        // page size built by ApiParams.
        taskCore.sendRequest(getActivity(), "http://app.wedding.example", "/demands/recommend-order-list",
                ApiParams.getDemandPageParams(userId, lastId, direction, pageSize), TaskType.GET, TaskCacheType.UN_READ_CACHE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen returned RESULT_CODE with an Intent; a plain back
        // press produces neither.
        if (data != null) {
            if (requestCode == REQ_CODE && resultCode == RESULT_CODE) {
                if (!listData.isEmpty()) {
                    listData.clear();
                }
                // Because the list was just cleared, pullDown sends cursor "0" and the list is
                // rebuilt from scratch.
                pullDown(LoadingType.SHOW);
            }
        }
    }


    /*********************** 广播监听 **********************/

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so broadcasts are only handled
        // while the fragment is in the foreground.
        resgiestBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        unResgiestBroadcast();
    }

    /**
     * 注册广播
     */
    private void resgiestBroadcast() {
        myReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiverDemandPushList");
        getActivity().registerReceiver(myReceiver, filter);
    }

    /**
     * 注销广播
     */
    private void unResgiestBroadcast() {
        // Guarded so that an unregister without a matching registration is skipped.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("receiverDemandPushList")) {
                    // Fetches newer rows without the loading dialog and prepends them, like a
                    // manual pull-down.
                    pullDown(LoadingType.UNSHOW);
                }
            }
        }
    }
}
