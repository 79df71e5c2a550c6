/*
 * Shows account-detail entries. Each row has a fixed header (time, order number, contract number,
 * status) and a variable list of name/value payment lines. A type passed once to the constructor
 * decides which header fields are filled, relabeled or hidden, and applies to every row. getView
 * fills the header from the row's MyAccountDetailBean, and initContent rebuilds the payment lines
 * inside valuesLayout on every bind.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.MyAccountDetailBean;

import java.util.List;

public class MyAccountDetailAdapter extends BaseAdapter {

	/**
	 * Kept as a field rather than a local, but getView reassigns it before each use, so it always
	 * refers to the row currently being bound.
	 */
	private MyAccountDetailViewHolder viewHolder;
	private Context mContext = null;
	private List<MyAccountDetailBean> data;

	/**
	 * Set only in the constructor. 0 fills all four header values, and 1 leaves status unset. 2
	 * also renames the time label, and 3 fills only status and hides the time and id rows. Any
	 * other value fills no header fields but still builds the payment lines.
	 */
	private int type = 0;

	public MyAccountDetailAdapter(Context context, List<MyAccountDetailBean> list,int type) {
		this.mContext = context;
		this.data = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Header views are looked up once per inflated row; recycled rows get them back from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myaccount_detail_item, null);
			viewHolder = new MyAccountDetailViewHolder();
			viewHolder.timeLabel = (TextView) convertView.findViewById(R.id.activity_my_account_detail_time_tv);
			viewHolder.timeValue = (TextView) convertView.findViewById(R.id.activity_my_account_detail_time_value_tv);
			viewHolder.orderIdLabel = (TextView) convertView.findViewById(R.id.activity_my_account_detail_orderid_tv);
			viewHolder.orderIdValue = (TextView) convertView.findViewById(R.id.activity_my_account_detail_orderid_value_tv);
			viewHolder.contractLabel = (TextView) convertView.findViewById(R.id.activity_my_account_detail_contract_tv);
			viewHolder.contractValue = (TextView) convertView.findViewById(R.id.activity_my_account_detail_contract_value_tv);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.activity_my_account_detail_status_tv);
			
			viewHolder.statusLayout = (LinearLayout) convertView.findViewById(R.id.activity_my_account_detail_status_lin);
			viewHolder.valuesLayout = (LinearLayout) convertView.findViewById(R.id.activity_my_account_detail_values_lin);

			viewHolder.idLayout = (LinearLayout) convertView.findViewById(R.id.activity_my_account_detail_id_lin);
			viewHolder.timeLayout = (LinearLayout) convertView.findViewById(R.id.activity_my_account_detail_time_lin);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyAccountDetailViewHolder) convertView.getTag();
		}
		
		// type never changes for a given adapter, so the relabel in branch 2 and the GONE settings
		// in branch 3 apply to every row alike and never need undoing on recycled rows.
		if (type==0) {			
			viewHolder.timeValue.setText(data.get(position).getCreateTime());
			viewHolder.orderIdValue.setText(data.get(position).getOrderNumber());
			viewHolder.contractValue.setText(data.get(position).getContractNumber());
			viewHolder.statusView.setText(data.get(position).getStatusStr());
		}else if (type==1) {
			viewHolder.timeValue.setText(data.get(position).getCreateTime());
			viewHolder.orderIdValue.setText(data.get(position).getOrderNumber());
			viewHolder.contractValue.setText(data.get(position).getContractNumber());
		}else if (type==2) {
			viewHolder.timeLabel.setText("付款时间");
			viewHolder.timeValue.setText(data.get(position).getCreateTime());
			viewHolder.orderIdValue.setText(data.get(position).getOrderNumber());
			viewHolder.contractValue.setText(data.get(position).getContractNumber());
			viewHolder.statusView.setText(data.get(position).getStatusStr());
		}else if (type==3) {
			viewHolder.statusView.setText(data.get(position).getStatusStr());
			viewHolder.timeLayout.setVisibility(View.GONE);
			viewHolder.idLayout.setVisibility(View.GONE);
		}
		
		// When there is no payment detail, the container is emptied so a recycled row does not
		// keep the previous item's lines.
		if (data.get(position).getPaymentDetail()!=null) {
			initContent(data.get(position), viewHolder.valuesLayout,type);
		} else {
			viewHolder.valuesLayout.removeAllViews();
		}
		return convertView;
	}

	/**
	 * Clears valuesLayout, then inflates one line per DynamicKeyValuesBean in list order, showing
	 * its name and value. Example for type 3 with three entries: the divider is hidden on entries
	 * 0 and 2 and shown only on entry 1. For every other type, all dividers stay hidden.
	 */
	private void initContent(MyAccountDetailBean bean,LinearLayout valuesLayout,int type) {
		List<DynamicKeyValuesBean> list = bean.getPaymentDetail();
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View itemView = null;
		if (list != null) {
			valuesLayout.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				itemView = mInflater.inflate(R.layout.myaccount_detail_values_item_layout, null);
				TextView nameText = (TextView) itemView.findViewById(R.id.myaccount_list_content_name);
				TextView valueText = (TextView) itemView.findViewById(R.id.myaccount_list_content_value);
				View line = itemView.findViewById(R.id.myaccount_list_content_line);
				line.setVisibility(View.GONE);
				if (type==3) {
					if (i==1) {
						line.setVisibility(View.VISIBLE);
					}
				}
				DynamicKeyValuesBean bean1 = list.get(i);
				nameText.setText(bean1.getName());
				valueText.setText(bean1.getValue());
				valuesLayout.addView(itemView);
			}
		}
	}

	class MyAccountDetailViewHolder {
		TextView timeLabel = null;
		TextView timeValue = null;
		TextView orderIdLabel = null;
		TextView orderIdValue = null;
		TextView contractLabel = null;
		TextView contractValue = null;
		TextView statusView;
		LinearLayout statusLayout = null;
		LinearLayout valuesLayout = null;
		LinearLayout idLayout;
		LinearLayout timeLayout;
	}
}
