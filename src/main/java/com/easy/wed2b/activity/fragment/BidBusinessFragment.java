/*
 * Shows a pull-to-refresh list of recommended orders from the shopper recommendation endpoint, and
 * opens one of two bid screens for a chosen order. initView builds the list over the orders field
 * and starts the first load through initData only if that list did not exist yet. Pulling down or
 * up calls doRequest with the first or last order id as a cursor. Each response is merged into the
 * same list object the adapter holds, so the list is changed in place and never replaced while an
 * adapter uses it. Row taps and the adapter's bid button both choose the target screen with the
 * same mode check.
 */
package com.easy.wed2b.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.adapter.BidNewlyRecommedAdapter;
import com.easy.wed2b.activity.bean.OrderNewComersBean;
import com.easy.wed2b.activity.bean.OrderNewComersInfoBean;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.easy.wed2b.activity.recommend.business.BidBusinessDemandActivity;
import com.easy.wed2b.activity.recommend.business.BidBusinessStep1Activity;
import com.easy.wed2b.common.ex.ServerFailedException;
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
import unnamed.UserSession;

public class BidBusinessFragment extends Fragment implements AdapterView.OnItemClickListener,
        BidNewlyRecommedAdapter.OnClickBidOrderListener,
        OnTabListener {
    /**
     * Caches the inflated root so onCreateView can return it again until onDestroyView clears it.
     */
    private View mView = null;
    private PullToRefreshListView listView = null;
    private BidNewlyRecommedAdapter mAdapter = null;
    /**
     * Stays null until the first initView. Because the instance is retained, the same list then
     * survives view rebuilds and is handed to each new adapter.
     */
    private List<OrderNewComersInfoBean> orders;

    /**
     * Notes the direction of the latest request; each response callback uses its own captured
     * pullUp argument rather than reading this field.
     */
    private boolean isPullUP = false;
    private static final String LOGTAG = LogTagUtil.getTag(BidBusinessFragment.class);


    public BidBusinessFragment() {
        // With the instance retained, the orders survive configuration changes; the view is
        // rebuilt for each new activity, and the first request runs only once.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(LOGTAG, "OrdersFromNewcomersFragment-onCreate...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If initView throws, the exception is printed and the partly set up view is still cached
        // and returned.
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
        // The next onCreateView inflates again and runs initView against the new container. Since
        // orders is kept, firstLoad is then false and no initial request is sent.
        mView = null;
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fragment_orders_from_newcomers_pulllistview);
        // True only on the first initView of this fragment instance, before any orders list
        // exists.
        boolean firstLoad = getOrders() == null;
        if (firstLoad) {
            setOrders(new ArrayList<OrderNewComersInfoBean>());
        }
        // The adapter receives the orders list itself, so later in-place edits appear once
        // notifyDataSetChanged is called.
        mAdapter = new BidNewlyRecommedAdapter(getActivity(), getOrders(), this);
        listView.setAdapter(mAdapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView txt = (TextView) emptyView.findViewById(R.id.empty_view_txt_des);
        txt.setText(getString(R.string.text_order_empty));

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
        // A rebuilt view shows the retained orders unchanged; only a brand-new list triggers the
        // first request.
        if (firstLoad) {
            initData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions above zero are shifted down by one, so positions 0 and 1 both map to index 0;
        // for example, position 3 reads orders.get(2).
        int selectPosition = position;
        if (position > 0) {
            selectPosition = position - 1;
        }
        OrderNewComersInfoBean infoBean = orders.get(selectPosition);
        viewOrders(infoBean);

    }


    /**
     * Sends the first order's id with pull flag "0", and the result is prepended. With an empty
     * list it sends "0"/"0" like the initial load, but without the loading indicator.
     */
    private void pullDownToRefresh() {
        isPullUP = false;
        if (getOrders() != null && !getOrders().isEmpty()) {
            OrderNewComersInfoBean infoBean = getOrders().get(0);
            doRequest(getUserId(), "" + infoBean.getOrderId(), "0", isPullUP, LoadingType.UNSHOW);
        } else {
            doRequest(getUserId(), "0", "0", isPullUP, LoadingType.UNSHOW);
        }
    }


    /**
     * Sends the last order's id with pull flag "1", and the result is appended. For example, if
     * the last order id is 57, the request carries "57" and "1".
     */
    private void pullUpToRefresh() {
        isPullUP = true;
        if (getOrders() != null && !getOrders().isEmpty()) {
            OrderNewComersInfoBean infoBean = getOrders().get(getOrders().size() - 1);
            doRequest(getUserId(), "" + infoBean.getOrderId(), "1", isPullUP, LoadingType.UNSHOW);
        } else {
            doRequest(getUserId(), "0", "0", isPullUP, LoadingType.UNSHOW);
        }
    }

    private void initData() {
        // Sets the direction to pull-up so the first page is appended, and is the only request
        // that shows the loading indicator.
        isPullUP = true;
        doRequest(getUserId(), "0", "0", isPullUP, LoadingType.SHOW);
    }


    /**
     * A null or empty order list leaves orders and the adapter untouched. Otherwise matching ids
     * are first removed from the existing list, so the incoming copy wins. For example, [5,4,3]
     * plus a pull-down result [6,5] becomes [4,3] and then [6,5,4,3].
     */
    private void setData(OrderNewComersBean orderBean, boolean pullUp) {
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

    /**
     * 清除重复项
     *
     * @param oldDatas    现请求到的数据
     * @param currentData 原数据，从中移除与请求数据重复的项
     */
    private void repeatItem(List<OrderNewComersInfoBean> oldDatas, List<OrderNewComersInfoBean> currentData) {

        // Removal goes through the iterator because removing from currentData inside a for-each
        // over it would throw ConcurrentModificationException. Each existing item is compared
        // against every incoming item.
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
        Logger.debug(LOGTAG, "onClickBidOrder:" + infoBean);
        // Mode 1 opens BidBusinessStep1Activity, and any other mode opens
        // BidBusinessDemandActivity.
        if (infoBean.getMode() == 1) {
            bidOrder(getUserId(), "" + infoBean.getOrderId(), infoBean.getShopperAlias());
        } else {
            bidBusiness(getUserId(), "" + infoBean.getOrderId(), infoBean.getShopperAlias());
        }
    }

    private void viewOrders(OrderNewComersInfoBean infoBean) {
        if (infoBean.getMode() == 1) {
            bidOrder(getUserId(), "" + infoBean.getOrderId(), infoBean.getShopperAlias());
        } else {
            bidBusiness(getUserId(), "" + infoBean.getOrderId(), infoBean.getShopperAlias());
        }
    }

    /**
     * 跳转至投单界面
     */
    private void bidOrder(String userId, String orderId, String shopperAlias) {
        // The order id is passed as a String extra, built from the numeric id at the call sites.
        Intent intent = new Intent(getActivity(), BidBusinessStep1Activity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("shopperAlias", shopperAlias);
        startActivity(intent);
    }


    private void bidBusiness(String userId, String orderId, String shopperAlias) {
        //投商单
        Intent intent = new Intent(getActivity(), BidBusinessDemandActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("shopperAlias", shopperAlias);
        startActivity(intent);
    }


    /**
     * 服务请求
     */
    private void doRequest(String userId, String orderId, String pullFlag, final boolean pullUp, LoadingType loadingType) {
        // The listener captures pullUp, so each response is merged in the direction of the request
        // that produced it, even if another pull began in the meantime.
        HttpTaskCore<OrderNewComersBean> tac = new HttpTaskCore<OrderNewComersBean>(new HttpHandlerCoreListener<OrderNewComersBean>() {
            @Override
            public void onSuccess(OrderNewComersBean orderNewComersBean) {
                handleResponse(orderNewComersBean);
            }

            public void handleResponse(final OrderNewComersBean orderBean) {
                Logger.debug(LOGTAG, "OrderNewComersBean:" + orderBean);
                setData(orderBean, pullUp);
                // The pull indicator is stopped only after the data has been merged.
                listView.onRefreshComplete();
                try {
                    // Every successful response passes its server message to ErrorHandler, wrapped
                    // in a ServerFailedException with code "200".
                    throw new ServerFailedException("200", orderBean.getMessage());
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

            @Override
            public void onFailure(String msg) {
                try {
                    // On failure the indicator stops, orders stay unchanged, and the message goes
                    // to ErrorHandler with code "201".
                    listView.onRefreshComplete();
                    throw new ServerFailedException("201", msg);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

        }, OrderNewComersBean.class);
        tac.setLoadingType(loadingType);
        // The request body comes from the user id, the cursor order id and the pull flag, and is
        // sent as a POST.
        tac.sendRequest(getActivity(), "http://app.service.example", "/shopper/getShopperRecommend", ApiParams.getPullOrderParams(userId, orderId, pullFlag), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    public List<OrderNewComersInfoBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderNewComersInfoBean> orders) {
        this.orders = orders;
    }


    @Override
    public void onTabRefresh() {
        // The list is cleared in place so the adapter keeps its reference, and then the first page
        // is reloaded. This needs initView to have run, because orders and mAdapter are null
        // before that.
        getOrders().clear();
        mAdapter.notifyDataSetChanged();
        initData();

    }


    //获取UserId
    public String getUserId() {
        // The id is read from UserSession for the current activity on every call, so each request
        // uses the session as it is at that moment.
        return UserSession.getInstance(getActivity()).getUserId();
    }

}
