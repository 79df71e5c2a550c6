/*
 * Shows the service contacts of one order, given by the orderId extra, in a list without
 * pull-to-refresh. initData loads every contact in one request. An empty or failed load shows a
 * single placeholder row and hides the bottom add bar. Adding, from the bar or from the adapter's
 * onAddContact, opens WedddingAddProviderActivity for a result, and a RESLUT_CODE reply clears and
 * reloads the list. Deleting asks for confirmation, calls the server, and on success removes the
 * row locally. Tapping a phone opens the dialer.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.WeddingContactsAdapter;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.bean.WeddingContactsBean;
import com.easy.wed2b.activity.bean.WeddingContactsInfoBean;
import com.easy.wed2b.activity.view.DeleteDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.UserSession;

/**
 * 婚庆服务联系人列表
 */
public class WeddingContactsActivity extends AbstractBaseActivity implements WeddingContactsAdapter.OnWeddingListener{
	
	private static final String LOGTAG=LogTagUtil.makeLogTag(WeddingContactsActivity.class);
	private TextView btnBack=null;
	private TextView txtTitle=null;
	
	private PullToRefreshListView pullListView=null;
	private WeddingContactsAdapter mAdapter;
	private List<WeddingContactsInfoBean> listData;
	//联系人
	private TextView btnAdd=null;
	//底部联系人布局
	private LinearLayout btnLayout=null;
	//订单id
	private String orderId;
	//请求码
	private static final int REQ_CODE=2000;
	//返回吗
	public static final int RESLUT_CODE=2001;
	/**
	 * Sent as the page size, so the first page asks for every contact at once.
	 */
	private static final int defaultIndex=Integer.MAX_VALUE;
	/**
	 * Always the first page; the list is never paged further.
	 */
	private static final int PAGEINDEX=1;
	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_wedding_contacts);
	}

	@Override
	protected void initView() {
		btnBack=(TextView) this.findViewById(R.id.navigation_btn_back);
		txtTitle=(TextView) this.findViewById(R.id.navigation_txt_title);
		txtTitle.setText(this.getResources().getString(R.string.text_wedding_service_contact));
		//添加联系人
		btnAdd=(TextView) this.findViewById(R.id.activity_wedding_contact_btn_select);
		btnLayout=(LinearLayout) this.findViewById(R.id.activity_wedding_contact_btn_layout);
		btnBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		
		pullListView=(PullToRefreshListView) this.findViewById(R.id.activity_wedding_contacts_pullListView);
		// Refresh gestures are off; the list reloads only on initData and after a successful add.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		//初始化
		listData=new ArrayList<WeddingContactsInfoBean>();
		mAdapter=new WeddingContactsAdapter(this, listData,this);
		pullListView.setAdapter(mAdapter);
	}
	
	@Override
	protected void initData() {
		Bundle bundle = this.getIntent().getExtras();
		orderId=bundle.getString("orderId");
		//加载
		doRequest(UserSession.getInstance(this).getUserId(),""+PAGEINDEX,orderId,""+defaultIndex);
	}

	@Override
	protected void onUIButtonClick(View V) {
		switch (V.getId()) {
		//添加联系人
		case R.id.activity_wedding_contact_btn_select:
				// Uses REQ_CODE so onActivityResult can spot a finished add.
				onIntent(WedddingAddProviderActivity.class);
			break;
		case R.id.navigation_btn_back:
				finish();
			break;
		}
	}
	
	/**
	 * 跳转到添加界面
	 * @param cls
	 */
	private void onIntent(@SuppressWarnings("rawtypes") Class<? extends Activity>cls){
		Intent intent=new Intent(this, cls);
		intent.putExtra("orderId", orderId);
		startActivityForResult(intent, REQ_CODE);
	}
	
	/**
	 * 添加联系人监听
	 */
	@Override
	public void onAddContact() {
		onIntent(WedddingAddProviderActivity.class);
	}
	
	/**
	 * 删除联系人
	 */
	@Override
	public void onDeleteItem(WeddingContactsInfoBean contact) {
		delete(contact);
	}
	
	
	private void delete(final WeddingContactsInfoBean contact){
		
		// Nothing reaches the server until the user confirms; cancel does nothing.
		new DeleteDialog(this,"您确定要删除"+contact.getUsername()+"么?","确定","取消",new DeleteDialog.OnInputMileageChanged(){
			@Override
			public void onConfim(){
				// The contact is passed along so the success callback can remove the same row.
				doDeleteRequest(UserSession.getInstance(getApplicationContext()).getUserId(),contact.getAddressbookId(),contact);
			}
			@Override
			public void onCancel() {}
			
		}).show();
	}
	
	
	/**
	 * 拨打电话
	 */
	@Override
	public void onTel(String phone) {
		tel(phone);
	}
	
	/**
	 * 拨打电话
	 * @param phone
	 */
	private void tel(String phone){
		try{
			// ACTION_DIAL only opens the dialer with the number filled in and places no call;
			// failures such as no dialer app go to ErrorHandler.
			startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone)));
		}catch(Exception e){
			ErrorHandler.handleError(this, e);
		}
	}
	
	
	/**
	 * Adds one bean with view type 1, which the adapter shows as the empty-state row, and hides
	 * the bottom add bar, since the list offers onAddContact instead.
	 */
	private void initListData(){
		WeddingContactsInfoBean bean=new WeddingContactsInfoBean();
		bean.setViewType(1);
		listData.add(bean);
		mAdapter.notifyDataSetChanged();
		btnLayout.setVisibility(View.GONE);
	}
	
	/**
	 * A null or empty list becomes the placeholder row; otherwise the rows are replaced and the
	 * bottom bar is shown.
	 */
	private void inintListData(WeddingContactsBean bean){
		if(bean.getData()==null||bean.getData().isEmpty()){
			//加载空的
			initListData();
		}else{
			listData.clear();
			listData.addAll(bean.getData());
			mAdapter.notifyDataSetChanged();
			btnLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载数据
	 */
	private void doRequest(String uid,String pageIndex,String orderId,String pageSize){
		HttpHandlerCoreListener listener=new HttpHandlerCoreListener(){
			@Override
			public void onSuccess(Object bean) {
				onContactsLoaded((WeddingContactsBean)bean);
			}
			
			public void onContactsLoaded(WeddingContactsBean bean){
				inintListData(bean);
			}
			@Override
			public void onFailure(String error) {
				try{
					// A failed load still shows the placeholder row before the error is reported.
					initListData();
					throw new ServerFailedException("201",error);
				}catch(Exception e){
					ErrorHandler.handleError(getApplicationContext(), e);
				}
				
			}
			
			
		};
		
		HttpTaskCore<WeddingContactsBean> core=new HttpTaskCore<WeddingContactsBean>(listener,WeddingContactsBean.class);
		core.sendRequest(this, "http://server.example", "/addressbook/addressbook-list", ApiParams.getOrderPageParams(uid,pageIndex,orderId,pageSize), TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}
	
	
	/**
	 * 删除联系人
	 */
	private void doDeleteRequest(String uid,String addressbookId,final WeddingContactsInfoBean contact){
		HttpHandlerCoreListener listener=new HttpHandlerCoreListener(){
			@Override
			public void onSuccess(Object bean) {
				onDeleteSuccess((IllegalArgumentBean)bean);
			}
			
			public void onDeleteSuccess(IllegalArgumentBean bean){
				// Only the row removed on the server is taken out locally; the list is not
				// reloaded.
				listData.remove(contact);
				mAdapter.notifyDataSetChanged();
				
			}
			
			@Override
			public void onFailure(String error) {
				try{
					throw new ServerFailedException("201",error);
				}catch(Exception e){
					ErrorHandler.handleError(getApplicationContext(), e);
				}
				
			}
			
		};
		
		HttpTaskCore<IllegalArgumentBean> core=new HttpTaskCore<IllegalArgumentBean>(listener,IllegalArgumentBean.class);
		// The delete call is a GET with the user id and addressbookId, without reading the cache.
		core.sendRequest(this, "http://server.example", "/addressbook/delete-addressbook-shopper", ApiParams.getAddressbookParams(uid,addressbookId),TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESLUT_CODE equals WedddingAddProviderActivity.RESULT_CODE, set only after a successful
		// add; clearing first stops the reload from appending to old rows or the placeholder.
		if(requestCode==REQ_CODE&&resultCode==RESLUT_CODE){
			listData.clear();
			mAdapter.notifyDataSetChanged();
			//加载
			doRequest(UserSession.getInstance(this).getUserId(),""+PAGEINDEX,orderId,""+defaultIndex);
		}
	}
	
	@Override
	protected void dealloc() {}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so finish() is its only effect.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
