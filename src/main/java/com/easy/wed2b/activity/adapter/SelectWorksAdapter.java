/*
 * Lists work beans as rows with a cover image, title, amount, wedding location and a check box
 * that mirrors the bean's isChecked flag. getView inflates or recycles a row and keeps its child
 * views in a holder set as the view tag. initData then binds one bean into it. The adapter only
 * sets the box from the flag and writes nothing back to the bean.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SelectWorksInfoBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

/**
 * 选择作品
 */
public class SelectWorksAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<SelectWorksInfoBean> listData = null;
	private DisplayOptions options = null;

	public SelectWorksAdapter(Context context, List<SelectWorksInfoBean> list) {
		this.mContext = context;
		this.listData = list;
		this.mInflater = LayoutInflater.from(context);
		// All three image option arguments use the work_loading_bg drawable.
		options = ImageOptionsFactory.createOptions(R.drawable.work_loading_bg, R.drawable.work_loading_bg, R.drawable.work_loading_bg);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean, so a selection handler can read it straight from the adapter.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		WorksViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new WorksViewHolder();
			view = mInflater.inflate(R.layout.select_works_item_layout, null);
			viewHolder.image = (ImageView) view.findViewById(R.id.select_works_item_img);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.select_works_item_check_box);
			viewHolder.titleText = (TextView) view.findViewById(R.id.select_works_item_title);
			viewHolder.moneyText = (TextView) view.findViewById(R.id.select_works_item_money);
			viewHolder.locationText = (TextView) view.findViewById(R.id.select_works_item_loc);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (WorksViewHolder) view.getTag();
		}

		// Rebinds on every call so a recycled row shows the bean now at this position.
		initData(viewHolder, listData.get(position));
		return view;
	}

	private void initData(WorksViewHolder viewHolder, SelectWorksInfoBean bean) {
		viewHolder.titleText.setText(bean.getOpusTitle());
		viewHolder.moneyText.setText(bean.getAmount());
		viewHolder.locationText.setText(bean.getWeddingLocation());
		ImageLoader.getInstance().displayImage(bean.getUrl(), viewHolder.image, options);
		// Only the value 1 counts as checked, and any other value, such as 0 or 2, clears the box.
		// Both branches are needed because a recycled row's box keeps the state of the bean it
		// last showed.
		if(bean.getIsChecked()==1){
			viewHolder.checkBox.setChecked(true);
		}else{
			viewHolder.checkBox.setChecked(false);
		}
	}

	/**
	 * Caches one row's child views, filled once when the row is inflated.
	 */
	class WorksViewHolder {
		ImageView image;
		CheckBox checkBox;
		TextView titleText;
		TextView moneyText;
		TextView locationText;
	}
}
