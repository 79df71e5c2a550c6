/*
 * Shows a pull-to-refresh list of bidding orders fetched from /shopper/myBusinessBidding for the
 * user whose ID is read from the "userInfo" preferences. onCreate reads userId, onCreateView
 * builds the list through initView, and only the first view of an instance triggers initData.
 * Later pulls go through pullDownToRefresh or pullUpToRefresh, and every request ends in
 * doRequest, whose callback hands the page to setData. setData merges each page into the one
 * orders list, newer pages at the front and older ones at the back, after repeatItem drops entries
 * with the same orderId. Tapping a row opens BidingBusinessDetailActivity, the adapter's bid
 * callback opens BidNewlyStep1Activity, and onTabRefresh clears the list and reloads it.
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
import com.easy.wed2b.activity.recommend.business.BidingBusinessDetailActivity;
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
 * Serves as its own item-click, bid-click and tab-refresh listener, so all three entry points work
 * on the same orders list and userId.
 */
public class BidingBusinessWedFragment extends Fragment implements AdapterView.OnItemClickListener ,BidingNewcomersAdapter.OnClickBidOrderListener,OnTabListener{
	private static final String LOGTAG = LogTagUtil.getTag(BidNewlyWedFragment.class);
	
	/**
	 * Holds the inflated view until onDestroyView sets it back to null, which makes the next
	 * onCreateView inflate and wire a fresh one.
	 */
	private View mView = null;
	
	private PullToRefreshListView listView = null;
	
	/**
	 * 适配器
	 */
	private BidingNewcomersAdapter mAdapter = null;
	
	/**
	 * 用户ID
	 */
	private String userId = null;
	
	/**
	 * 数据源
	 */
	private List<OrderNewComersInfoBean> orders;

	/**
	 * 是否为上拉取数据
	 */
	private boolean isPullUP = false;
	
