/*
 * Binds MessageCenterInfoBean entries to a single row layout showing title, content and time, with
 * a marker icon for messages of type 1. Row views are cached in a holder kept in each view's tag
 * and reused when ListView recycles the row.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.MessageCenterInfoBean;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

	private List<MessageCenterInfoBean> listData = null;
	private LayoutInflater mInflater = null;
	private Context mContext = null;

	public MessageCenterAdapter(Context context,List<MessageCenterInfoBean> listData) {
		this.mContext = context;
		this.listData = listData;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return listData == null ? 0 : listData.size();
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

		MessageCenterViewHolder viewHolder = null;
		// A new row inflates the layout once and stores its four views; a recycled row gets them
		// back through getTag.
		if (convertView == null) {
			viewHolder = new MessageCenterViewHolder();
			convertView = mInflater.inflate(R.layout.message_center_item_layout, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.message_center_item_message_title);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.message_center_item_message_content);
			viewHolder.datetimeView = (TextView) convertView.findViewById(R.id.message_center_item_message_datetime);
			viewHolder.newIcon = (ImageView) convertView.findViewById(R.id.message_center_item_isnew);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageCenterViewHolder) convertView.getTag();
		}
		MessageCenterInfoBean bean = listData.get(position);
		viewHolder.titleView.setText(bean.getMessageTitle());
		viewHolder.contentView.setText(bean.getMessageContent());
		viewHolder.datetimeView.setText(bean.getMessageDateTime());
		// Both branches are needed because a recycled row may still show the previous message's
		// icon state. INVISIBLE keeps the icon's space, so the text does not shift between rows.
		if (bean.getMessageType()==1) {
			viewHolder.newIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.newIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class MessageCenterViewHolder {
		TextView titleView = null;
		TextView contentView = null;
		TextView datetimeView = null;
		ImageView newIcon = null;
	}

}
