/*
 * Lists a planner's orders for one category, taken from the launching intent's "type" extra, and
 * fetches them from the server in batches. setContentView reads the category, initView builds the
 * pull list and adapter around the shared listData, and initData sets the title and requests the
 * first batch. pullDown and pullUp both go through doRequest, anchored on the first or last loaded
 * order id and tagged "0" or "1"; the response callback uses that tag to prepend or append the
 * batch. Tapping a row opens a detail screen, or a failure-detail screen for category 4, and
 * onReload empties the list and fetches again.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.PlannerOrderListAdapter;
import com.easy.wed2b.activity.bean.PlannerOrderListBean;
import com.easy.wed2b.activity.bean.PlannerOrderListInfoBean;
import com.easy.wed2b.activity.itf.OnReloadListener;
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

public class PlannerOrderListActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener,OnReloadListener 
{
	/**
	 * Sent as the count parameter of every request, so each pull asks for up to 100 orders.
	 */
	private static final int  defaultPageSize = 100;
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private TextView txtNoData = null;
	private PullToRefreshListView pullListView = null;
	private PlannerOrderListAdapter mAdapter = null;
	/**
	 * Shared with the adapter and changed in place; the list shows changes only after
	 * notifyDataSetChanged.
	 */
	private List<PlannerOrderListInfoBean> listData = null;
	/**
	 * Picks the title, is passed to the adapter and every request, and selects which detail screen
	 * a tap opens.
	 */
	private int type;
	
	/**
	 * Direction tag for the next request: 0 for pull-down (prepend), 1 for pull-up (append). It
	 * starts at 0, so the first load in initData is treated as a pull-down.
	 */
	private int isPull = 0;
	
	@Override
	protected void setContentView() 
	{
		setContentView(R.layout.activity_plorder_order_list);
		// getExtras() is null when the intent has no extras, so launchers must supply one; a
		// missing "type" key reads as 0.
		type = this.getIntent().getExtras().getInt("type");
	}

	@Override
	protected void initView() 
	{
		// Inflated without a parent; the list shows it whenever the adapter has no rows.
		View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
		txtNoData = (TextView) emptyView.findViewById(R.id.empty_view_txt_des);
		txtNoData.setText("您暂时没有订单");
		
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		pullListView = (PullToRefreshListView) findViewById(R.id.activity_plorder_order_pullListView);
		btnBack.setOnClickListener(this);
		
		listData = new ArrayList<PlannerOrderListInfoBean>();
		mAdapter = new PlannerOrderListAdapter(this, listData, type);
		pullListView.setEmptyView(emptyView);
		pullListView.setAdapter(mAdapter);
		// BOTH enables pulling from either end, which is what makes OnRefreshListener2 deliver
		// both callbacks.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() 
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				pullDown(LoadingType.UNSHOW);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				pullUp(LoadingType.UNSHOW);
			}
		});
		pullListView.setOnItemClickListener(this);
	}
	
	private void pullDown(LoadingType show)
	{
		isPull = 0;
		// With nothing loaded the anchor stays empty, which is the same request initData makes.
		String orderId = "";
		if(listData != null && !listData.isEmpty())
		{
			// Anchors on the top row: for loaded ids [105, 104, 103] this sends "105" with pull
			// "0".
			orderId = ""+listData.get(0).getOrderId();
		}
		doRequest(
			UserSession.getInstance(this).getUserId(), 
			""+type, 
			orderId,
			""+defaultPageSize,
			""+isPull,show);
	}
	
	private void pullUp(LoadingType show)
	{
		isPull = 1;
		String orderId = "";
		if(listData != null && !listData.isEmpty())
		{
			// Anchors on the bottom row: for loaded ids [105, 104, 103] this sends "103" with pull
			// "1".
			orderId = ""+listData.get(listData.size()-1).getOrderId();
		}
		doRequest(
			UserSession.getInstance(this).getUserId(), 
			""+type, 
			orderId,
			""+defaultPageSize,
			""+isPull,show);		  
	}

	@Override
	protected void initData() 
	{
		// txtTitle is assigned in initView, so this depends on initView having already run.
		initTitle(type);
		doRequest(
				UserSession.getInstance(this).getUserId(), 
				""+type, 
				"", 
				""+defaultPageSize,
				""+isPull,LoadingType.SHOW);
	}

	@Override
	protected void dealloc() 
	{
	}

	@Override
	protected void onUIButtonClick(View v) 
	{
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// Click positions are one ahead of listData (position 3 reads index 2); position 0 is kept
		// as 0 rather than becoming -1.
		int pos = position > 0 ? position -1 : position;
		PlannerOrderListInfoBean bean = listData.get(pos);
		if(type == 4)
		{
			onIntent(PlannerOrderFailureDetailActivity.class,bean);
		}else
			onIntent(PlannerOrderDetailActivity.class,bean);
	}
	
	private void onIntent(Class<? extends Activity> activity,PlannerOrderListInfoBean bean)
	{
		// Sets the category on the bean object held in listData itself before it is put into the
		// intent.
		bean.setType(type);
		Intent intent = new Intent(this,activity);
		intent.putExtra("bean", bean);
		startActivity(intent);
	}

	private void initTitle(int type)
	{
		// An unknown category leaves the title null, and setText(null) shows empty text.
		String title = null;
		switch (type) {
		case 1:
			title = getString(R.string.text_plorder_follow_orders);
			break;
		case 2:
			title = getString(R.string.text_plorder_contracted_orders);
			break;
		case 3:
			title = getString(R.string.text_plorder_completed_orders);
			break;
		case 4:
			title = getString(R.string.text_plorder_follow_error_orders);
			break;		
		default:
			break;
		}
		txtTitle.setText(title);
	}
	
	private void initListData(PlannerOrderListBean bean,String sign)
	{
		// An empty or null batch changes nothing. The caller still calls onRefreshComplete, so the
		// spinner stops.
		if (bean.getData() == null || bean.getData().isEmpty()) {
			return;
		}
		// sign is the pull tag of the request that produced this batch. "0" inserts the whole
		// batch at the top, keeping its order, and any other value appends it.
		if (sign.equals("0")) 
		{
			listData.addAll(0, bean.getData());
		} else 
		{
			listData.addAll(bean.getData());
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取婚庆下单的数据
	 */
	private void doRequest(String uid,String type,String orderId,String countsize,String pull,LoadingType show)
	{
		// The callback captures the pull argument, so each response is merged by its own request's
		// direction even if isPull has changed since.
		HttpTaskCore<PlannerOrderListBean> core = new HttpTaskCore<PlannerOrderListBean>(
				new HttpHandlerCoreListener<PlannerOrderListBean>(){

					@Override
					public void onSuccess(PlannerOrderListBean result) {
						handleListResponse(result);
					}
					
					public void handleListResponse(PlannerOrderListBean result)
					{
						initListData(result,pull);
						// Runs after the merge so the refresh indicator hides only once the rows
						// are in place.
						pullListView.onRefreshComplete();
					}

					@Override
					public void onFailure(String error) {
						// Wraps the server message in a ServerFailedException with code "201" and
						// catches it at once, so ErrorHandler shows it through the same path as
						// other errors.
						try {
							pullListView.onRefreshComplete();
			                throw new ServerFailedException("201",error);
			            } catch (Exception e) {

			            	ErrorHandler.handleError(getApplicationContext(), e);
			                return;
			            }
					}}
				,PlannerOrderListBean.class);
		// The first load passes SHOW and pulls pass UNSHOW, so only the initial fetch shows the
		// loading indicator.
		core.setLoadingType(show);
		core.sendRequest(this, 
				"http://server.example", 
				"/order/order-list", 
				ApiParams.getListParams(uid, type, orderId, countsize, pull),
				TaskType.GET, 
				TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public void onReload() {
		// Clearing first makes pullDown send an empty anchor, so the reload fetches a fresh first
		// batch instead of only rows newer than the old top.
		listData.clear();
		mAdapter.notifyDataSetChanged();
		pullDown(LoadingType.UNSHOW);
	}
}
