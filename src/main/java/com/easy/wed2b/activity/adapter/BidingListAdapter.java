/*
 * Shows bid entries, one row per bean, with avatar, nickname, creation time, a running countdown,
 * a type label and a variable list of demand name/value lines. getView reuses rows through the
 * ListViewHolder tag. initData rebinds every field on each call, then initContent rebuilds the
 * demand lines for that bean.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidingListInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.framework.greendroid.widget.CountdownChronometerMil;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class BidingListAdapter extends BaseAdapter {
	private Context mContext = null;
	
	private List<BidingListInfoBean> listData = null;
	
	private LayoutInflater mInflater = null;
	
	private DisplayOptions options = null;
	
	public BidingListAdapter(Context mContext,List<BidingListInfoBean> list){
		this.mContext = mContext;
		this.listData = list;
		mInflater = LayoutInflater.from(mContext);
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
		ListViewHolder holder = null;
		if(convertView == null){
			holder = new ListViewHolder();
			convertView = mInflater.inflate(R.layout.biding_list_push_item_layout, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.biding_list_push_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.biding_list_push_name);
			holder.date = (TextView) convertView.findViewById(R.id.biding_list_push_date);
			holder.description = (TextView) convertView.findViewById(R.id.biding_list_push_txt_des);
			holder.countdown = (CountdownChronometerMil) convertView.findViewById(R.id.biding_list_push_item_text_countdownTime);
			holder.formType = (TextView) convertView.findViewById(R.id.biding_list_push_form_type);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.biding_list_push_content_layout);
			convertView.setTag(holder);
		}else{
			holder = (ListViewHolder) convertView.getTag();
		}
		initData(holder,listData.get(position));
		return convertView;
	}
	
	
	private void initData(ListViewHolder holder,BidingListInfoBean bean){
		ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatar,options);
		holder.name.setText(bean.getNickname());
		holder.date.setText(bean.getCreateTime());
		
		
		// Each of the three time fields is padded to two digits, so 1, 5 and 9 show as "01:05:09".
		// The base is set again and start is called on every bind, so a recycled row counts down
		// for its current bean.
		holder.countdown.setCustomChronoFormat("%1$02d:%2$02d:%3$02d");
		holder.countdown.setBase(bean.getCountTime());
		holder.countdown.start();
		
		holder.formType.setText(bean.getFindString());
		
		// Fixed action text, the same for every bean.
		holder.description.setText("去响应需求");
		
		initContent(holder,bean.getDemandMsg());
	}
	
	private void initContent(ListViewHolder holder,List<DynamicKeyValuesBean> orders){
		// Cleared first because a recycled row keeps the previous bean's lines. An empty list
		// leaves the block empty, and a null list throws.
		holder.contentLayout.removeAllViews();
		for (int index = 0; index < orders.size(); index++) {
			View v = mInflater.inflate(R.layout.planner_order_list_content_item_layout, null);
			TextView name = (TextView) v.findViewById(R.id.planner_order_list_content_name);
			TextView value = (TextView) v.findViewById(R.id.planner_order_list_content_value);
			
			DynamicKeyValuesBean bean = orders.get(index);
			
			name.setText(bean.getName());
			value.setText(bean.getValue());
			
			// Long values are kept to one line and cut with an ellipsis at the end.
			value.setSingleLine();
			value.setEllipsize(TextUtils.TruncateAt.END);
			
			holder.contentLayout.addView(v);
		}
		
	}
	
	/**
	 * Caches one row's views in its tag so findViewById runs only when the row is inflated.
	 */
	class ListViewHolder{
		ImageView avatar = null;
		TextView name = null;
		TextView date = null;
		TextView description = null;
		TextView formType = null;
		LinearLayout contentLayout = null;
		CountdownChronometerMil countdown = null;
	}

}
