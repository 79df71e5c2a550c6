/*
 * Shows a demand's detail as a list with three row kinds chosen by each bean's view type. Type 0
 * is a status header, whose icon depends on whether the demand is closed. Types 1 and 2 are
 * responder cards that share one layout, and type 2 adds a contact row. getView caches child views
 * in a DemandViewHolder tag, and initData sends each row to the binder for its type. Both card
 * binders fill the header, the grade name and icon, and the key/value block from initContent, and
 * they pass "other" button taps with nickname and url to the listener. A phone contact becomes an
 * underlined link that opens the dialer.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidingDemandDetailInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class BidingDemandDetailAdapter extends BaseAdapter {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<BidingDemandDetailInfoBean> listData = null;
	private DisplayOptions options = null;
	private OnViewItemClickListener listener = null;

	/**
	 * Gets the nickname and url of the item bound when the "other" button was tapped.
	 */
	public interface OnViewItemClickListener {
		
		void onItemClick(String nickname,String url);
	};

	public BidingDemandDetailAdapter(Context context,
			List<BidingDemandDetailInfoBean> list, OnViewItemClickListener listener) {
		this.mContext = context;
		this.listData = list;
		mInflater = LayoutInflater.from(context);
		// All three factory arguments are 0 here.
		options = ImageOptionsFactory.createOptions(0, 0, 0);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return (listData == null ? 0 : listData.size());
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
		// Defaults to 0 from BaseAdapter. If reading the bean's type throws, the error is reported
		// and 0 is kept, which selects the status layout.
		int type = super.getItemViewType(position);
		try {
			type = listData.get(position).getViewType();
		} catch (Exception e) {
			ErrorHandler.handleError(mContext, e);
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Every type a bean reports must be in 0 to 9. getView builds layouts for 0, 1 and 2.
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		DemandViewHolder holder = null;
		if (convertView == null) {
			holder = new DemandViewHolder();

			switch (type) {
			case 0:
				convertView = mInflater.inflate(
						R.layout.biding_demand_status_item_layout, null);
				holder.statusTitleText = (TextView) convertView
						.findViewById(R.id.biding_demand_detial_item_status_title);
				holder.statusDesText = (TextView) convertView
						.findViewById(R.id.biding_demand_detial_item_status_des);
				holder.statusImage = (ImageView) convertView
						.findViewById(R.id.biding_demand_detail_item_status_img);
				break;
			case 1:
			case 2:
				convertView = mInflater.inflate(
						R.layout.biding_demand_detial_item_layout, null);
				holder.demandIdText = (TextView) convertView
						.findViewById(R.id.biding_demand_detial_item_demandId);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.biding_deamnd_detail_item_date);
				holder.avatarImage = (ImageView) convertView
						.findViewById(R.id.biding_demand_detail_item_img);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.biding_demand_detail_item_name);
				holder.formTypeText = (TextView) convertView
						.findViewById(R.id.biding_demand_detial_form_type);
				holder.otherButton = (TextView) convertView
						.findViewById(R.id.biding_demand_detial_btn_other);
				holder.contentLayout = (LinearLayout) convertView
						.findViewById(R.id.biding_demand_detial_content_layout);
				holder.shopperImage = (ImageView) convertView
						.findViewById(R.id.biding_demand_item_shopper_img);
				holder.shopperTypeText = (TextView) convertView
						.findViewById(R.id.biding_demand_detail_item_shopperType);
				
				// Only type 2 looks up phoneText. For type 1 the field stays null, and
				// unResponseView never reads it.
				if (type==2) {
					holder.phoneText = (TextView) convertView
							.findViewById(R.id.biding_demand_detail_item_phoneNumber);
				}
				break;
			}

			convertView.setTag(holder);
		} else {
			holder = (DemandViewHolder) convertView.getTag();
		}

		initData(holder, listData.get(position));

		return convertView;
	}

	private void initData(DemandViewHolder holder, BidingDemandDetailInfoBean item) {
		// Reads getViewType directly. This matches the layout chosen in getView unless
		// getItemViewType fell back to 0.
		switch (item.getViewType()) {
		case 0:
			statusView(holder, item);
			break;
		case 1:
			unResponseView(holder, item);
			break;
		case 2:
			responseView(holder, item);
			break;
		}
	}

	private void statusView(DemandViewHolder holder, BidingDemandDetailInfoBean item) {
		holder.statusTitleText.setText(item.getStringTitle());
		holder.statusDesText.setText(item.getCloseReason());
		// An isClose of 0 shows the response icon, and any other value shows the close icon.
		if (item.getIsClose() == 0) {
			holder.statusImage
					.setBackgroundResource(R.drawable.demand_response_icon);
		} else {
			holder.statusImage
					.setBackgroundResource(R.drawable.demand_close_icon);
		}
	}

	private void unResponseView(DemandViewHolder holder, final BidingDemandDetailInfoBean item) {
		holder.demandIdText.setText("需求编号：" + item.getNumber());
		holder.dateText.setText(item.getCreateTime());
		ImageLoader.getInstance().display(item.getAvatar(),
				holder.avatarImage, options);
		holder.formTypeText.setText(item.getFindString());
		
		// A null or empty grade name hides the label, and setting visibility both ways resets a
		// recycled row.
		if (item.getGradeName()==null||item.getGradeName().equals("")) {
			holder.shopperTypeText.setVisibility(View.GONE);
		} else {
			holder.shopperTypeText.setVisibility(View.VISIBLE);
			holder.shopperTypeText.setText(item.getGradeName());
		}
		
		holder.nameText.setText(item.getNickname());
		holder.otherButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A null listener makes the tap do nothing.
				if (listener!=null) {
					listener.onItemClick(item.getNickname(), item.getUrl());
				}
			}
		});
		
		// Without a grade icon the image is hidden. Otherwise it loads with the shared options.
		if (item.getGradeIcon()==null||item.getGradeIcon().equals("")) {
			holder.shopperImage.setVisibility(View.GONE);
		} else {
			holder.shopperImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().display(item.getGradeIcon(), holder.shopperImage,options);
		}
		
		initContent(holder, item.getDemandMsg());
	}

	private void responseView(DemandViewHolder holder, final BidingDemandDetailInfoBean item) {
		holder.demandIdText.setText("需求编号：" + item.getNumber());
		holder.dateText.setText(item.getCreateTime());
		ImageLoader.getInstance().display(item.getAvatar(),
				holder.avatarImage, options);
		holder.formTypeText.setText(item.getFindString());
		
		if (item.getGradeName()==null||item.getGradeName().equals("")) {
			holder.shopperTypeText.setVisibility(View.GONE);
		} else {
			holder.shopperTypeText.setVisibility(View.VISIBLE);
			holder.shopperTypeText.setText(item.getGradeName());
		}
		
		holder.nameText.setText(item.getNickname());
		
		// Only isphone 1 makes the contact tappable. Every other value removes the underline and
		// the handler, so a recycled row does not keep the link styling.
		if (item.getIsphone()==1) {
			holder.phoneText.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.phone_big_icon),
					null, null, null);
			// setFlags replaces all paint flags, which also drops anti-aliasing, so the next line
			// turns it back on.
			holder.phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.phoneText.getPaint().setAntiAlias(true);
			holder.phoneText.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tel(item.getContactway());
				}
			});
		}else {
			// Clears only the underline bit and keeps the other paint flags.
			holder.phoneText.getPaint().setFlags(holder.phoneText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			holder.phoneText.setOnClickListener(null);
			holder.phoneText.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.weixin_big_icon),
					null, null, null);
		}
		
		// The contact text is shown in both branches, with only the icon and tap behaviour
		// differing.
		holder.phoneText.setText(item.getContactway());
		
		holder.otherButton.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.onItemClick(item.getNickname(), item.getUrl());
				}
			}
		});
		
		if (item.getGradeIcon()==null||item.getGradeIcon().equals("")) {
			holder.shopperImage.setVisibility(View.GONE);
		} else {
			holder.shopperImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().display(item.getGradeIcon(), holder.shopperImage,options);
		}
		
		initContent(holder, item.getDemandMsg());
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in but does not place the call. A failed
	 * start, such as no app to handle it, goes to ErrorHandler.
	 */
	private void tel(String tel) {
		try {
			Intent it = new Intent(Intent.ACTION_DIAL,  
				    Uri.parse("tel:"+tel));  
			mContext.startActivity(it);
		} catch (Exception e) {
			ErrorHandler.handleError(mContext, e);
		}
	}

	private void initContent(DemandViewHolder holder,
			List<DynamicKeyValuesBean> list) {
		// Clears the last item's rows first, because the container may be recycled.
		holder.contentLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View view = mInflater.inflate(
					R.layout.biding_demand_list_content_item_layout, null);
			TextView name = (TextView) view
					.findViewById(R.id.planner_order_list_content_name);
			TextView value = (TextView) view
					.findViewById(R.id.planner_order_list_content_value);
			LinearLayout line = (LinearLayout) view
					.findViewById(R.id.biding_demand_list_content_item_line_layout);
			// Only the row at index 1 turns its divider on, and the others keep the layout's
			// visibility. With three pairs, only the second row shows the line.
			if (i == 1) {
				line.setVisibility(View.VISIBLE);
			}
			DynamicKeyValuesBean beanField = list.get(i);
			name.setText(beanField.getName());
			value.setText(beanField.getValue());
			holder.contentLayout.addView(view);
		}
	}

	/**
	 * The status fields serve type 0, and the rest serve types 1 and 2. phoneText is set only for
	 * type 2.
	 */
	class DemandViewHolder {
		ImageView shopperImage = null;
		TextView statusTitleText = null;
		TextView statusDesText = null;
		ImageView statusImage = null;
		TextView demandIdText;
		TextView dateText;
		ImageView avatarImage;
		TextView nameText;
		TextView shopperTypeText;
		TextView phoneText;
		TextView otherButton;
		TextView formTypeText;
		LinearLayout contentLayout;
	}
}
