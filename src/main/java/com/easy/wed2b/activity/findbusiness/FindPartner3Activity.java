/*
 * Last step of publishing demands: it shows the list received under "deamnds" in a pull-to-refresh
 * list with pulling disabled. On confirm it drops entries whose view type is 0, serialises the
 * rest to JSON with GsonHelper and POSTs the JSON with the user id to /shopper/businessDemand. On
 * success it opens DemandListActivity, closes both earlier publishing steps through ActivityStack,
 * finishes itself and then shows the server message through ErrorHandler; a failure's error text
 * is shown the same way.
 */
package com.easy.wed2b.activity.findbusiness;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.FindPartnerConfirmAdapter;
import com.easy.wed2b.activity.bean.PublishConfirmBean;
import com.easy.wed2b.activity.bean.PublishDemandInfoBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.GsonHelper;
import unnamed.LogUtil;
import unnamed.Logger;
import unnamed.UserSession;

/**
 * 发布-下一步B
 */
public class FindPartner3Activity extends AbstractBaseActivity{
	private final static String LOGTAG = LogUtil.makeTag(FindPartner3Activity.class);
	
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private PullToRefreshListView pullListView = null;
	private List<PublishDemandInfoBean> listData = null;
	private FindPartnerConfirmAdapter mAdapter = null;
	private LinearLayout btnConfirm = null;

	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_find_partner3);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_findbusiness_find_partner_3));
		btnBack.setOnClickListener(this);
		btnConfirm = (LinearLayout) findViewById(R.id.activity_findpartner_btn_next);
		
		pullListView = (PullToRefreshListView) findViewById(R.id.activity_findpartner3_pullListView);
		// The list is created here and handed to the adapter, so initData adds into this same
		// instance and does not replace it.
		listData = new ArrayList<PublishDemandInfoBean>();
		mAdapter = new FindPartnerConfirmAdapter(this, listData);
		pullListView.setAdapter(mAdapter);
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		//获取已点击添加的内容
		List<PublishDemandInfoBean> list = getIntent().getExtras().getParcelableArrayList("deamnds");
		// addAll throws NullPointerException if the extra holds no list.
		listData.addAll(list);
		Logger.debug(LOGTAG, "listData:"+listData);
	}

	
	@Override
	protected void dealloc() {
		
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_findpartner_btn_next:
			try {
				confirm();
			} catch (Exception e) {
				// Errors raised while building or sending the request are shown here; network
				// results are handled by the listener in doRequest.
				ErrorHandler.handleError(this, e);
			}
			break;
		case R.id.navigation_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 确认发布
	 * @throws Exception 
	 */
	private void confirm() throws Exception{
		// Iterating backwards keeps the indices of entries not yet visited stable when one is
		// removed; removals also affect the adapter, because it shares listData.
		for(int index = listData.size()-1; index>=0;index--){
			PublishDemandInfoBean bean = listData.get(index);
			if(bean.getViewType()==0){
				listData.remove(bean);
			}
		}
		String strJson = new GsonHelper().create().toJson(listData);
		Logger.debug(LOGTAG, "demandJson:"+strJson);
		// The user id comes from the UserSession singleton for this context.
		doRequest(UserSession.getInstance(this).getUserId(), strJson);
	}
	
	
	private void doRequest(String userId,String strJson) {
		// The request is sent as a POST with UN_READ_CACHE, and its parameters come from
		// ApiParams.getDemandsInfoParams.
		new HttpTaskCore<PublishConfirmBean>(new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object bean) {
				handleConfirmResult((PublishConfirmBean)bean);
			}
			
			public void handleConfirmResult(PublishConfirmBean bean) {
				try {
					// callback runs first, so DemandListActivity is started and the screens are
					// closed before the message appears; the ServerFailedException with code "200"
					// only carries bean.getMessage() to ErrorHandler.
					callback();
					throw new ServerFailedException("200", bean.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(FindPartner3Activity.this, e);
				}
				
			}

			@Override
			public void onFailure(String error) {
				try {
					// The error string is wrapped with code "201", so it is shown through the same
					// ErrorHandler path as validation errors.
					throw new ServerFailedException("201", error);
				} catch (Exception e) {
					ErrorHandler.handleError(FindPartner3Activity.this, e);
				}
			}
		}, PublishConfirmBean.class).sendRequest(FindPartner3Activity.this,
				"http://app.example", "/shopper/businessDemand", ApiParams
						.getDemandsInfoParams(userId, strJson),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);

	}
	/**
	 * 回调
	 */
	private void callback(){
		intentPublishList();
		// The earlier steps are closed by class name through ActivityStack, after the list screen
		// has been started.
		ActivityStack.getInstance().finishActivity(FindPartner1Activity.class.getName());
		ActivityStack.getInstance().finishActivity(FindPartner2Activity.class.getName());
		finish();
	}
	
	/**
	 * 跳转发布列表界面
	 */
	private void intentPublishList(){
		Intent intent = new Intent(FindPartner3Activity.this,DemandListActivity.class);
		startActivity(intent);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen and is consumed, without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
