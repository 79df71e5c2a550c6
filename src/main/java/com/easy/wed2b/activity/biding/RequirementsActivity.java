/*
 * Shows the current user's published requirements in a pull-to-refresh list and opens a detail
 * screen for a tapped entry. Pulling down, the first display and a "receiverDemandList" broadcast
 * all reload from page one and replace the list. Pulling up sends the stored page value and
 * appends the results. Each request carries its own replace-or-append mode into its callback, and
 * a successful load overwrites PageIndex with the page the server reports. The receiver is
 * registered in initView and unregistered in dealloc, and it routes each broadcast through a
 * Handler created with the activity, so the reload runs on the main thread.
 */
package com.easy.wed2b.activity.biding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.RequirementsDetailAdapter;
import com.easy.wed2b.activity.bean.RequirementDetailBean;
import com.easy.wed2b.activity.bean.RequirementsListBean;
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
 * 需求管理（已发）
 */
public class RequirementsActivity extends AbstractBaseActivity {
    private TextView btnBack = null;
    private TextView txtTitle = null;
    private PullToRefreshListView pullToRefreshListView = null;
    private TextView txtNoData = null;
    private RequirementsDetailAdapter detailAdapter;
    /**
     * The list handed to detailAdapter: initListData changes it in place and then notifies the
     * adapter, and the item click handler indexes into it.
     */
    private List<RequirementDetailBean> detailBeans;
    private MyReceiver receiver;

    private String contractType;
    private String inorout;
    private final int defaultPageSize = 10;
    /**
     * Page value sent on pull-up; pullDown resets it to "1" and every successful response replaces
     * it with the page the server returns.
     */
    private String PageIndex = "1";
    /**
     * 0 means replace (pull-down) and 1 means append (pull-up); a response uses the copy passed
     * into doRequest, not this field.
     */
    private int isPull=0;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_requirements_list_main);
    }

    @Override
    protected void initView() {
    	
    	// Registered here and unregistered in dealloc; while registered, each "receiverDemandList"
    	// broadcast reloads the list through handler.
    	receiver = new MyReceiver();
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("receiverDemandList");
	    registerReceiver(receiver,filter);
	
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

        txtTitle.setText("已发布的需求");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_requirements_detail_pullListView);

        // 暂无数据
        View nodataView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);

        txtNoData = (TextView) nodataView.findViewById(R.id.empty_view_txt_des);

        txtNoData.setText("您暂时没有明细");
        pullToRefreshListView.setEmptyView(nodataView);
        // BOTH enables both gestures: pulling down reloads the first page, and pulling up loads
        // more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新模式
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

        btnBack.setOnClickListener(this);
        detailBeans = new ArrayList<RequirementDetailBean>();
        detailAdapter = new RequirementsDetailAdapter(this, detailBeans);
        pullToRefreshListView.setAdapter(detailAdapter);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				 // Positions above 0 are shifted down by one before indexing detailBeans, so
				 // position 3 reads item 2 while positions 0 and 1 both read item 0.
				 int i = 0;
		            if (position > 0) {
		                i = position - 1;
		            } else {
		                i = position;
		            }
		            Intent intent  = new Intent(RequirementsActivity.this,RequirementDetailActivity.class);
					intent.putExtra("demandid", detailBeans.get(i).getDemandId());
					startActivity(intent);
			}
        	
		});
        // The first load shows the loading indicator; loads started by a gesture pass UNSHOW
        // instead.
        pullDown(LoadingType.SHOW);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onUIButtonClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void dealloc() {
    	if(receiver !=null){
			unregisterReceiver(receiver); 
		}
    }
    /**
     * Resets both the mode and the page to "1", so the response clears the list before adding
     * items.
     */
    private void pullDown(LoadingType loadingType) {
    	isPull = 0;
        PageIndex = "1";
        doRequest(UserSession.getInstance(this).getUserId(),
                contractType, inorout, PageIndex, defaultPageSize + "",loadingType,isPull);
    }
    
    /**
     * Leaves PageIndex as the last response set it, so this requests whatever page the server last
     * reported, and the results are appended.
     */
    private void pullUp(LoadingType loadingType) {
    	isPull = 1;
        doRequest(UserSession.getInstance(this).getUserId(), contractType, inorout, PageIndex, defaultPageSize
                + "",loadingType,isPull);
    }
    
    /**
     * With isPull 0 the list is cleared first, otherwise items are added after the existing ones.
     * For example, 10 rows plus a pull-up returning 10 gives 20 rows, and a later pull-down
     * returning 10 gives 10.
     */
    public void initListData(RequirementsListBean requirementsListBean,int isPull) {
        if (isPull == 0) {
            // 下拉
            detailBeans.clear();
        }
        PageIndex = requirementsListBean.getData().getPage();
        detailBeans.addAll(requirementsListBean.getData().getList());
        detailAdapter.notifyDataSetChanged();
    	
    }
    /**
     * isPull is final so the callback keeps this request's mode even if another pull changes the
     * field before the response arrives.
     */
    private void doRequest(String userId, String contractType,
            String inOrOut, String pageIndex, String pageSize,LoadingType loadingType,final int isPull) {
    	
    	final HttpTaskCore<RequirementsListBean> httpTaskCore = new HttpTaskCore<RequirementsListBean>(
                new HttpHandlerCoreListener<RequirementsListBean>() {
                    @Override
                    public void onSuccess(RequirementsListBean result) {
                        handleSuccess(result);
                    }

                    private void handleSuccess(RequirementsListBean requirementsListBean) {
                        initListData(requirementsListBean,isPull);
                        // Ends the pull animation only after the new rows are in place.
                        pullToRefreshListView.onRefreshComplete();

                    }

                    @Override
                    public void onFailure(String msg) {
                        try {
                            // Stops the refresh indicator before reporting, so a failed request
                            // does not leave the list stuck refreshing.
                            pullToRefreshListView.onRefreshComplete();
                            // Caught just below; wrapping msg with code "201" lets ErrorHandler
                            // receive the server message as an exception.
                            throw new ServerFailedException("201", msg);
                        } catch (Exception e) {
                            ErrorHandler.handleError(getApplicationContext(), e);
                        }
                    }

                }, RequirementsListBean.class);
		httpTaskCore.setLoadingType(loadingType);
		httpTaskCore.sendRequest(this, "http://app.demo-api.example", "/demands/has-publish-demand-list",
		        ApiParams.getPageParams(userId, pageIndex, pageSize), TaskType.GET,
		        TaskCacheType.UN_READ_CACHE);
    }
    Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			// Message 0 is the only one handled: it reloads from page one with the loading
			// indicator shown.
			switch(msg.what){
				case 0:
					pullDown(LoadingType.SHOW);
				break;
			}
		}
	};
	class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        	if(intent.getAction().equals("receiverDemandList")){
        		Log.d("test","-------列表页面收到广播");
                handler.sendEmptyMessage(0);
        	}
        }
    }
}
