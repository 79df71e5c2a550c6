/*
 * Shows recommended new orders open for bidding, in a retained Fragment tab with a pull-to-refresh
 * list. Tapping a row or its bid action opens the first bidding step. The view is built once per
 * view lifecycle, and the first request runs only while listData is still null. Pull-down sends
 * the first order's id and pull-up sends the last one's. Each reply goes to setData, which removes
 * duplicates and then adds the page at the top or the end of listData, the list the adapter shows.
 * The user id comes from UserSession on each use.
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
import com.easy.wed2b.activity.recommend.newly.BidNewlyStep1Activity;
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

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.Logger;
import unnamed.LogTagUtil;

/**
 * 新人推荐 抢单大厅;
 */
@Deprecated
public class BidNewlyWedFragment extends Fragment implements
		AdapterView.OnItemClickListener,
		BidNewlyRecommedAdapter.OnClickBidOrderListener, OnTabListener {
	private static final String LOGTAG = LogTagUtil
			.getTag(BidNewlyWedFragment.class);
	private View mView = null;
	private PullToRefreshListView listView = null;
	private BidNewlyRecommedAdapter mAdapter = null;
	// 是否是上拉加载更多
	private boolean isPullUP = false;
	/**
	 * The adapter shows this list, and setData and onTabRefresh change it in place. It stays null
	 * until initView first runs, which marks the first load.
	 */
	private List<OrderNewComersInfoBean> listData;

	public BidNewlyWedFragment() {
		// Retained across configuration changes, so listData survives an Activity rebuild. The
		// view and its adapter are built again for the new Activity.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log(LOGTAG, "OrdersFromNewcomersFragment-onCreate...");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once per view lifecycle, and the first request runs only once per
		// instance. An exception in initView leaves mView set, and setup is not retried.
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
		// Clearing the reference lets the next onCreateView inflate a new view, while listData is
		// kept.
		mView = null;
	}

	private void initView(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.fragment_orders_from_newcomers_pulllistview);
		// True only the first time. A rebuilt view reuses the loaded list and sends no request.
		boolean firstLoad = getListData() == null;
		if (firstLoad) {
			setListData(new ArrayList<OrderNewComersInfoBean>());
		}
		// The fragment itself is the third argument; it implements
		// BidNewlyRecommedAdapter.OnClickBidOrderListener, whose onClickBidOrder starts bidding.
		mAdapter = new BidNewlyRecommedAdapter(getActivity(), getListData(),
				this);
		listView.setAdapter(mAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		// 设置空布局
		View emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.empty_view_layout, null);
		((TextView) emptyView.findViewById(R.id.empty_view_txt_des))
				.setText(getString(R.string.text_order_empty));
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
		// Positions above 0 move down by one, so position 2 reads listData index 1; position 0
		// stays 0.
		if (position > 0) {
			pos = position - 1;
		}
		OrderNewComersInfoBean orderNewComersInfoBean = listData.get(pos);
		// A row tap goes straight to bidding step 1, the same path onClickBidOrder takes.
		bidOrder(getUserId(), orderNewComersInfoBean.getOrderId() + "",
				orderNewComersInfoBean.getShopperAlias(),
				orderNewComersInfoBean.getMode());
	}

	/**
	 * 拉取新单下拉刷新
	 */
	private void pullDownToRefresh() {
		// 下拉刷新
		isPullUP = false;
		if (getListData() != null && !getListData().isEmpty()) {
			// With data, the top order's id goes with page flag "0". An empty list sends "0" and
			// "0".
			OrderNewComersInfoBean orderInfo = getListData().get(0);
			doRequest(getUserId(), orderInfo.getOrderId() + "", "0", isPullUP,
					LoadingType.UNSHOW);
		} else {
			doRequest(getUserId(), "0", "0", isPullUP, LoadingType.UNSHOW);
		}
	}

	/**
	 * 拉取新单上拉加载更多
	 */
	private void pullUpToRefresh() {
		isPullUP = true;
		if (getListData() != null && !getListData().isEmpty()) {
			// The bottom order's id goes with page flag "1". An empty list falls back to "0" and
			// "0".
			OrderNewComersInfoBean orderInfo = getListData().get(
					getListData().size() - 1);
			doRequest(getUserId(), orderInfo.getOrderId() + "", "1", isPullUP,
					LoadingType.UNSHOW);
		} else {
			doRequest(getUserId(), "0", "0", isPullUP, LoadingType.UNSHOW);
		}
	}

	/**
	 * 初始化拉取新单页面的数据
	 */
	private void initData() {
		// Set to true so that the first page is appended. SHOW is used here, while pulls use
		// UNSHOW.
		isPullUP = true;
		doRequest(getUserId(), "0", "0", isPullUP, LoadingType.SHOW);
	}

	/**
	 * 设置拉取新单列表数据
	 * 
	 * @param bean
	 * @param isPullUp
	 *            是否是上拉刷新
	 */
	private void setData(OrderNewComersBean bean, boolean isPullUp) {
		// A null or empty page adds nothing to the list.
		if (bean.getOrderList() != null && !bean.getOrderList().isEmpty()) {
			repeatItem(bean.getOrderList(), getListData());

			// 上拉刷新：展示下一页数据
			if (isPullUp) {
				getListData().addAll(bean.getOrderList());
			} else {
				// 下拉刷新， 展示最新新单数据
				getListData().addAll(0, bean.getOrderList());
			}
		}
		// The adapter is notified even when the page was empty.
		mAdapter.notifyDataSetChanged();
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
				// Example: listData [9,8,7] with a pulled-down page [10,8] becomes [9,7] and then
				// [10,8,9,7]. The server's copy of order 8 replaces the old one.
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
		// Uses a user id freshly read from UserSession.
		bidOrder(getUserId(), bean.getOrderId() + "", bean.getShopperAlias(),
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
				OrderNewComersBean bean = (OrderNewComersBean) result;
				Logger.log(LOGTAG, "OrderNewComersBean:" + bean);
				// The isPullUp value passed in chooses where the page goes, not a value read
				// later.
				setData(bean, isPullUp);
				listView.onRefreshComplete();
				try {
					// The server message is wrapped with code "200" and handed to ErrorHandler,
					// the same handler that failures use.
					throw new ServerFailedException("200",
							bean.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

			@Override
			public void onFailure(String message) {
				try {
					// Ends the pull indicator first, then reports the message with code "201".
					listView.onRefreshComplete();
					throw new ServerFailedException(
							"201", message);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		}, OrderNewComersBean.class);
		httpTask.setLoadingType(loadingType);
		// POSTs to /shopper/getRecommend without reading the cache. The parameters are the user
		// id, the anchor order id and the page flag.
		httpTask.sendRequest(getActivity(), "http://app.example",
				"/shopper/getRecommend",
				ApiParams.getPullOrderParams(userId, orderId, pageFlag),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public void onTabRefresh() {
		// Needs initView to have run, because listData and mAdapter are null before that.
		getListData().clear();
		mAdapter.notifyDataSetChanged();
		initData();
	}

	public String getUserId() {
		// Not cached: every request and every screen start calls UserSession again with the
		// current Activity.
		return UserSession.getInstance(getActivity()).getUserId();
	}

	public List<OrderNewComersInfoBean> getListData() {
		return listData;
	}

	public void setListData(List<OrderNewComersInfoBean> listData) {
		this.listData = listData;
	}
}
