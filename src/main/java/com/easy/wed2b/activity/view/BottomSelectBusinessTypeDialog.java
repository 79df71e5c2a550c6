/*
 * Builds and immediately shows a full-size popup listing choices fetched from a server, where
 * popupType selects the title, the prompt text and the endpoint: 1 gives music, 2 image types, 3
 * wedding types, and any other value business types. The list starts empty and fills when the GET
 * response arrives, with items appended to the same dataList the adapter reads. Confirm passes the
 * checked item to OnPopupWindowListener.onChecked and closes the popup; with nothing checked it
 * reports the prompt through ErrorHandler. Play events from the adapter are forwarded to
 * onItemPlayer.
 */
package com.easy.wed2b.activity.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BusinessTypeBean;
import com.easy.wed2b.activity.bean.BusinessTypeInfoBean;
import com.easy.wed2b.activity.bean.PopupWindowAdapter;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorHandler;
import unnamed.LogTagUtil;

/**
 * 底部弹出层
 */
public class BottomSelectBusinessTypeDialog implements PopupWindowAdapter.OnPopupListener{

	private static final String TAG=LogTagUtil.getTag(BottomSelectBusinessTypeDialog.class);
	private PopupWindow popupWindow=null;
	private LayoutInflater inflater=null;
	private TextView btnCancel=null;
	private TextView btnConfirm=null;
	private PullToRefreshListView listView=null;
	private PopupWindowAdapter adapter=null;
	private Context context;
	/**
	 * Shared with the adapter, which shows these items and holds their checked flags; this class
	 * only appends to it and reads it on confirm.
	 */
	private List<BusinessTypeInfoBean> dataList=null;
    private OnPopupWindowListener listener=null;
	private int popupType=0;
	
	private TextView titleView=null;
	/**
	 * Text reported when confirm is pressed with no item checked; it is chosen from popupType in
	 * showPopup.
	 */
	private String message=null;
	
	public BottomSelectBusinessTypeDialog(Context context,View mview,OnPopupWindowListener listener,int popupType) {
		this.context = context;
		inflater=LayoutInflater.from(context);
		this.listener=listener;
		this.popupType=popupType;
		View view=inflater.inflate(R.layout.select_business_popup_layout, null);
		// The popup is shown during construction, so creating an instance is enough to display it.
		showPopup(view,mview);
	}
	
