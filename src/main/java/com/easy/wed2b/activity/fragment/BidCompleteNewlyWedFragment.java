/*
 * Shows the orders whose bids have succeeded, in a retained Fragment tab with a pull-to-refresh
 * list. onCreate reads the user id from the "userInfo" preferences, and onCreateView builds the
 * list, sending the first request only when no orders list exists yet. Pulling down sends the
 * first order's id and pulling up sends the last order's id. Each reply goes through doRequest's
 * listener into setData, which drops duplicates and then adds the page at the top or the end of
 * the orders list that the adapter shows. Tapping a row opens the detail screen, and onTabRefresh
 * clears the list and loads it again.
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
import com.easy.wed2b.activity.adapter.BidCompleteNewlyWedAdapter;
import com.easy.wed2b.activity.adapter.BidingNewcomersAdapter;
import com.easy.wed2b.activity.bean.OrderNewComersBean;
import com.easy.wed2b.activity.bean.OrderNewComersInfoBean;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.easy.wed2b.activity.recommend.newly.BidCompletedDetailActivity;
import com.easy.wed2b.activity.recommend.newly.BidNewlyStep1Activity;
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

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.Logger;
import unnamed.LogTagUtil;

/**
 * 新人推荐 投标已成功tab
 */
public class BidCompleteNewlyWedFragment extends Fragment implements
		AdapterView.OnItemClickListener,
		BidingNewcomersAdapter.OnClickBidOrderListener, OnTabListener {
	private static final String LOGTAG = LogTagUtil
			.getTag(BidNewlyWedFragment.class);
	private View mView = null;
	private PullToRefreshListView listView = null;
	private BidCompleteNewlyWedAdapter mAdapter = null;
	/**
	 * Set in onCreate from the "userInfo" preferences. It is null before that and "" when no
	 * userId is stored. It is sent with every request and passed to every screen this fragment
	 * starts.
	 */
	private String userId = null;
	// 是否是上拉加载更多
	private boolean isPullUP = false;
	/**
	 * The one list the adapter displays; setData and onTabRefresh change it in place, so the
	 * adapter must be notified after each change. It stays null until initView first runs, and
	 * initView uses that null to tell a first load from a rebuilt view.
	 */
	private List<OrderNewComersInfoBean> orders;

	/**
	 * Retained across configuration changes, so the loaded orders survive an Activity rebuild
	 * instead of being created again. The view and its adapter are built again for the new Activity.
	 */
	public BidCompleteNewlyWedFragment() {
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log(LOGTAG, "OrdersFromNewcomersFragment-onCreate...");
		loadingUserData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once per view lifecycle and returned again on later calls. initView
		// sends its first request only when no orders list exists yet. If initView throws, mView
		// stays set and setup is not retried.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_orders_from_newcomers,
					container, false);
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
		// Clearing the reference makes the next onCreateView inflate a fresh view, while the
		// retained orders list stays as it is.
		mView = null;
	}

	private void initView(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.fragment_orders_from_newcomers_pulllistview);
		// True only on the first initView of this instance. After a rotation the list already
		// exists, so no new request is sent.
		boolean firstLoad = getOrders() == null;
		if (firstLoad) {
			setOrders(new ArrayList());
		}
		// A new adapter is built for each view but wraps the same orders list, so a rebuilt view
		// shows the orders already loaded.
		mAdapter = new BidCompleteNewlyWedAdapter(getActivity(), getOrders());
		listView.setAdapter(mAdapter);
		// BOTH enables pull-down and pull-up, which the listener below routes to pullDownToRefresh
		// and pullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// 设置空布局
		View emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.empty_view_layout, null);
		((TextView) emptyView.findViewById(R.id.empty_view_txt_des))
				.setText(getString(R.string.text_biding_order_empty));
		listView.setEmptyView(emptyView);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Logger.log(LOGTAG, "onPullDownToRefresh...");
				pullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Logger.log(LOGTAG, "onPullUpToRefresh...");
				pullUpToRefresh();
			}
		});
		listView.setOnItemClickListener(this);
		if (firstLoad) {
			initData();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pos = position;
		// Positions above 0 move down by one, so position 3 reads orders index 2; position 0 also
		// reads index 0.
		if (position > 0) {
			pos = position - 1;
		}

		OrderNewComersInfoBean bean = getOrders().get(pos);
		Logger.log(LOGTAG, "onItemClick:" + bean);
		bidingOrderDetail(bean.getOrderId() + "", bean.getShopperAlias());
	}

	/**
	 * 进入已成功投标详情；
	 * 
	 * @param orderId
	 * @param shopperAlias
	 */
	private void bidingOrderDetail(String orderId, String shopperAlias) {
		// The detail screen receives the user id, the order id and the shopper alias as string
		// extras.
		Intent i = new Intent(getActivity(), BidCompletedDetailActivity.class);
		i.putExtra("userId", userId);
		i.putExtra("orderId", orderId);
		i.putExtra("sopperAlias", shopperAlias);
		startActivity(i);
	}

	/**
	 * 加载用户数据
	 */
	private void loadingUserData() {
		new EnvSharedPred(getActivity(),
				"userInfo", new EnvSharedPred.ISharedPredGetAttribute() {
					@Override
					public void getAttrBute(SharedPreferences sp) {
						// getString falls back to "" when no userId is stored, so requests then
						// carry an empty id.
						userId = sp.getString("userId", "");
					}
				});
	}

	/**
	 * 拉取新单下拉刷新
	 */
	private void pullDownToRefresh() {
		// 下拉刷新
		isPullUP = false;
		// With orders loaded, the top order's id goes with page flag "0". With none, it sends "0"
		// and "0", the same pair that initData sends.
		if (getOrders() != null && !getOrders().isEmpty()) {
			OrderNewComersInfoBean o = getOrders().get(0);
			doRequest(userId, o.getOrderId() + "", "0", isPullUP,
					LoadingType.UNSHOW);
		} else {
			doRequest(userId, "0", "0", isPullUP, LoadingType.UNSHOW);
		}
	}

	/**
	 * 拉取新单上拉加载更多
	 */
	private void pullUpToRefresh() {
		isPullUP = true;
		if (getOrders() != null && !getOrders().isEmpty()) {
			// Uses the bottom order's id with page flag "1"; an empty list falls back to "0" and
			// "0" like the other paths.
			OrderNewComersInfoBean o = getOrders().get(getOrders().size() - 1);
			doRequest(userId, o.getOrderId() + "", "1", isPullUP,
					LoadingType.UNSHOW);
		} else {
			doRequest(userId, "0", "0", isPullUP, LoadingType.UNSHOW);
		}
	}

	/**
	 * 初始化拉取新单页面的数据
	 */
	private void initData() {
		// Set to true so that the first page is appended to the end of the list. SHOW is passed
		// here, while the pull paths pass UNSHOW.
		isPullUP = true;
		doRequest(userId, "0", "0", isPullUP, LoadingType.SHOW);
	}

	/**
	 * 设置拉取新单列表数据
	 * 
	 * @param bean
	 * @param isPullUp
	 *            是否是上拉刷新
	 */
	private void setData(OrderNewComersBean bean, boolean isPullUp) {
		// A null or empty page leaves orders and the adapter untouched, so the adapter is notified
		// only when something was added.
		if (bean.getOrderList() != null && !bean.getOrderList().isEmpty()) {
			// Duplicates are removed before inserting. Example: orders [5,4,3] and a pulled-up
			// page [4,2] give [5,3] and then [5,3,4,2].
			repeatItem(bean.getOrderList(), getOrders());

			// 上拉刷新：展示下一页数据
			if (isPullUp) {
				getOrders().addAll(bean.getOrderList());
			} else {
				// 下拉刷新， 展示最新新单数据
				getOrders().addAll(0, bean.getOrderList());
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 去除重复订单；
	 * 
	 * @param list
	 * @param lists
	 */
	private void repeatItem(List<OrderNewComersInfoBean> list,
			List<OrderNewComersInfoBean> lists) {
		Iterator<OrderNewComersInfoBean> iterator = lists.iterator();
		while (iterator.hasNext()) {
			OrderNewComersInfoBean old = iterator.next();
			for (OrderNewComersInfoBean item : list) {
				// Each existing order whose id matches any id in the new page is removed, so the
				// server's copy replaces it at the new position. This takes up to old size × page
				// size comparisons.
				if (old.getOrderId() == item.getOrderId()) {
					iterator.remove();
					break;
				}
			}
		}
	}

	@Override
	public void onClickBidOrder(OrderNewComersInfoBean bean) {
		Logger.log(LOGTAG, "onClickBidOrder:" + bean);
		// Starts bidding step 1 for the order, using the stored user id.
		bidOrder(userId, bean.getOrderId() + "", bean.getShopperAlias(),
				bean.getMode());
	}

	/**
	 * 投标新单;进入投标步骤 Step1；
	 * 
	 * @param userId
	 * @param orderId
	 * @param shopperAlias
	 * @param mode
	 */
	private void bidOrder(String userId, String orderId, String shopperAlias,
			int mode) {
		Intent i = new Intent(getActivity(), BidNewlyStep1Activity.class);
		i.putExtra("userId", userId);
		i.putExtra("orderId", orderId);
		i.putExtra("shopperAlias", shopperAlias);
		i.putExtra("mode", mode);
		startActivity(i);
	}

	/**
	 * 拉取新单请求数据
	 * 
	 * @param userId
	 * @param orderId
	 * @param pageFlag
	 * @param isPullUp
	 * @param loadingType
	 */
	private void doRequest(String userId, String orderId, String pageFlag,
			boolean isPullUp, LoadingType loadingType) {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		HttpTaskCore httpTask = new HttpTaskCore(new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object result) {
				// The task was created with OrderNewComersBean.class, which is the type this cast
				// relies on.
				OrderNewComersBean bean = (OrderNewComersBean) result;
				Logger.log(LOGTAG, "OrderNewComersBean:" + bean);
				setData(bean, isPullUp);
				// Ends the pull indicator only after the page has been merged into the list.
				listView.onRefreshComplete();
				try {
					// The server message is wrapped with code "200" and handed to ErrorHandler, so
					// a success message takes the same handling path as a failure.
					throw new ServerFailedException("200",
							bean.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

			@Override
			public void onFailure(String message) {
				try {
					// The indicator is ended before the throw, so a failed pull does not stay in
					// its refreshing state. The message then reaches ErrorHandler with code "201".
					listView.onRefreshComplete();
					throw new ServerFailedException(
							"201", message);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		}, OrderNewComersBean.class);
		httpTask.setLoadingType(loadingType);
		// POSTs to /shopper/getSuccess without reading the cache. The parameters come from the
		// user id, the anchor order id and the page flag.
		httpTask.sendRequest(getActivity(), "http://app.example",
				"/shopper/getSuccess",
				ApiParams.getPullOrderParams(userId, orderId, pageFlag),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public void onTabRefresh() {
		// Needs initView to have run, because orders and mAdapter are null before that. After the
		// list is cleared, initData appends the first page again.
		getOrders().clear();
		mAdapter.notifyDataSetChanged();
		initData();
	}

	public List<OrderNewComersInfoBean> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderNewComersInfoBean> orders) {
		this.orders = orders;
	}
}
