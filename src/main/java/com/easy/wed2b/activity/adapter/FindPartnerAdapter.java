/*
 * Lists partner categories to pick from, mixing four row kinds that are chosen by each bean's
 * viewType: 0 is a checkbox row with an alias name, 1 is a section title, 2 is a transparent
 * spacer and 3 is an info line with a multiple-choice hint. getItemViewType reports the same
 * number, so the list recycles a row only into a row of the same kind. getViewTypeCount returns
 * 10, so viewType values must stay within 0–9, and only 0–3 get a layout. Ticking a checkbox
 * writes 1 or 0 back into the bean's isChecked, and callers read the selection from that list.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.FindPartnerInfoBean;

import java.util.List;

public class FindPartnerAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<FindPartnerInfoBean> listData = null;
	private LayoutInflater mInflater = null;

	public FindPartnerAdapter(Context context,
			List<FindPartnerInfoBean> listData) {
		mContext = context;
		this.listData = listData;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
	public int getItemViewType(int position) {
		int viewType = super.getItemViewType(position);
		// If the list or position lookup throws, the type falls back to BaseAdapter's default of
		// 0.
		try {
			viewType = listData.get(position).getViewType();
		} catch (Exception e) {
			// keep the default view type
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FindPartnerInfoBean data = listData.get(position);
		// The type chosen here must agree with getItemViewType: a recycled convertView is assumed
		// to hold the holder fields for this same type. A type other than 0–3 leaves convertView
		// null.
		int viewType = data.getViewType();
		if (convertView == null) {
			holder = new ViewHolder();
			switch (viewType) {
			case 0:
				convertView = mInflater.inflate(
						R.layout.find_partner_item_layout, null);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.find_partner_shoppailes_checkbox);
				holder.aliasName = (TextView) convertView
						.findViewById(R.id.find_partner_shoppailes_name);
				break;
			case 2:
				convertView = mInflater.inflate(R.layout.transparent_layout,
						null);
				break;
			case 1:
				convertView = mInflater.inflate(
						R.layout.findpartner_item_title_layout, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.findpartner_item_title);
				break;
			case 3:
				convertView = mInflater.inflate(R.layout.find_partner_item_info_layout,null);
				holder.info = (TextView) convertView.findViewById(R.id.find_partner_info);
				holder.checkDesc = (TextView) convertView.findViewById(R.id.find_partner_info_checkdes);
				break;
			}
			// A spacer row (type 2) still gets an empty holder, so its recycled views go through
			// the same tag lookup. initData binds nothing for that type.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initData(holder, data);
		return convertView;
	}

	private void initData(ViewHolder holder, FindPartnerInfoBean data) {
		switch (data.getViewType()) {
		case 0:
			initContent(holder, data);
			break;
		case 1:
			holder.title.setText(data.getTitle());
			break;
		case 3:
			holder.info.setText(data.getTitle());
			holder.checkDesc.setText("(可多选)");
			break;
		}
	}

	private void initContent(ViewHolder holder, final FindPartnerInfoBean data) {
		holder.aliasName.setText(data.getShopperAliasName());
		// The old listener is removed before setChecked. Otherwise a recycled row's listener,
		// which still refers to the previous bean, would fire and write this bean's checked state
		// into that earlier bean.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(data.getIsChecked() == 1);
		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							data.setIsChecked(1);
						} else {
							data.setIsChecked(0);
						}
					}
				});
	}

	class ViewHolder {
		CheckBox checkBox;
		TextView aliasName;
		TextView title;
		TextView info = null;
		TextView checkDesc = null;
	}

}