	private void showPopup(View view,View mview){
		// The popup is anchored to mview and fills its parent in both directions.
		popupWindow = new PopupWindow(mview,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		popupWindow.setContentView(view);
		// The empty background, outside touch and focus let a touch outside the popup close it;
		// closing that way does not call listener.onCancel, only the cancel button does.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
        //第一个参数可以自己定义一个parentView
        popupWindow.showAtLocation(mview, Gravity.CENTER, 0, 0);
        
        listView=(PullToRefreshListView)view.findViewById(R.id.popupwindow_pullListView);
		btnCancel=(TextView)view.findViewById(R.id.popupwindow_btn_cancel);
		btnConfirm=(TextView)view.findViewById(R.id.popupwindow_btn_comfirm);
		titleView=(TextView)view.findViewById(R.id.select_business_popup_title);
		
		dataList=new ArrayList<BusinessTypeInfoBean>();
		adapter=new PopupWindowAdapter(context, dataList,this,popupType);
		listView.setAdapter(adapter);
		
		// Pull-to-refresh is turned off, so the list changes only through addItems.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		
        btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.onCancel();
				popupWindow.dismiss();
			}
		});
        btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BusinessTypeInfoBean bean=null;
				// The loop keeps going after a match, so if several items are checked the last one
				// wins.
				for(BusinessTypeInfoBean data:dataList){
					if(data.getIsChecked()==1){
						bean=data;
					}	
				}
				if(bean!=null && bean.getIsChecked()==1){
					listener.onChecked(bean);
					popupWindow.dismiss();
				}else{
					try {
						// The exception is thrown and caught at once only to route the prompt
						// through ErrorHandler.handleError with code "201".
						throw new ServerFailedException("201",message);
					} catch (Exception e) {
						ErrorHandler.handleError(context,e);
					}
				}
			}
		});
        
        // Only one of the four loads runs per instance, so each popup shows a single kind of
        // choice.
        if(popupType==1){//背景音乐
        	titleView.setText("背景音乐");
        	message="请选择背景音乐";
        	loadMusicTypes();
        }else if(popupType==2){//图片类型
        	titleView.setText("图片类型");
        	message="实拍图类型";
        	loadImageTypes();
        }else if(popupType==3){//婚礼类型
        	titleView.setText("婚礼类型");
        	message="婚礼类型";
        	loadWeddingTypes();
        }else{
        	titleView.setText("服务商类型");
        	message="请选择商家类型";
        	loadBusinessTypes();
        }
	}
	
	private void addItems(BusinessTypeBean data){
		// Appends rather than replaces; since each instance sends one request, the list holds the
		// items of that one response.
		dataList.addAll(data.getData());
		adapter.notifyDataSetChanged();
	}
	
	private void loadBusinessTypes(){
		HttpTaskCore<BusinessTypeBean> responseBean=new HttpTaskCore<BusinessTypeBean>(new HttpHandlerCoreListener() {
			@Override
			public void onFailure(String msg) {
				try {
					throw new ServerFailedException("201",msg);
				} catch (Exception e) {
					ErrorHandler.handleError(context, e);
				}
			}
			@Override
			public void onSuccess(Object object) {
				addItems((BusinessTypeBean)object);
			}
		},BusinessTypeBean.class);
		// GET with no parameters; the response is parsed as BusinessTypeBean and handed to
		// addItems.
		responseBean.sendRequest(context, "http://service.example", "/addressbook/addressbook-type-list", null, TaskType.GET
				, com.framework.net.TaskCacheType.UN_READ_CACHE);
	}
	
	private void loadMusicTypes(){//背景音乐
		HttpTaskCore<BusinessTypeBean>  responseBean=new HttpTaskCore<BusinessTypeBean>(new HttpHandlerCoreListener() {
			@Override
			public void onFailure(String msg) {
				try {
					throw new ServerFailedException("201",msg);
				} catch (Exception e) {
					ErrorHandler.handleError(context, e);
				}
			}
			@Override
			public void onSuccess(Object object) {
				addItems((BusinessTypeBean)object);
			}
		},BusinessTypeBean.class);
		// Same flow as loadBusinessTypes; only the endpoint differs.
		responseBean.sendRequest(context, "http://service.example", "/communicaterecord/music-list", null, TaskType.GET
				, com.framework.net.TaskCacheType.UN_READ_CACHE);
	}
	
	private void loadImageTypes(){//图片类型
		HttpTaskCore<BusinessTypeBean> responseBean=new HttpTaskCore<BusinessTypeBean>(new HttpHandlerCoreListener() {
			@Override
			public void onFailure(String msg) {
				try {
					throw new ServerFailedException("201",msg);
				} catch (Exception e) {
					ErrorHandler.handleError(context, e);
				}
			}
			@Override
			public void onSuccess(Object object) {
				addItems((BusinessTypeBean)object);
			}
		},BusinessTypeBean.class);
		// Same flow again, for the image type list.
		responseBean.sendRequest(context, "http://service.example", "/sitelook/sitelook-base-images-type", null, TaskType.GET
				, com.framework.net.TaskCacheType.UN_READ_CACHE);
	}
	
	private void loadWeddingTypes(){//婚礼类型
		HttpTaskCore<BusinessTypeBean> responseBean=new HttpTaskCore<BusinessTypeBean>(new HttpHandlerCoreListener() {
			@Override
			public void onFailure(String msg) {
				try {
					throw new ServerFailedException("201",msg);
				} catch (Exception e) {
					ErrorHandler.handleError(context, e);
				}
			}
			@Override
			public void onSuccess(Object object) {
				addItems((BusinessTypeBean)object);
			}
		},BusinessTypeBean.class);
		// Same flow again, for the wedding type list.
		responseBean.sendRequest(context, "http://service.example", "/sitelook/sitelook-base-wedding-type", null, TaskType.GET
				, com.framework.net.TaskCacheType.UN_READ_CACHE);
	}
	
	/**
	 * Callbacks to the owner: onItemPlayer for a play tap on a row, onCancel for the cancel
	 * button, onChecked with the chosen item on confirm.
	 */
	public interface OnPopupWindowListener{
		void onItemPlayer(BusinessTypeInfoBean info);
        void onCancel();
        void onChecked(BusinessTypeInfoBean info);
	}
	
	/**
	 * Called by PopupWindowAdapter through OnPopupListener; it only relays the item and leaves the
	 * popup open.
	 */
	@Override
	public void onPlayer(BusinessTypeInfoBean data) {
		listener.onItemPlayer(data);
	}
}
