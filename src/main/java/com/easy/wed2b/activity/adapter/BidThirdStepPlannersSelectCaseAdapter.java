/*
 * Feeds a list view of selectable cases. Each row shows a title, a check box, an underline colored
 * by selection and up to three preview images. getView recycles rows through a holder kept in the
 * view tag and binds each row from the bean at its position. Toggling a check box writes 1 or 0
 * into that bean's isChecked, so the caller reads the selection back from the list it passed in.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersOpusInfoBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class BidThirdStepPlannersSelectCaseAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<BidThirdStepPlannersOpusInfoBean> listData = null;
	private DisplayOptions options = null;
	private OnViewListener listener = null;

	public BidThirdStepPlannersSelectCaseAdapter(Context mContext,List<BidThirdStepPlannersOpusInfoBean> listData) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		this.listData = listData;
		options = ImageOptionsFactory.create(R.drawable.image4, R.drawable.image4, R.drawable.image4);
		
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view shows nothing instead of failing.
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
		SelectCaseHolder holder = null;
		// A new row inflates its views once and stores the holder in the tag, and recycled rows
		// reuse that holder.
		if(convertView == null){
			holder = new SelectCaseHolder();
			convertView = mInflater.inflate(R.layout.bid_third_step_planners_item_select_case_layout,null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.bid_third_setp_planners_item_select_case_checkbox);
			holder.titleView = (TextView) convertView.findViewById(R.id.bid_third_setp_planners_item_select_case_txt_title);
			holder.lineView = convertView.findViewById(R.id.bid_third_step_planners_item_select_case_view);
			holder.firstImage = (ImageView) convertView.findViewById(R.id.bid_third_setp_planners_item_select_case_img_1);
			holder.secondImage = (ImageView) convertView.findViewById(R.id.bid_third_setp_planners_item_select_case_img_2);
			holder.thirdImage = (ImageView) convertView.findViewById(R.id.bid_third_setp_planners_item_select_case_img_3);
			convertView.setTag(holder);
		}else{
			holder = (SelectCaseHolder) convertView.getTag();
		}
		final BidThirdStepPlannersOpusInfoBean bean = listData.get(position);
		holder.titleView.setText(bean.getTitle());
		// a recycled view still carries the listener bound to its previous item
		holder.checkBox.setOnCheckedChangeListener(null);
		// Checked state and underline color are restored from the bean. A value of 1 gives a
		// checked box with the green line, and any other value gives an unchecked box with the
		// gray line.
		if(bean.getIsChecked() == 1){
			holder.checkBox.setChecked(true);
			holder.lineView.setBackgroundResource(R.drawable.green_line_bg);
		}else{
			holder.checkBox.setChecked(false);
			holder.lineView.setBackgroundResource(R.drawable.gray_line_bg);
		}
		final SelectCaseHolder holder2 = holder;
		// The new listener captures this position's bean, so a toggle always updates the item the
		// row currently shows.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					holder2.lineView.setBackgroundResource(R.drawable.green_line_bg);
					bean.setIsChecked(1);
				}else{
					holder2.lineView.setBackgroundResource(R.drawable.gray_line_bg);
					bean.setIsChecked(0);
				}
			}
		});
		initListImage(holder,bean.getOpus());
		return convertView;
	}
	private void initListImage(SelectCaseHolder holder, List<String> listDate) {
		// URLs after the third are ignored. With fewer than three, the remaining image views show
		// the placeholder image.
		ImageLoader.getInstance().displayImage(null,holder.firstImage,options);
		ImageLoader.getInstance().displayImage(null,holder.secondImage,options);
		ImageLoader.getInstance().displayImage(null,holder.thirdImage,options);
		for (int i = 0; i < listDate.size(); i++) {
			String imgUrl = listDate.get(i);
			if(i == 0){
				ImageLoader.getInstance().displayImage(imgUrl,holder.firstImage,options);
			}
			if(i == 1){
				ImageLoader.getInstance().displayImage(imgUrl,holder.secondImage,options);
			}
			if(i == 2){
				ImageLoader.getInstance().displayImage(imgUrl,holder.thirdImage,options);
			}
		}
	}

	/**
	 * View references for one row, kept in the row's tag.
	 */
	class SelectCaseHolder{
		CheckBox checkBox = null;			//选择
		TextView titleView = null;			//标题
		View lineView = null;				//下划线
		ImageView firstImage = null;		//图片1
		ImageView secondImage = null;		//图片2
		ImageView thirdImage = null;		//图片3
	}
	
	public interface OnViewListener{
		void onClick();
	}
}
