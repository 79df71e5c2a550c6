/*
 * Adapter that shows each string of the list it was given as the text of one row. It keeps a
 * reference to the caller's list, not a copy, so edits to that list show up once the view is
 * refreshed.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.wed2b.R;

import java.util.List;

/**
 * The chosen site goods, shown read-only as tags on the site survey form.
 */
public class Select_Site_Goods_Adapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<String> datalist;

	public Select_Site_Goods_Adapter(Context context, List<String> datalist) {
		mInflater = LayoutInflater.from(context);
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view simply shows no rows.
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout; only its text is reset below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.select_site_goods_adapter, null);
		}
		((TextView) convertView.findViewById(R.id.select_site_goods_tv)).setText(datalist.get(position));
		return convertView;
	}
}
