/*
 * Lists responses to bids, one row per bean, with avatar, nickname, date, a type label, a contact
 * field, a closed badge and the demand name/value lines. The contact field's icon and tap behavior
 * come from the bean's isphone flag. When it is a phone, a tap goes through tel, which opens the
 * dialer with the contact value. getView reuses rows through the ResponseListViewHolder tag, so
 * initData sets every field and listener on each bind.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidingResponseListBean.BidingResponseDetailBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class BidingResponseListAdapter extends BaseAdapter {
	private Context mContext = null;
	
	private List<BidingResponseDetailBean> listData = null;
	
	private LayoutInflater mInflater = null;
	
	private DisplayOptions options = null;

	public BidingResponseListAdapter(Context mContext,List<BidingResponseDetailBean> list){
		this.mContext = mContext;
		this.listData = list;
		this.mInflater = LayoutInflater.from(mContext);
		options = ImageOptionsFactory.createOptions(0, 0, 0);
		
	}
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResponseListViewHolder holder = null;
		if(convertView == null){
			holder = new ResponseListViewHolder();
			convertView = mInflater.inflate(R.layout.biding_list_response_item_layout, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.biding_response_list_img);
			holder.name = (TextView) convertView.findViewById(R.id.biding_response_list_name);
			holder.date = (TextView) convertView.findViewById(R.id.biding_response_list_date);
			holder.formType = (TextView) convertView.findViewById(R.id.biding_response_list_form_type);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.biding_response_list_content_layout);
			holder.contact = (TextView) convertView.findViewById(R.id.biding_response_list_contract);
			holder.failureStatus = (LinearLayout) convertView.findViewById(R.id.biding_response_list_item_failure_status);
			convertView.setTag(holder);
		}else{
			holder = (ResponseListViewHolder) convertView.getTag();
		}
		initData(holder,listData.get(position));
		return convertView;
	}
	
	
	private void initData(ResponseListViewHolder holder, final BidingResponseDetailBean bean) {
		ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatar,options);
		holder.name.setText(bean.getNickname());
		holder.date.setText(bean.getCreateTime());
		holder.formType.setText(bean.getFindString());
		
		// isphone 0 shows a WeChat icon and clears any click handler. Any other value shows a phone
		// icon, and a tap dials the contact value.
		if(bean.getIsphone() == 0){
			holder.contact.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.weixin_icon)
					, null, null, null);
			// Clearing the listener alone would leave the view clickable if a recycled row had a
			// phone listener before, so clickable is also turned off.
			holder.contact.setOnClickListener(null);
			holder.contact.setClickable(false);
		}else{
			holder.contact.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.phone_icon)
					, null, null, null);
			
			// The listener captures this row's bean, so a tap dials the contact of the row that
			// was tapped.
			holder.contact.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tel(bean.getContactway());
				}
			});
		}
		
		// The contact text is shown in both cases. Only the icon and tap behavior differ.
		holder.contact.setText(bean.getContactway());
		
		if(bean.getIsClose() == 0){ // 未关闭
			// Any nonzero isClose shows the failure badge. Both branches set visibility because
			// rows are recycled.
			holder.failureStatus.setVisibility(View.GONE);
		}else{ // 已经关闭
			holder.failureStatus.setVisibility(View.VISIBLE);
		}
		
		initContent(holder,bean.getDemandMsg());
	}
	
	/**
	 * Prefixes "tel:" to the number, so "12345" becomes "tel:12345". ACTION_DIAL opens the dialer
	 * with the number filled in but does not place the call. Failures, such as no app handling the
	 * intent, are caught and reported.
	 */
	private void tel(String telNums){
		try {
			 String url = "tel:" + telNums; 
			 Intent i = new Intent(Intent.ACTION_DIAL ,Uri.parse(url));    
			 mContext.startActivity(i); 
		} catch (Exception e) {
			ErrorHandler.handleError(mContext, e);
		}
	}
	
	
	/**
	 * Cleared first because a recycled row keeps the previous bean's lines. Each value is limited
	 * to one line with an end ellipsis. A null list throws.
	 */
	private void initContent(ResponseListViewHolder holder,List<DynamicKeyValuesBean> orders){
		holder.contentLayout.removeAllViews();
		for (int index = 0; index < orders.size(); index++) {
			View v = mInflater.inflate(R.layout.planner_order_list_content_item_layout, null);
			TextView name = (TextView) v.findViewById(R.id.planner_order_list_content_name);
			TextView value = (TextView) v.findViewById(R.id.planner_order_list_content_value);
			
			DynamicKeyValuesBean bean = orders.get(index);
			
			name.setText(bean.getName());
			value.setText(bean.getValue());
			
			value.setSingleLine();
			value.setEllipsize(TextUtils.TruncateAt.END);
			
			holder.contentLayout.addView(v);
		}
		
	}
	
	

	
	/**
	 * Caches one row's views in its tag so findViewById runs only when the row is inflated.
	 */
	class ResponseListViewHolder{
		ImageView avatar = null;
		TextView name = null;
		TextView date = null;
		TextView contact = null;
		TextView formType = null;
		LinearLayout contentLayout = null;
		LinearLayout failureStatus = null;
	}
}
