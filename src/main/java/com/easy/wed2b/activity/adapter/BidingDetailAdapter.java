/*
 * Turns a list of bid-detail beans into rows of a list view, where each bean's type (0 to 4) picks
 * a layout: a blank spacer, a title and ID header, a status block with contact details, a step
 * bar, or a bottom button bar. getView inflates the layout and caches its child views in a
 * DetailViewHolder, then initData fills them for that type. Type 2 goes through initStatusData,
 * and type 3 goes through initProcess and initStatus, which build one child view per step. Taps on
 * the phone number and on the two buttons go to the OnViewClickListener given at construction.
 * Rows are recycled by view type, so each bind sets visibility explicitly instead of relying on
 * the inflated defaults.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidingDetailBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;

import java.util.List;

import unnamed.CountDownFormatter;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class BidingDetailAdapter extends BaseAdapter {
	private static final String LOGTAG = LogTagUtil.getTag(BidingDetailAdapter.class);
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<BidingDetailBean> listData = null;
	/**
	 * Built once in the constructor with the same drawable in all three slots, then reused for
	 * every avatar load.
	 */
	private DisplayOptions options = null;
	/**
	 * Called from click handlers without a null check, so it must be non-null whenever phone or
	 * button rows can be tapped.
	 */
	private OnViewClickListener listener = null;

	/**
	 * onViewTel receives the bean's phone string as stored, even when the row shows the
	 * placeholder text instead.
	 */
	public interface OnViewClickListener{
		public void onViewTel(String tel);
		public void onViewLetter();
		public void onViewDemand();
	}
	
	/**
	 * The list is kept by reference, so a caller that changes it must tell the adapter to refresh.
	 */
	public BidingDetailAdapter(Context mContext, List<BidingDetailBean> list,OnViewClickListener listener){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.listData = list;
		this.listener = listener;
		options = ImageOptionsFactory.createOptions(R.drawable.image4, R.drawable.image4, R.drawable.image4);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view never asks for a position.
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
		// BaseAdapter's default type is 0, so if reading the bean throws, the row falls back to
		// the blank spacer layout and the error is reported.
		int itemtype = super.getItemViewType(position);
		try {
			itemtype = listData.get(position).getType();
		} catch (Exception e) {
			ErrorHandler.handleError(mContext, e);
		}
		return itemtype;
	}
	
	@Override
	public int getViewTypeCount() {
		// The list view needs every type below this count. Only types 0 to 4 have layouts here.
		return 10;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		int type = getItemViewType(position);
		
		// The list view only passes a recycled view of the same type, so the holder read from its
		// tag already has the fields for this type.
		if(convertView == null){
			holder = new DetailViewHolder();
			switch (type) {
			case 0:
				// The spacer row needs no bound views, so its holder stays empty.
				convertView = mInflater.inflate(R.layout.transparent_layout, null);
				break;
			case 1:
				convertView = mInflater.inflate(R.layout.bid_top_basic_layout, null);
				holder.title = (TextView) convertView.findViewById(R.id.bid_top_basic_title);
				holder.content = (TextView) convertView.findViewById(R.id.bid_top_basic_content);
				break;
			case 2:
				convertView = mInflater.inflate(R.layout.bid_status_description_item_layout, null);
				holder.description = (TextView) convertView.findViewById(R.id.bid_status_description_des);
				holder.userInfoLayout = (LinearLayout) convertView.findViewById(R.id.biding_detail_userinfo_layout);
				holder.avatar = (ImageView) convertView.findViewById(R.id.biding_detail_userinfo_circularImageView);
				holder.userName = (TextView) convertView.findViewById(R.id.biding_detail_userinfo_txt_username);
				holder.tel = (TextView) convertView.findViewById(R.id.biding_detail_userinfo_tel);
				holder.wechat = (TextView) convertView.findViewById(R.id.biding_detail_userinfo_weixinid);
				holder.qq = (TextView) convertView.findViewById(R.id.biding_detail_userinfo_qqid);
				holder.comTime = (TextView) convertView.findViewById(R.id.biding_detail_userinfo_resation);
				break;
			case 3:
				convertView = mInflater.inflate(R.layout.bid_process_step_item_layout, null);
				holder.stepLayout = (LinearLayout) convertView.findViewById(R.id.bid_detail_step_layout);
				break;
			case 4:
				convertView = mInflater.inflate(R.layout.biding_detail_bottom_btn_layout, null);
				holder.letterButton = (TextView) convertView.findViewById(R.id.biding_detail_btn_letter);
				holder.demandButton = (TextView) convertView.findViewById(R.id.biding_etail_btn_deamnd);
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = (DetailViewHolder) convertView.getTag();
		}
		
		// Binding runs on every call, including recycled views, so the previous bean's content is
		// overwritten.
		initData(holder,type,listData.get(position));
		return convertView;
	}

	
	/**
	 * Types 0 and any unmatched type get no binding. Type 3 errors, such as a non-numeric step
	 * value, are caught and reported so that one bad row still returns a view.
	 */
	private void initData(DetailViewHolder holder,int type,final BidingDetailBean bean) {
		
		switch (type) {
		case 1:
			holder.title.setText(bean.getDemandName());
			holder.content.setText(bean.getDemandId());
			break;
		case 2:
			initStatusData(holder,bean);
			break;
		case 3:
			try {
				
				initProcess(holder,bean);
				
			} catch (Exception e) {
				ErrorHandler.handleError(mContext, e);
			}
			break;
		case 4:
			
			// The button is reset to visible first because a recycled row may have been hidden for
			// an earlier bean. It is hidden when mode is 2 or when the shopper alias is
			// "wedplanners".
			holder.letterButton.setVisibility(View.VISIBLE);
			if(bean.getMode() == 2){
				holder.letterButton.setVisibility(View.GONE);
			}
			
			if(bean.getShopperAlias() != null && bean.getShopperAlias().equals("wedplanners")){
				holder.letterButton.setVisibility(View.GONE);
			}
			
			// New listeners are set on each bind so a recycled row never acts on an earlier bean.
			holder.letterButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onViewLetter();
				}
			});
			
			holder.demandButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onViewDemand();
				}
			});
			break;
		}
	}
	
	

	/**
	 * Visibility rule: in mode 1, steps 4 and 5 show the contact block and time, step 3 hides them
	 * and replaces the description with a countdown message, and any other step hides them. After
	 * that, the "wedplanners" alias forces them visible. Any mode other than 1 shows them.
	 * Example: mode 1, step 3 and alias "wedplanners" give the countdown text with the contact
	 * block shown.
	 */
	private void initStatusData(DetailViewHolder holder,final BidingDetailBean bean) {
		holder.description.setText(bean.getOrderText());
		
		if(bean.getMode() == 1){
			if(bean.getCurrentStep() == 4 || bean.getCurrentStep() == 5){
				holder.userInfoLayout.setVisibility(View.VISIBLE);
				holder.comTime.setVisibility(View.VISIBLE);
			}else if(bean.getCurrentStep() == 3){
				CountDownFormatter formatter = new CountDownFormatter();
				// The formatted countdown is placed inside the message, which overwrites the order
				// text set above.
				String time = formatter.format(bean.getCountDownTime());
				String text = "自荐信审核通过,待新人初选,新人将在 "+time+" 完成初选";
				holder.description.setText(text);
				holder.userInfoLayout.setVisibility(View.GONE);
				holder.comTime.setVisibility(View.GONE);
			}else{
				holder.userInfoLayout.setVisibility(View.GONE);
				holder.comTime.setVisibility(View.GONE);
			}
			
			if(bean.getShopperAlias() != null && bean.getShopperAlias().equals("wedplanners")){
				holder.userInfoLayout.setVisibility(View.VISIBLE);
				holder.comTime.setVisibility(View.VISIBLE);
			}
			
		}else{
			holder.userInfoLayout.setVisibility(View.VISIBLE);
			holder.comTime.setVisibility(View.VISIBLE);
		} 
		
		
		
		// All contact fields are filled whatever the visibility, so a hidden block still holds
		// this bean's data.
		ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatar, options);
		
		Logger.debug(LOGTAG, "holder.userName:"+holder.userName);
		
		holder.userName.setText(bean.getNickname());
		
		// isNull returns true when a real value is present, so the value is shown. Null, empty and
		// "0" show the placeholder instead.
		if(isNull(bean.getPhone())){
			holder.tel.setText(bean.getPhone());
		}else{
			holder.tel.setText("无");
		}
		
		if(isNull(bean.getQq())){
			holder.qq.setText(bean.getQq());
		}else{
			holder.qq.setText("无");
		}
		
		if(isNull(bean.getWechat())){
			holder.wechat.setText(bean.getWechat());
		}else{
			holder.wechat.setText("无");
		}
		
		holder.comTime.setText("期望沟通时间:"+bean.getComTime());
		
		// The tap passes the raw phone string, which may be null, empty or "0" even though the row
		// shows the placeholder.
		holder.tel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onViewTel(bean.getPhone());
			}
		});
	}

	// Returns true when the text holds a real value (not null, empty or "0")
	private boolean isNull(String text){
		// Examples: null, "" and "0" give false, while " " and "00" give true because only exact
		// matches are rejected.
		if(text != null && !text.equals("") && !text.equals("0")){
			return true;
		}
		return false;
	}
	
	/**
	 * Rebuilds the step bar from scratch. removeAllViews is needed because a recycled layout still
	 * holds the previous bean's steps. A null step list throws here, and initData catches it.
	 */
	private void initProcess(DetailViewHolder holder,BidingDetailBean bean) throws Exception{
		List<DynamicKeyValuesBean> listStep = bean.getOrderStep();
		int size = listStep.size();
		StepViewHolder stepViewHolder = null;
		holder.stepLayout.removeAllViews();
		for (int i = 0; i < size; i++) {
			DynamicKeyValuesBean step = listStep.get(i);
			stepViewHolder = new StepViewHolder();
			View v = mInflater.inflate(R.layout.bid_process_step_item_child_layout, null);
			stepViewHolder.image = (ImageView) v.findViewById(R.id.bid_process_step_img);
			stepViewHolder.name = (TextView) v.findViewById(R.id.bid_process_step_name);
			stepViewHolder.line = v.findViewById(R.id.bid_process_step_line);
			// Styling happens before the child is attached, and the StepViewHolder is only used
			// for this call.
			initStatus(stepViewHolder,step,i,size);
			holder.stepLayout.addView(v);
		}
	}
	
	/**
	 * Picks the icon by the step's position (first, middle or last) and by its status from 0 to 2.
	 * The status is parsed from the value, so non-numeric text throws to the caller. Because index
	 * is always below size, id equals index. With 3 steps, index 0 is first, 1 is middle and 2 is
	 * last. A single step matches only the first branch, so its line stays visible. A status
	 * outside 0 to 2 sets the name but leaves the inflated icon and color.
	 */
	private void initStatus(StepViewHolder stepHolder,DynamicKeyValuesBean step,int index,int size) throws Exception{
		
		stepHolder.name.setText(step.getName());
		
		int id = index % size;
		int status = Integer.parseInt(step.getValue());
		if(id == 0){
			switch (status) {
			case 0:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_highlight_1);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.content_color));
				break;
				
			case 1:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_light_1);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
				
			case 2:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_highlight_1);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				
				break;
			}
		}else if(id == size - 1){
			// Only the last step hides the connector line after it.
			stepHolder.line.setVisibility(View.GONE);
			switch (status) {
			case 0:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_off_3);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.content_color));
				break;
				
			case 1:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_light_3);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
				
			case 2:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_highlight_3);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
			}
		}else{
			switch (status) {
			case 0:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_off_2);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.content_color));
				break;
				
			case 1:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_4);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
				
			case 2:
				stepHolder.image.setBackgroundResource(R.drawable.biding_status_highlight_2);
				stepHolder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
				break;
			}
		}
		
	}
	
	
	
	/**
	 * Only the fields for the row's type are looked up. The rest stay null for that row.
	 */
	class DetailViewHolder{
		
		TextView title = null;
		TextView content = null;
		TextView description = null;
		
		LinearLayout userInfoLayout = null;
		TextView userName = null;
		ImageView avatar = null;
		TextView tel = null;
		TextView qq = null;
		TextView wechat = null;
		TextView comTime = null;
		
		TextView letterButton = null;
		TextView demandButton = null;
		
		LinearLayout stepLayout = null;
	}
	
	
	
	/**
	 * Holds one step child's views while it is styled. It is not stored as a tag.
	 */
	class StepViewHolder{
		ImageView image = null;
		TextView name = null;
		View line = null;
	}
	
	
}
