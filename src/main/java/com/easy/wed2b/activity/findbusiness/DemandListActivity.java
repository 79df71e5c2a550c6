/*
 * Shows the user's business demands in a list that can be pulled down for newer entries and up for
 * older ones, and opens a detail screen when a row is tapped. Every load goes through doRequest,
 * which POSTs the user id, a boundary demand id and a tab value, then merges the reply into
 * listData through setData. setData first drops old rows whose id reappears, via repeatItem. The
 * isPullUP field, set before each request, decides whether new rows go at the end or at the top.
 * Coming back from the detail screen with RESULT_CODE triggers a pull-down load.
 */
package com.easy.wed2b.activity.findbusiness;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.DemandListAdapter;
import com.easy.wed2b.activity.bean.DemandListBean;
import com.easy.wed2b.activity.bean.DemandListInfoBean;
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
import unnamed.UserSession;

public class DemandListActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * log tag
	 */
	private static final String LOGTAG = LogTagUtil.getTag(DemandListActivity.class);
	/**
	 * 标题
	 */
	private TextView txtTitle = null;
	/**
	 * 返回
	 */
	private TextView btnBack = null;

	private PullToRefreshListView pullListView = null;

	private DemandListAdapter mAdapter = null;

	/**
	 * The same list instance is handed to mAdapter in initView, so rows are added and removed on
	 * it in place and then announced with notifyDataSetChanged.
	 */
	private List<DemandListInfoBean> listData = null;
	
	/**
	 * Direction of the latest load: true appends results at the end, false inserts them at the
	 * top. It is read when a request is built, not when its reply arrives.
	 */
	private boolean isPullUP = false;
	
	private static final int REQ_CODE=2000;
	
	public static final int RESULT_CODE=2001;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_demand_list);
	}

	@Override
	protected void initView() {
		this.btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		this.txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
		this.txtTitle.setText(getString(R.string.text_demand_list_title));
		this.pullListView = (PullToRefreshListView) this.findViewById(R.id.activity_demandlist_pullListView);
		this.listData = new ArrayList<DemandListInfoBean>();
		this.mAdapter = new DemandListAdapter(DemandListActivity.this, listData,null);
		this.pullListView.setAdapter(mAdapter);
		this.pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		this.pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullUpToRefresh();
			}
			
		});
		this.btnBack.setOnClickListener(this);
		this.pullListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// The first load counts as a pull-up, so its rows are appended to the empty list; refresh
		// sends id "0" and tab "0" with a visible loading indicator.
		isPullUP = true;
		this.refresh();
	}
	
	private void refresh(){
		doRequest(UserSession.getInstance(this).getUserId(),"0","0",isPullUP,LoadingType.SHOW);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.navigation_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void dealloc() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back finishes the screen and reports the key as handled; other keys go to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public String getUserId_2() {
		return UserSession.getInstance(this).getUserId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions above zero are shifted down by one before indexing listData: position 3 reads
		// index 2, while position 0 reads index 0.
		int p = position>0 ? (position-1): position;
		DemandListInfoBean b = listData.get(p);
		viewDemand(b);
	}
	
	private void viewDemand(DemandListInfoBean b){
		Intent intent=new Intent(this,DemandDetailActivity.class);
		intent.putExtra("demandId", ""+b.getDemandId());
		// The request code lets onActivityResult recognise the return from the detail screen.
		startActivityForResult(intent, REQ_CODE);
	}
	
	/**
	 * Asks for entries relative to the top row's id with tab "0"; a top row with id 42 sends
	 * "42","0". With no rows it falls back to "0","0".
	 */
	private void pullDownToRefresh(){
		isPullUP = false;
		String demandid = "0";
		if (getListData() != null && !getListData().isEmpty()) {
			DemandListInfoBean bean = getListData().get(0);
			demandid = "" + bean.getDemandId();
			doRequest(getUserId_2(), demandid, "0", isPullUP,LoadingType.UNSHOW);
		}else{
			doRequest(getUserId_2(), "0", "0", isPullUP,LoadingType.UNSHOW);
		}
	}
	
	/**
	 * Same as pullDownToRefresh but keyed on the last row's id with tab "1", so the reply is
	 * appended below; an empty list again sends "0","0".
	 */
	private void pullUpToRefresh(){
		isPullUP = true;
		String demandid = "0";
		if (getListData() != null && !getListData().isEmpty()) {
			DemandListInfoBean bean = getListData().get(getListData().size() - 1);
			demandid = "" + bean.getDemandId();
			doRequest(getUserId_2(), demandid, "1", isPullUP,LoadingType.UNSHOW);
		}else{
			doRequest(getUserId_2(), "0", "0", isPullUP,LoadingType.UNSHOW);
		}
	}
	
	/**
	 * A null or empty demand list from the server changes no rows, but the adapter is still
	 * notified.
	 */
	private void setData(DemandListBean bean, boolean isPullUp) {
		if (bean.getDemandList() != null && !bean.getDemandList().isEmpty()) {
			repeatItem(bean.getDemandList(), getListData());
			if (isPullUp) {
				getListData().addAll(bean.getDemandList());
			} else {
				getListData().addAll(0, bean.getDemandList());
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes from olddata each row whose demand id also appears in adata, so the incoming copy
	 * replaces it instead of showing twice. Example: old ids [5,4,3] and new [6,5] on a pull-down
	 * leave [4,3], and setData then inserts at the top to give [6,5,4,3]. Removal goes through the
	 * iterator because removing from the list inside a for-each loop would throw
	 * ConcurrentModificationException.
	 */
	private void repeatItem(List<DemandListInfoBean> adata, List<DemandListInfoBean> olddata) {
		for (Iterator<DemandListInfoBean> it = olddata.iterator(); it.hasNext();) {
			DemandListInfoBean oldbean = it.next();
			for (DemandListInfoBean newbean : adata) {
				if (oldbean.getDemandId() == newbean.getDemandId()) {
					it.remove();
					break;
				}
			}
		}
	}

	/**
	 * isPullUp is captured as a final parameter, so each reply is merged in the direction chosen
	 * when its request was sent, even if the field changes meanwhile. The pull-to-refresh
	 * indicator is stopped on both success and failure.
	 */
	private void doRequest(String userId, String demandid, String tab, final boolean isPullUp,LoadingType l) {
		HttpHandlerCoreListener<DemandListBean> listener = new HttpHandlerCoreListener<DemandListBean>() {

			@Override
			public void onSuccess(DemandListBean result) {
				onDemandListLoaded(result);
			}

			public void onDemandListLoaded(DemandListBean result) {
				setData(result, isPullUp);
				pullListView.onRefreshComplete();
				try {
					String rspResult = "200";
					Exception e = new ServerFailedException(rspResult, result.getMessage());
					throw e;
				} catch (Exception e1) {
					ErrorHandler.handleError(DemandListActivity.this.getApplicationContext(), e1);
				}
			}

			@Override
			public void onFailure(String error) {
				try {
					pullListView.onRefreshComplete();
					String rspResult = "201";
					Exception e = new ServerFailedException(rspResult, error);
					throw e;
				} catch (Exception e1) {
				    ErrorHandler.handleError(DemandListActivity.this, e1);
				}
			}
		};
		final HttpTaskCore<DemandListBean> task = new HttpTaskCore<DemandListBean>(listener, DemandListBean.class);
		task.setLoadingType(l);
		task.sendRequest(this, "http://app.example", "/shopper/getMyBusinessDemandList", ApiParams.getDemandPullParams(userId, demandid, tab), TaskType.POST,TaskCacheType.UN_READ_CACHE);
	}

	public List<DemandListInfoBean> getListData() {
		return listData;
	}

	public void setListData(List<DemandListInfoBean> listData) {
		this.listData = listData;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a return from the detail screen with RESULT_CODE reloads, fetching entries above
		// the current top row.
		if(requestCode == REQ_CODE && resultCode == RESULT_CODE){
			pullDownToRefresh();
		}
	}
}
