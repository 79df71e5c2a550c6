/*
 * Lists orders from the successful-business endpoint in a pull-to-refresh list and opens a detail
 * screen for a tapped order. onCreate reads the user id once from the "userInfo" preferences into
 * a field that every later request and detail intent uses. initView creates the shared orders list
 * and sends the first request only once per retained instance. Pull gestures page by the first or
 * last order id, and each response is merged into that list in place so the adapter reflects it.
 * The adapter's bid-button callback only logs here.
 */
package com.easy.wed2b.activity.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.adapter.BidingNewcomersAdapter;
import com.easy.wed2b.activity.bean.OrderNewComersBean;
import com.easy.wed2b.activity.bean.OrderNewComersInfoBean;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.easy.wed2b.activity.recommend.business.BidBusinessCompletedDetailActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.env.EnvSharedPred;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class BidCompleteBusinessFragment extends Fragment implements AdapterView.OnItemClickListener,
        BidingNewcomersAdapter.OnClickBidOrderListener,
        OnTabListener {
    private View mView = null;
    private PullToRefreshListView listView = null;
    private BidingNewcomersAdapter mAdapter = null;
    /**
     * Null before the first initView; afterwards the one list instance is kept across view
     * rebuilds and shared with each new adapter.
     */
    private List<OrderNewComersInfoBean> orders;

    /**
     * Set by the preferences callback in loadingUserData, and becomes "" when no "userId" entry is
     * stored. It is not re-read later in the fragment's life.
     */
    private String userId = null;
    private boolean isPullUP = false;
    private static final String LOGTAG = LogTagUtil.getTag(BidNewlyWedFragment.class);


    public BidCompleteBusinessFragment() {
        // The retained instance keeps the orders, so the first request runs once per fragment, not
        // once per configuration change. The view is built again for each new Activity.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(LOGTAG, "OrdersFromNewcomersFragment-onCreate...");
        // Runs before any view exists, so the field is filled from preferences before initView can
        // issue the first request.
        loadingUserData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view until onDestroyView clears it; an exception from initView is
        // printed and the view is still returned.
        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_orders_from_newcomers, container, false);
            try {
                initView(mView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fragment_orders_from_newcomers_pulllistview);
        // Once the list exists, later view rebuilds skip both list creation and the initial
        // request.
        boolean firstLoad = getOrders() == null;
        if (firstLoad) {
            setOrders(new ArrayList<OrderNewComersInfoBean>());
        }
        // This adapter works on the same orders list, so setData and onTabRefresh only need
        // notifyDataSetChanged afterwards.
        mAdapter = new BidingNewcomersAdapter(getActivity(), getOrders(), this);
        listView.setAdapter(mAdapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView txt = (TextView) emptyView.findViewById(R.id.empty_view_txt_des);
        txt.setText(getString(R.string.text_biding_order_empty));
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Logger.debug(LOGTAG, "onPullDownToRefresh...");
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Logger.debug(LOGTAG, "onPullUpToRefresh...");
                pullUpToRefresh();
            }
        });
        listView.setOnItemClickListener(this);
        if (firstLoad) {
            initData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position above zero is reduced by one before indexing; for example, position 1 and
        // position 0 both open orders.get(0).
        int selectPosition = position;
        if (position > 0) {
            selectPosition = position - 1;
        }
        OrderNewComersInfoBean infoBean = getOrders().get(selectPosition);
        // Only the order id and alias are taken from the row; the user id comes from the field
        // read in onCreate.
        bidingOrderDetail(infoBean.getOrderId() + "", infoBean.getShopperAlias());
    }


    private void bidingOrderDetail(String orderId, String shopperAlias) {
        Intent intent = new Intent(getActivity(), BidBusinessCompletedDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("orderId", orderId);
        // The alias is stored under the key "sopperAlias" exactly as written, so the receiving
        // screen must read that same key.
        intent.putExtra("sopperAlias", shopperAlias);
        startActivity(intent);
    }

    private void loadingUserData() {
        new EnvSharedPred(getActivity(), "userInfo", new EnvSharedPred.ISharedPredGetAttribute() {

            @Override
            public void getAttrBute(SharedPreferences pre) {
                userId = pre.getString("userId", "");
            }
        });
    }


    private void pullDownToRefresh() {
        isPullUP = false;
        // Pull-down uses the newest shown order as cursor with flag "0", and the callback prepends
        // the result. An empty list sends "0"/"0" without a loading indicator.
        if (getOrders() != null && !getOrders().isEmpty()) {
            OrderNewComersInfoBean infoBean = getOrders().get(0);
            doRequest(userId, "" + infoBean.getOrderId(), "0", isPullUP, LoadingType.UNSHOW);
        } else {
            doRequest(userId, "0", "0", isPullUP, LoadingType.UNSHOW);
        }
    }


    private void pullUpToRefresh() {
        isPullUP = true;
        // Pull-up uses the last order as cursor with flag "1"; for example, orders ending in id
        // 120 request with "120" and "1", and the result is appended.
        if (getOrders() != null && !getOrders().isEmpty()) {
            OrderNewComersInfoBean infoBean = getOrders().get(getOrders().size() - 1);
            doRequest(userId, "" + infoBean.getOrderId(), "1", isPullUP, LoadingType.UNSHOW);
        } else {
            doRequest(userId, "0", "0", isPullUP, LoadingType.UNSHOW);
        }
    }

    private void initData() {
        // The first page is appended like a pull-up and is the only request sent with
        // LoadingType.SHOW.
        isPullUP = true;

        doRequest(userId, "0", "0", isPullUP, LoadingType.SHOW);
    }


    private void setData(OrderNewComersBean orderBean, boolean pullUp) {
        // Nothing changes for a null or empty result. Otherwise duplicates are removed from the
        // existing list before insertion; for example, [9,8] plus a pull-up result [8,7] becomes
        // [9] and then [9,8,7].
        if (orderBean.getOrderList() != null && !orderBean.getOrderList().isEmpty()) {
            repeatItem(orderBean.getOrderList(), getOrders());
            if (pullUp) {
                getOrders().addAll(orderBean.getOrderList());
            } else {
                getOrders().addAll(0, orderBean.getOrderList());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    // 从已有数据中移除与新请求数据重复的项
    private void repeatItem(List<OrderNewComersInfoBean> oldDatas, List<OrderNewComersInfoBean> currentData) {

        // Items are removed through the iterator itself to avoid ConcurrentModificationException
        // while walking currentData.
        Iterator<OrderNewComersInfoBean> iterator = currentData.iterator();
        while (iterator.hasNext()) {
            OrderNewComersInfoBean ninfo = iterator.next();
            for (OrderNewComersInfoBean oinfo : oldDatas) {
                if (ninfo.getOrderId() == oinfo.getOrderId()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }


    @Override
    public void onClickBidOrder(OrderNewComersInfoBean infoBean) {
        // Bid-button presses from the adapter are only logged; this list takes no bid action.
        Logger.debug(LOGTAG, "onClickBidOrder:" + infoBean);
    }


    /**
     * 服务请求
     */
    private void doRequest(String userId, String orderId, String pullFlag, final boolean pullUp, LoadingType loadingType) {
        // pullUp is captured per request, so a response is merged in its own request's direction,
        // not in the one given by isPullUP at arrival.
        HttpTaskCore<OrderNewComersBean> tac = new HttpTaskCore<OrderNewComersBean>(new HttpHandlerCoreListener<OrderNewComersBean>() {
            @Override
            public void onSuccess(OrderNewComersBean orderNewComersBean) {
                handleResponse(orderNewComersBean);
            }

            public void handleResponse(final OrderNewComersBean orderBean) {
                Logger.debug(LOGTAG, "OrderNewComersBean:" + orderBean);
                setData(orderBean, pullUp);
                listView.onRefreshComplete();
                try {
                    // Successful responses also route their server message to ErrorHandler, as a
                    // ServerFailedException with code "200".
                    throw new ServerFailedException("200", orderBean.getMessage());
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

            @Override
            public void onFailure(String msg) {
                try {
                    // The indicator is stopped before the failure message is passed on with code
                    // "201"; the list is not touched.
                    listView.onRefreshComplete();
                    throw new ServerFailedException("201", msg);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

        }, OrderNewComersBean.class);
        tac.setLoadingType(loadingType);
        // Posts the cursor parameters built by ApiParams.getPullOrderParams to the
        // successful-business path.
        tac.sendRequest(getActivity(), "http://app.service.example", "/shopper/getBusinessSuccess", ApiParams.getPullOrderParams(userId, orderId, pullFlag), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    public List<OrderNewComersInfoBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderNewComersInfoBean> orders) {
        this.orders = orders;
    }


    @Override
    public void onTabRefresh() {
        // Clears the list in place so the adapter's reference stays valid, then reloads page one.
        // This needs initView to have run first, because orders and mAdapter are still null before
        // it.
        getOrders().clear();
        mAdapter.notifyDataSetChanged();
        initData();
    }
}
