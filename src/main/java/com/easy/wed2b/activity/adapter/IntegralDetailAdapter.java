/*
 * Shows a points-detail list with five row layouts, picked by each IntergralBean's view type. Type
 * 0 is an empty transparent spacer, 1 a fixed title with the integrity point total, 2 a
 * cause/point/time record, 3 a fixed title with the overall ability total and its description, and
 * 4 the service-attitude and specialty scores. getView inflates a new row and caches its views in
 * a holder kept in the row's tag. initData then fills that row's fields using the same type.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.IntergralBean;

import java.util.List;

import unnamed.ErrorHandler;

public class IntegralDetailAdapter extends BaseAdapter {

	private List<IntergralBean> listData = null;
	private Context mContext = null;
	private LayoutInflater mInflater = null;

	public IntegralDetailAdapter(Context context, List<IntergralBean> listData) {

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

		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// If reading the type throws, the error goes to ErrorHandler and BaseAdapter's default of
		// 0 is kept, which produces a spacer row.
		int type = super.getItemViewType(position);
		try {
			type = listData.get(position).getViewType();
		} catch (Exception ex) {
			ErrorHandler.handleError(mContext, ex);
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must be larger than every type a bean returns; values 5 and 6 fit the range but get no
		// layout here.
		return 7;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		IntegralDetailViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new IntegralDetailViewHolder();
			switch (type) {
			case 0: {
				// Spacer row: no holder fields are set, and initData has no case 0, so nothing is
				// bound to it.
				convertView = mInflater.inflate(R.layout.transparent_layout,
						null);
			}
				break;
			case 1: {
				convertView = mInflater.inflate(
						R.layout.integral_detail_item_title_layout, null);
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.integral_detail_integral_title);
				viewHolder.contentView = (TextView) convertView
						.findViewById(R.id.integral_detail_integral_content);
			}
				break;
			case 2: {
				convertView = mInflater.inflate(
						R.layout.integral_detail_integralcause_layout, null);
				viewHolder.causeText = (TextView) convertView
						.findViewById(R.id.integral_detail_integral_txt_cause);
				viewHolder.pointText = (TextView) convertView
						.findViewById(R.id.integral_detail_integral_txt_point);
				viewHolder.datetimeText = (TextView) convertView
						.findViewById(R.id.integral_detail_integral_txt_datetime);
			}
				break;
			case 3: {
				convertView = mInflater.inflate(
						R.layout.integral_detail_complex_layout, null);
				viewHolder.complexTitle = (TextView) convertView
						.findViewById(R.id.integral_detail_complex_title);
				viewHolder.complexContent = (TextView) convertView
						.findViewById(R.id.integral_detail_complex_content);
				viewHolder.complexDetail = (TextView) convertView
						.findViewById(R.id.integral_detail_complex_detail);
			}
				break;
			case 4: {
				convertView = mInflater.inflate(
						R.layout.integral_detail_dyp_layout, null);
				viewHolder.serviceAttitudeText = (TextView) convertView
						.findViewById(R.id.integral_detail_dyp_sa_point);
				viewHolder.specialtyText = (TextView) convertView
						.findViewById(R.id.integral_detail_dyp_sp_point);
			}
				break;

			default:
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IntegralDetailViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so each case in initData must set every field of
		// its type to overwrite the previous item's text.
		initData(viewHolder, type,listData.get(position));
		return convertView;
	}

	private void initData(IntegralDetailViewHolder viewHolder, int type,IntergralBean bean) {

		switch (type) {
		case 1: {
			viewHolder.titleView.setText("诚信积分");
			viewHolder.contentView.setText("("+bean.getIntegrityPoint()+")");
		}
			break;

		case 2: {
			viewHolder.causeText.setText(bean.getCause());
			viewHolder.pointText.setText(bean.getPoint());
			viewHolder.datetimeText.setText(bean.getDateTime());
		}
			break;
		case 3: {
			viewHolder.complexTitle.setText("综合能力分");
			viewHolder.complexContent.setText("("+bean.getComplexAbilityPoint()+")");
			viewHolder.complexDetail.setText(bean.getComplexAbilityDescribe());
		}
			break;
		case 4: {
			viewHolder.serviceAttitudeText.setText(bean.getServiceAttitudePoint());
			viewHolder.specialtyText.setText(bean.getSpecialtyAbilityPoint());
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Each row type uses its own subset of these fields and leaves the others null.
	 */
	class IntegralDetailViewHolder {
		TextView titleView = null;
		TextView contentView = null;
		TextView causeText = null;
		TextView pointText = null;
		TextView datetimeText = null;
		TextView complexTitle = null;
		TextView complexDetail = null;
		TextView complexContent = null;
		TextView serviceAttitudeText = null;
		TextView specialtyText = null;
	}

}
