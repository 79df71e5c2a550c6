/*
 * Lists merchant beans as rows with avatar, nickname and phone, loading avatar images through the
 * shared image loader. getView inflates or recycles a row and keeps its child views in a holder
 * set as the view tag. initData then copies one bean into that holder.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SelectBusinessInfoBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

/**
 * 选择商家列表的适配器  
 */
public class SelectBusinessAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<SelectBusinessInfoBean> listData = null;
	private DisplayOptions options = null;

	public SelectBusinessAdapter(Context mContext, List<SelectBusinessInfoBean> listData) {
		super();
		this.mContext = mContext;
		this.listData = listData;
		mInflater = LayoutInflater.from(mContext);
		// All three image option arguments use the master_logo drawable.
		options = ImageOptionsFactory.createOptions(R.drawable.master_logo, R.drawable.master_logo, R.drawable.master_logo);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean rather than the position.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		BusinessViewHolder viewHolder = null;
		// Only a new row is inflated and looked up; a recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			viewHolder = new BusinessViewHolder();
			view = mInflater.inflate(R.layout.select_business_info_item_layout, null);

			viewHolder.avatar = (ImageView) view.findViewById(R.id.select_business_info_avater);
			viewHolder.nicknameText = (TextView) view.findViewById(R.id.select_business_type_name);
			viewHolder.buttonLayout = (LinearLayout) view.findViewById(R.id.select_business_btn_layout);
			viewHolder.phoneText = (TextView) view.findViewById(R.id.select_business_type_phone);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (BusinessViewHolder) view.getTag();
		}

		// Binding runs for every call, recycled rows included, so each field is overwritten with
		// the bean at this position.
		initData(viewHolder, listData.get(position));
		return view;
	}

	private void initData(BusinessViewHolder viewHolder, SelectBusinessInfoBean bean) {
		// Calling the loader on every bind is what replaces the image a recycled row showed for
		// its previous bean.
		ImageLoader.getInstance().displayImage(bean.getAvatar(), viewHolder.avatar, options);
		viewHolder.nicknameText.setText(bean.getNickname());
		viewHolder.phoneText.setText(bean.getPhone());
	}

	/**
	 * Caches one row's child views so binding avoids repeated lookups.
	 */
	class BusinessViewHolder {
		ImageView avatar = null;
		TextView nicknameText = null;
		TextView phoneText = null;
		LinearLayout buttonLayout = null;
	}
}