	/**
	 * The instance is retained across configuration changes, so orders survive and the view is
	 * built again for the new Activity without reloading.
	 */
	public BidingBusinessWedFragment() {
		// 保存与Fragment的生命周期
        // 这可以避免诸如配置的改变发生时被销毁并重新创建
        setRetainInstance(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Logger.debug(LOGTAG, "OrdersFromNewcomersFragment-onCreate...");
		// onCreate runs before onCreateView, so this read of userId is started before initView
		// sends the first request.
		loadingUserData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView runs once per view, and the first request only once per instance.
		if (mView == null){
	        mView = inflater.inflate(R.layout.fragment_orders_from_newcomers,container,false);
	        try{
	        	// Any exception from initView is only printed, and the view is still returned
	        	// however far setup got.
	        	initView(mView);
	        }catch(Exception e) {
	        	e.printStackTrace();
	        }
		}
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Without this reset, onCreateView would hand the new Activity the view built for the
		// destroyed one.
		mView = null;
	}


	/**
	 * @return the orders
	 */
	public List<OrderNewComersInfoBean> getOrders() {
		return orders;
	}

	/**
	 * @param orders the orders to set
	 */
	public void setOrders(List<OrderNewComersInfoBean> orders) {
		this.orders = orders;
	}

	/**
	 * 初始化View
	 * @param view
	 */
	private void initView(View view) {
		
		//1.初始化ListView
		listView = (PullToRefreshListView)view.findViewById(R.id.fragment_orders_from_newcomers_pulllistview);
		
		//2.初始化数据源
		boolean firstLoad = getOrders() == null;
		// orders is null only on the first view of this instance; after a configuration change it
		// still holds the loaded rows, so neither the list nor the request is created again.
		if (firstLoad) {
			setOrders(new ArrayList<OrderNewComersInfoBean>());
		}
		
		//3.初始化适配器
		mAdapter = new BidingNewcomersAdapter(getActivity(), getOrders(), this);
		
		//4.1,设置适配器
		listView.setAdapter(mAdapter);
		
		//4.2,设置下拉刷新模式
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		//4.3,设置空白页
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
		TextView txtEmptyDes = (TextView)emptyView.findViewById(R.id.empty_view_txt_des);
		txtEmptyDes.setText(getString(R.string.text_biding_order_empty));
		// The empty view stays visible while orders has no rows, including during the first load.
		listView.setEmptyView(emptyView);
		
		//5.初始化事件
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
		
		//6.下载数据
		if (firstLoad) {
			// Only the first view requests data; recreated views show the retained orders as they
			// are.
			initData();
		}
		
	}

	/**
	 * 点击列表项,进入订单详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表位置减去头部的偏移
		int newPosition = 0;
		// Maps the click position to a list index by subtracting one header row, so position 3
		// reads index 2. Position 0 also maps to index 0.
		if(position > 0){
			newPosition = position -1;
		}
		OrderNewComersInfoBean orderNewComersInfoBean = getOrders().get(newPosition);

		Logger.debug(LOGTAG, "onItemClick:" + orderNewComersInfoBean);
		
		// Appending "" turns the orderId into the string form that the extras expect.
		bidingOrderDetail(orderNewComersInfoBean.getOrderId()+"",orderNewComersInfoBean.getShopperAlias());
		
	}
	/**
	 * 进入查看竞标订单详情(业务员)界面
	 * @param orderId
	 * @param shopperAlias
	 */

	private void bidingOrderDetail(String orderId,
			String shopperAlias) {
		Intent i=new Intent(getActivity(),BidingBusinessDetailActivity.class);
		i.putExtra("userId", userId);//用户ID
		i.putExtra("orderId", orderId);//订单ID
		// The receiving screen reads these exact keys, and this alias key is spelled differently
		// from the one bidOrder sends.
		i.putExtra("sopperAlias", shopperAlias);//商家别名
		startActivity(i);
	}
	private void loadingUserData() {
		new EnvSharedPred(getActivity(), "userInfo", new EnvSharedPred.ISharedPredGetAttribute() {

			@Override
			public void getAttrBute(SharedPreferences sp) {
				// A missing entry leaves userId as the empty string rather than null, so the
				// requests still have a value to send.
				userId = sp.getString("userId", "");
			}
		});
	}

	//-------------------------------刷新数据,分下拉刷新和上拉刷新-------------------------------//
	/**
	 * 下拉刷新
	 */
	private void pullDownToRefresh() {
		// The field is updated, but the request gets its own copy through the isPullUp argument.
		isPullUP = false;
		if (getOrders() != null && !getOrders().isEmpty()){
			//1. 根据第一个元素的orderId进行下拉刷新
			OrderNewComersInfoBean orderNewComersInfoBean = getOrders().get(0);
			// Sends the newest row's orderId with pull type "0"; for example, with orders [9, 7,
			// 4] it sends orderId "9".
			doRequest(userId,orderNewComersInfoBean.getOrderId()+"","0",isPullUP,LoadingType.UNSHOW);
		}else{
			//2. 如果没有任何元素,直接进行下拉刷新
			doRequest(userId,"0","0",isPullUP,LoadingType.UNSHOW);
		}
	}


	/**
	 * 上拉刷新
	 */
	private void pullUpToRefresh() {
		isPullUP = true;
		if (getOrders() != null && !getOrders().isEmpty()){
			//1. 根据最后一个元素的orderId进行上拉刷新
			OrderNewComersInfoBean orderNewComersInfoBean = getOrders().get(getOrders().size() - 1);
			// Anchors on the last row with pull type "1", so with orders [9, 7, 4] it sends
			// orderId "4" and the reply is appended.
			doRequest(userId,orderNewComersInfoBean.getOrderId()+"","1",isPullUP,LoadingType.UNSHOW);
		}else{
			//2. 如果没有任何元素,直接从头请求数据
			doRequest(userId,"0","0",isPullUP,LoadingType.UNSHOW);
		}
	}
	
	/**
	 * 初始化时从头请求数据
	 */
	private void initData() {
		// The first load counts as a pull-up, so its rows are appended to the empty list, and it
		// is the only request that shows a loading indicator.
		isPullUP = true;
		doRequest(userId,"0","0",isPullUP,LoadingType.SHOW);
	}
	
	/**
	 * 根据是否上拉对数据进行处理
	 * @param orderNewComersBean
	 * @param isPullUp 是否上拉
	 */
	private void setData(OrderNewComersBean orderNewComersBean,boolean isPullUp){
		// A null or empty page changes nothing, and the adapter is not notified.
		if (orderNewComersBean.getOrderList() != null && !orderNewComersBean.getOrderList().isEmpty()){
			// Existing rows whose IDs occur in the page are removed first, so the new copies take
			// their place. Example: orders [7, 4] and a pull-down page [9, 7] become [4] and then
			// [9, 7, 4].
			repeatItem(orderNewComersBean.getOrderList(), getOrders());
			if(isPullUp){
				getOrders().addAll(orderNewComersBean.getOrderList());
			}else{
				//如果不是上拉,直接放在集合的靠前的位置
				getOrders().addAll(0,orderNewComersBean.getOrderList());
			}
			// The rows are changed in place on the list given to the adapter in initView, so a
			// notify is enough to redraw.
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 去除重复的Item
	 * @param orderList
	 * @param orders 
	 */
	private void repeatItem(List<OrderNewComersInfoBean> orderList,List<OrderNewComersInfoBean> orders) {
		Iterator<OrderNewComersInfoBean> iterator = orders.iterator();
		while (iterator.hasNext()){
			OrderNewComersInfoBean order = iterator.next();
			for (OrderNewComersInfoBean orderNewComersInfoBean : orderList){
				// Compares every existing row with every row in the page, which costs existing ×
				// page comparisons.
				if (order.getOrderId() == (orderNewComersInfoBean.getOrderId())){
					// Removing through the iterator lets the list shrink during the walk without a
					// concurrent-modification error.
					iterator.remove();
					break;
				}
			}
		}
	}
	//---------------------------处理竞标---------------------------//
	/**
	 * 竞标
	 */
	@Override
	public void onClickBidOrder(OrderNewComersInfoBean orderNewComersInfoBean) {
		Logger.debug(LOGTAG, "onClickBidOrder:" + orderNewComersInfoBean);
		// Bidding needs the row's mode as well as its IDs, and the mode is sent as an int extra.
		bidOrder(userId,orderNewComersInfoBean.getOrderId()+"",orderNewComersInfoBean.getShopperAlias(),orderNewComersInfoBean.getMode());

	}
	
	/**
	 * 进入竞标第一步的界面
	 * @param userId
	 * @param orderId
	 * @param shopperAlias
	 * @param mode
	 */
	private void bidOrder(String userId,String orderId,String shopperAlias,int mode) {
		Intent intent = new Intent(getActivity(),BidNewlyStep1Activity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		intent.putExtra("shopperAlias", shopperAlias);
		intent.putExtra("mode", mode);
		startActivity(intent);
	}
	
	
	//-------------------------------网络请求-------------------------------//
	/**
	 * 请求网络
	 * @param userId 用户ID,或者商家ID
	 * @param orderId 订单ID
	 * @param pullType 拉标识
	 * @param isPullUp 是否上拉
	 */
	private void doRequest(String userId,String orderId,String pullType,boolean isPullUp,LoadingType loadingtype) {
		// The anonymous listener captures this call's isPullUp argument, so each response is
		// merged in the direction of the request that asked for it.
		HttpTaskCore<OrderNewComersBean> mHttpTaskCore = new HttpTaskCore<OrderNewComersBean>(new HttpHandlerCoreListener<OrderNewComersBean>() {
			
			@Override
			public void onSuccess(OrderNewComersBean orderNewComersBean) {
					handleBean(orderNewComersBean);
			}
			
			private void handleBean(OrderNewComersBean orderNewComersBean) {
				Logger.debug(LOGTAG, "OrderNewComersBean:" + orderNewComersBean);
				//处理数据
				setData(orderNewComersBean, isPullUp);
				// Ends the pull's refreshing state after the merge; onFailure does the same, so a
				// failed request also finishes the pull.
				listView.onRefreshComplete();
				
				try {
					// On success the server message is wrapped with code "200" and passed to
					// ErrorHandler, the same route that failures take with code "201".
					throw new ServerFailedException("200", orderNewComersBean.getMessage());
				}catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
				
			}
			
			@Override
			public void onFailure(String error) {
				try {
					listView.onRefreshComplete();
					throw new ServerFailedException("201", error);
				}catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
				
			}
		}, OrderNewComersBean.class);
		//设置加载提示类型
		mHttpTaskCore.setLoadingType(loadingtype);
		// POST with UN_READ_CACHE, so the reply is not taken from the task cache.
		mHttpTaskCore.sendRequest(getActivity(), "http://app.bridalservice.example", "/shopper/myBusinessBidding", ApiParams.getPullOrderParams(userId,orderId,pullType),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}
	
	
	@Override
	public void onTabRefresh() {
		// Clears the list before initData runs, so the reloaded first page is appended to an empty
		// list instead of being merged with the old rows.
		getOrders().clear();
		mAdapter.notifyDataSetChanged();
		initData();
	}
	
}
