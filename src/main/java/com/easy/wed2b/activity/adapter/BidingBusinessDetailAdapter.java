/*
 * Renders a bid detail screen as a list of rows of different kinds, where each bean's type picks
 * the row's layout: a spacer, a title with an id, the bid status, a row of order steps, two action
 * buttons, or a merchant contact card. getView inflates a fresh row and caches its child views in
 * an ItemViewHolder stored as the view's tag, or takes the holder back from a recycled row.
 * initData then fills that holder by type. Taps on the phone number and on the two buttons go to
 * the OnViewClickListener given to the constructor. initProcess rebuilds the step row on every
 * bind, and initStatus styles each step by its position and a 0/1/2 status code.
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
import com.easy.wed2b.activity.bean.BidingDetailBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class BidingBusinessDetailAdapter extends BaseAdapter {
	/**
	 * Used only by the debug logs in initStatus.
	 */
	private static final String LOGTAG = LogTagUtil.getTag(BidingBusinessDetailAdapter.class);

	private Context mContext;
	private LayoutInflater mInflater = null;
	private List<BidingDetailBean> listData = null;
	/**
	 * One options object is shared by every avatar load in initBusinessInfo.
	 */
	private DisplayOptions options = null;

	private OnViewClickListener listener = null;

	/**
	 * The adapter handles no taps itself. The phone row hands its number to onViewTel, and the two
	 * button rows only signal the tap.
	 */
	public interface OnViewClickListener {
		void onViewTel(String tel);

		void onViewDemand();

		void onViewLetter();
	};

	public BidingBusinessDetailAdapter(Context context,
			List<BidingDetailBean> list, OnViewClickListener listener) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = list;
		this.listener = listener;
		// The same drawable is passed for all three factory arguments.
		options = ImageOptionsFactory.createOptions(R.drawable.image4,R.drawable.image4,R.drawable.image4);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives.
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
		// Starts from BaseAdapter's default of 0. If reading the bean's type throws, the error
		// goes to ErrorHandler and 0 is kept, so that row gets the spacer layout.
		int type = super.getItemViewType(position);
		try {
			type = listData.get(position).getType();
		} catch (Exception e) {
			ErrorHandler.handleError(mContext, e);
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every type in 0 to count-1 to pick its recycle bin. getView builds
		// layouts for types 0 to 5.
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Computed once and used for both inflation and binding. A recycled convertView comes from
		// the same type's bin, so its tagged holder has the fields this type needs.
		int type = getItemViewType(position);
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();

			// Each case fills only the holder fields of its own layout and leaves the rest null.
			// initData touches only the fields for the same type.
			switch (type) {
			// The spacer fills no fields, and initData has no case for it, so it is never bound.
			case 0:
				// 单纯处理间隔用的view
				convertView = mInflater.inflate(
						R.layout.transparent_layout, null);
				break;
			case 1:
				// 基础详细信息
				convertView = mInflater.inflate(
						R.layout.bid_top_basic_layout, null);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.bid_top_basic_title);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.bid_top_basic_content);
				break;
			case 2:
				convertView = mInflater
						.inflate(R.layout.biding_business_status_item_layout,
								null);
				holder.statusDesText = (TextView) convertView
						.findViewById(R.id.biding_business_status_des);
				holder.statusInfoText = (TextView) convertView
						.findViewById(R.id.biding_business_status_info);
				break;
			case 3:
				convertView = mInflater.inflate(
						R.layout.bid_process_step_item_layout, null);
				holder.stepLayout = (LinearLayout) convertView
						.findViewById(R.id.bid_detail_step_layout);
				break;
			case 4:
				convertView = mInflater
						.inflate(R.layout.biding_business_bottom_btn_layout,
								null);
				holder.letterButton = (TextView) convertView
						.findViewById(R.id.biding_business_btn_letter);
				holder.demandButton = (TextView) convertView
						.findViewById(R.id.biding_business_btn_deamnd);
				break;
			case 5:
				convertView = mInflater.inflate(
						R.layout.biding_business_info_item_layout, null);
				holder.avatarImage = (ImageView) convertView
						.findViewById(R.id.biding_business_info_circularImageView);
				holder.usernameText = (TextView) convertView
						.findViewById(R.id.biding_business_info_username);
				holder.telText = (TextView) convertView
						.findViewById(R.id.biding_business_info_tel);
				holder.companyLayout = (LinearLayout) convertView
						.findViewById(R.id.biding_business_company_layout);
				holder.companyText = (TextView) convertView
						.findViewById(R.id.biding_business_info_company);
				break;
			}

			// Stored so that a later call with this recycled view can skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// 填充field
		initData(holder, type, listData.get(position));

		return convertView;
	}

	private void initData(ItemViewHolder holder, final int type,
			final BidingDetailBean item) {
		// Rows of type 0 or of any type not listed here are left as inflated.
		switch (type) {
		case 1:
			holder.titleText.setText(item.getDemandName());
			holder.contentText.setText(item.getDemandId());
			break;
		case 2:
			// 竞标当前状态
			initBidStatus(holder, item);
			break;
		case 3:
			// 订单状态
			try {
				// A null step list or a non-numeric step status throws here. Steps already added
				// to the row before the failure stay visible.
				initProcess(holder, item);
			} catch (Exception e) {
				ErrorHandler.handleError(mContext, e);
			}
			break;
		case 4:
			// 2个btn
			if (item.getMode() == 2) {
				holder.letterButton.setVisibility(View.GONE);
			} else {
				holder.letterButton.setVisibility(View.VISIBLE);
			}
			// Both click handlers are recreated on every bind, so a recycled row never keeps a
			// handler from its last item.
			holder.letterButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onViewLetter();
				}
			});
			holder.demandButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onViewDemand();
				}
			});
			break;
		case 5:
			// 商家联系方式
			initBusinessInfo(holder, item);
			break;
		}
	}
	
	
	private void initBidStatus(ItemViewHolder holder, BidingDetailBean item) {
		holder.statusDesText.setText(item.getOrderText());
		// Status 99 shows the close reason. Any other status hides it, which clears what a
		// recycled row showed before.
		if (item.getStatus() == 99) {
			holder.statusInfoText.setVisibility(View.VISIBLE);
			holder.statusInfoText.setText(item.getCloseReason());
		} else {
			holder.statusInfoText.setVisibility(View.GONE);
		}
	}

	private void initBusinessInfo(ItemViewHolder holder,
			final BidingDetailBean item) {
		ImageLoader.getInstance().display(item.getAvatar(),
				holder.avatarImage, options);
		holder.usernameText.setText(item.getNickname());
		// A null or empty studio name hides the whole company row, not only its text.
		if (item.getStudioName() == null || item.getStudioName().equals("")) {
			holder.companyLayout.setVisibility(View.GONE);
		} else {
			holder.companyLayout.setVisibility(View.VISIBLE);
			holder.companyText.setText(item.getStudioName());
		}
		holder.telText.setText(item.getPhone());
		// The handler captures the final item, so a tap reports the phone of the item bound last,
		// not of the row's first item.
		holder.telText
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onViewTel(item.getPhone());
					}
				});
	}

	private void initProcess(ItemViewHolder holder, BidingDetailBean item)
			throws Exception {
		List<DynamicKeyValuesBean> list = item.getOrderStep();
		int count = list.size();
		
		// The container may come from a recycled row that still holds the last item's steps.
		// Without this call, steps would build up on each bind.
		holder.stepLayout.removeAllViews();
		for (int i=0;i<count;i++) {
			DynamicKeyValuesBean dkvBean = list.get(i);
			StepViewHolder stepH = new StepViewHolder();
			
			// Each bind inflates new step views. StepViewHolder is used only in this method and is
			// not stored as a tag.
			View convertView = mInflater.inflate(R.layout.bid_process_step_item_child_layout, null);
			stepH.stepImage = (ImageView) convertView.findViewById(R.id.bid_process_step_img);
			stepH.stepNameText = (TextView) convertView.findViewById(R.id.bid_process_step_name);
			stepH.stepLine = convertView.findViewById(R.id.bid_process_step_line);
			
			initStatus(stepH, dkvBean, i, count);
			
			holder.stepLayout.addView(convertView);
		}
	}

	private void initStatus(StepViewHolder stepH, DynamicKeyValuesBean bean,
			int pc, int count) throws Exception {
		stepH.stepNameText.setText(bean.getName());
		// Because i is always below count, this leaves pc unchanged. With one step, pc 0 takes the
		// first-stage branch, so that single step keeps its connecting line.
		pc = pc % count;
		// A non-numeric value throws NumberFormatException up to the catch in initData. A status
		// outside 0 to 2 leaves the image and text colour as inflated.
		int status = Integer.parseInt(bean.getValue());
		Logger.debug(LOGTAG, "status:" + status);
		Logger.debug(LOGTAG, "pc:" + pc);
		// Example with count 4: step 0 is first, step 3 is last, and steps 1 and 2 take the middle
		// branch.
		if (pc == 0) {
			// 第一阶段
			switch (status) {
			// Statuses 0 and 2 share the first-stage highlight image and differ only in text
			// colour. Status 1 uses the light image.
			case 0:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_highlight_1);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.content_color));
				break;
			case 1:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_light_1);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
			case 2:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_highlight_1);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
			}
		} else if (pc == count - 1) {
			// 最后的阶段
			stepH.stepLine.setVisibility(View.GONE);
			switch (status) {
			case 0:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_off_3);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.content_color));

				break;
			case 1:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_light_3);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
			case 2:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_highlight_3);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
			}

		} else {
			// 普通的阶段
			switch (status) {
			// Middle steps use off_2 for 0, biding_status_4 for 1 and highlight_2 for 2.
			case 0:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_off_2);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.content_color));
				break;
			case 1:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_4);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
			case 2:
				stepH.stepImage
						.setBackgroundResource(R.drawable.biding_status_highlight_2);
				stepH.stepNameText
						.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
			}
		}
	}

	/**
	 * Holds the child views of every row layout at once. Only the fields of the row's own type are
	 * set.
	 */
	class ItemViewHolder {

		TextView titleText = null;
		TextView statusDesText = null;
		LinearLayout infoLayout = null;
		TextView usernameText = null;
		ImageView avatarImage = null;
		TextView telText = null;
		TextView companyText = null;
		TextView extraText = null;
		TextView statusInfoText = null;
		LinearLayout companyLayout = null;

		TextView letterButton = null;
		TextView demandButton = null;
		TextView contentText;
		LinearLayout stepLayout = null;
	}

	/**
	 * One per inflated step, kept only while initStatus styles that step.
	 */
	class StepViewHolder {
		TextView stepNameText;
		ImageView stepImage = null;
		View stepLine = null;
	}
}
