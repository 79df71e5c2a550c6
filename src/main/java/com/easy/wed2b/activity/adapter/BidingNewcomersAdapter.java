/*
 * Lists newcomer orders, one row per bean. Each row shows the order's demand lines, a status text
 * with an optional left icon, and an icon strip whose visibility depends on mode. getView reuses
 * rows through the NewcomersViewHolder tag. createView clears the content layout and appends one
 * view per demand entry, built by createLayoutXML. The listener passed to the constructor is only
 * stored.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.OrderNewComersContentInfoBean;
import com.easy.wed2b.activity.bean.OrderNewComersInfoBean;

import java.util.List;

public class BidingNewcomersAdapter extends BaseAdapter {
	private List<OrderNewComersInfoBean> orders = null;
	private Context mContext = null;
	
	private LayoutInflater mInflater = null;
	
	private OnClickBidOrderListener listener = null;
	
	public interface OnClickBidOrderListener{
		public void onClickBidOrder(OrderNewComersInfoBean bean);
	}
	
	public BidingNewcomersAdapter(Context mContext,List<OrderNewComersInfoBean> orders,OnClickBidOrderListener listener){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.orders = orders;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewcomersViewHolder holder = null;
		if(convertView == null){
			holder = new NewcomersViewHolder();
			convertView = mInflater.inflate(R.layout.bid_list_item_layout, null);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.bidcomplete_newly_wed_item_layout);
			holder.iconLayout = (LinearLayout) convertView.findViewById(R.id.bidcomplete_newly_wed_item_icon_layout);
			holder.status = (TextView) convertView.findViewById(R.id.bid_complete_newly_wed_status);
			convertView.setTag(holder);
		}else{
			holder = (NewcomersViewHolder) convertView.getTag();
		}
		
		final OrderNewComersInfoBean order = orders.get(position);
		
		// The demand lines are rebuilt on every bind, recycled or not.
		createView(holder.contentLayout,order.getDemandMsg());
		
		holder.status.setText(order.getStatusstr());
		
		// Status 99 adds the icon to the left of the text. Every other status clears the
		// drawables, so a recycled row does not keep the icon.
		if(order.getStatus() == 99){
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.bidng_un);
			holder.status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}else{
			holder.status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		
		// Mode 1 hides the icon strip and any other mode shows it. Both branches are set because
		// rows are recycled.
		if(order.getMode() == 1){
			holder.iconLayout.setVisibility(View.GONE);
		}else{
			holder.iconLayout.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Clears the layout, then appends one view per entry in order. An empty list leaves it empty.
	 */
	private void createView(LinearLayout layout,List<OrderNewComersContentInfoBean> orders){
		int size = orders.size();
		
		layout.removeAllViews();
		for (int index = 0; index < size; index++) {
			View v = createLayoutXML(orders.get(index), index);
			layout.addView(v);
		}
	}
	
	/**
	 * The first entry (id 0) gets the content color on its value and a visible divider line. Later
	 * entries keep the layout's default color and hide the line. Example: with 3 entries, only the
	 * first shows a line.
	 */
	private View createLayoutXML(OrderNewComersContentInfoBean bean,int id){
		View v = null;
		if(id == 0){
			LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.order_list_item_layout, null);
			TextView name = (TextView) layout.findViewById(R.id.order_item_text_name);
			TextView value = (TextView) layout.findViewById(R.id.order_item_text_values);
			value.setTextColor(mContext.getResources().getColor(R.color.content_color));
			name.setText(bean.getName());
			value.setText(bean.getValue());
			layout.findViewById(R.id.order_item_text_line).setVisibility(View.VISIBLE);
			v = layout;
		}else{
			LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.order_list_item_layout, null);
			TextView name = (TextView) layout.findViewById(R.id.order_item_text_name);
			TextView value = (TextView) layout.findViewById(R.id.order_item_text_values);
			name.setText(bean.getName());
			value.setText(bean.getValue());
			layout.findViewById(R.id.order_item_text_line).setVisibility(View.GONE);
			v = layout;
		}
		return v;
		
	}
	
	
	/**
	 * Caches one row's views in its tag so they are looked up only when the row is inflated.
	 */
	class NewcomersViewHolder{
		LinearLayout contentLayout = null;
		LinearLayout iconLayout = null;
		TextView status = null;
	}

}
