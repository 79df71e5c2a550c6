/*
 * Shows area beans as one-line rows holding each location name, reusing recycled rows through a
 * holder kept in the view tag.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SelectAreaInfoBean;

import java.util.List;

import unnamed.LogTagUtil;

/**
 * 选择省市区的适配器
 */
public class SelectAreaAdapter extends BaseAdapter {
	private static final String LOGTAG = LogTagUtil.makeLogTag(SelectAreaAdapter.class);

	private Context mContext;
	private LayoutInflater mInflater = null;
	private List<SelectAreaInfoBean> listData = null;

	public SelectAreaAdapter(Context context, List<SelectAreaInfoBean> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, so a click handler can read the chosen area straight from the
		// adapter.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		AreaViewHolder viewHolder = null;
		// Only a new row runs findViewById; a recycled row takes its holder back from the tag.
		if (convertView == null) {
			viewHolder = new AreaViewHolder();
			view = mInflater.inflate(R.layout.select_area_item_layout, null);
			viewHolder.nameText = (TextView) view
					.findViewById(R.id.seelct_area_item_name);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (AreaViewHolder) view.getTag();
		}

		// The name is set on every bind so a recycled row never keeps the previous area's text.
		SelectAreaInfoBean bean = listData.get(position);
		viewHolder.nameText.setText(bean.getLocationName());

		return view;
	}

	class AreaViewHolder {
		TextView nameText;
	}
}
