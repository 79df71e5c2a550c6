/*
 * Builds a planner's bid form as a vertical stack of rows inside a LinearLayout, one row per bean
 * in the planner list, with the row layout chosen by the bean's type. populate inflates each row
 * and fills a fresh holder with the views that type needs, then bindItem copies bean values into
 * those views. Edit fields write user input straight back into the same beans through text
 * watchers, so the caller reads the finished form from the list it passed in. The case-choice
 * buttons only notify the OnViewListener, and chosen cases appear when populate runs again.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.framework.greendroid.shapeimageview.CircularImageView;
import com.framework.greendroid.widget.VerticalMarqueeTextView;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ViewUtil;

public class BidStep3SiteLayoutView {
	private LayoutInflater inflater = null;
	private List<BidThirdStepPlannersBean> planners = null;
	private DisplayOptions options = null;
	private OnViewListener listener = null;
	private Context context = null;
	
	public BidStep3SiteLayoutView(Context context,List<BidThirdStepPlannersBean> planners,OnViewListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.planners = planners;
		this.listener = listener;
		// One drawable is passed for all three image options used when loading avatars.
		options = ImageOptionsFactory.create(R.drawable.image4, R.drawable.image4, R.drawable.image4);
	}
	
	/**
	 * Clears the container first, so calling populate again after the beans change rebuilds the
	 * whole form instead of appending to it.
	 */
	public void populate(LinearLayout layoutContainer){
		layoutContainer.removeAllViews();
		int noteSize = planners.size();
		for(int i=0;i<noteSize;i++){
			int itemType = planners.get(i).getType();
			View bannerItem = null;
			PlannerItemHolder holder = new PlannerItemHolder();
			// Types 0 and 7 only add a spacer or a divider and need no binding. A type with no
			// case here, such as 4 or 5, leaves bannerItem null, and that row is skipped.
			switch(itemType){
				case 0:
					bannerItem=inflater.inflate(R.layout.transparent_layout,null);
					break;
				case 1:
					bannerItem=inflater.inflate(R.layout.bid_third_step_planners_item_basic_layout,null);
					holder.avatarView = (CircularImageView) bannerItem.findViewById(R.id.bid_third_setp_planners_item_basic_circularImageView);
					holder.nameView = (TextView) bannerItem.findViewById(R.id.bid_third_step_planners_item_name);
					holder.studioView = (TextView) bannerItem.findViewById(R.id.bid_third_step_planners_item_studio);
					holder.aboutView = (VerticalMarqueeTextView) bannerItem.findViewById(R.id.bid_third_step_planners_vmt);
					break;
				case 2:
					bannerItem=inflater.inflate(R.layout.bid_third_step_planners_item_experience_layout,null);
					holder.chooseLayout = (LinearLayout) bannerItem.findViewById(R.id.bid_third_step_planners_item_exp_choose_layout);
					holder.caseTextView = (TextView) bannerItem.findViewById(R.id.bid_third_step_planners_item_exp_txt_case);
					holder.chooseCaseButton = (TextView) bannerItem.findViewById(R.id.bid_third_step_planners_item_exp_choose_btn_choose_case);
					holder.chooseAgainButton = (TextView) bannerItem.findViewById(R.id.bid_third_step_planners_item_exp_btn_choose_agin);
					holder.chooseAgainLayout = (LinearLayout) bannerItem.findViewById(R.id.bid_third_step_planners_item_exp_choose_layout_agin);
					holder.caseLayout = (LinearLayout) bannerItem.findViewById(R.id.bid_third_step_planners_item_exp_case_layout);
					holder.expEditText = (EditText) bannerItem.findViewById(R.id.bid_third_step_planners_item_exp_edit);
					holder.expEditText.setHint(ViewUtil.getHint(context, context.getString(R.string.text_bid_third_exp)));
					break;
				case 3:
					bannerItem=inflater.inflate(R.layout.bid_third_step_planners_item_super_layout,null);
					holder.superiorityEdit = (EditText) bannerItem.findViewById(R.id.bid_third_step_planners_item_super_edit);
					holder.superiorityEdit.setHint(ViewUtil.getHint(context, context.getString(R.string.text_bid_third_super)));
					break;
				// Type 6 reuses the superiority layout and its edit field, but binds the field to
				// the bean's wedProposal value and also fills the row's title view.
				case 6:
					bannerItem=inflater.inflate(R.layout.bid_third_step_planners_item_super_layout,null);
					holder.wedProposalEdit = (EditText) bannerItem.findViewById(R.id.bid_third_step_planners_item_super_edit);
					holder.itemTitleView = (TextView) bannerItem.findViewById(R.id.bid_third_step_planners_item_title);
					holder.wedProposalEdit.setHint(ViewUtil.getHint(context, context.getString(R.string.text_bid_third_wedproposal)));
					break;
				case 7:
					bannerItem=inflater.inflate(R.layout.line_layout,null);
					break;
			}
			if(bannerItem == null)
				continue;
			layoutContainer.addView(bannerItem);
			// The row is added before it is bound. bindItem must handle the same type values as
			// the switch above, because each branch set only the holder fields it uses and the
			// rest stay null.
			bindItem(holder, itemType, planners.get(i));
		}
	}

	private void bindItem(PlannerItemHolder holder,int itemType,BidThirdStepPlannersBean data) {
		switch (itemType) {
			case 1:
				ImageLoader.getInstance().displayImage(data.getAvatar(),holder.avatarView,options);
				holder.nameView.setText(data.getName());
				holder.studioView.setText(data.getStudio());
				holder.aboutView.setText(data.getAboutme());
				break;
			case 2:
				bindExperience(holder, data);
				break;
			case 3:
				bindSuperiority(holder, data);
				break;
			case 6:
				bindWedProposal(holder, data);
				break;
		}

	}

	private void bindExperience(PlannerItemHolder holder,final BidThirdStepPlannersBean data) {
		// An empty case list forces isChoose to 0, so the row shows the first-time choose prompt
		// even if the bean said otherwise. getListExp() is read without a null check, so the bean
		// must supply a list.
		if(data.getListExp().isEmpty()){
			data.setIsChoose(0);
		}
		// With isOpus 1, exactly one of the two prompt layouts is visible and the case area keeps
		// its layout-defined visibility. Any other value hides both prompts and the case area,
		// leaving only the remark field.
		if(data.getIsOpus() == 1){
			if(data.getIsChoose() == 1){
				holder.chooseLayout.setVisibility(View.GONE);
				holder.chooseAgainLayout.setVisibility(View.VISIBLE);
			}else{
				holder.chooseLayout.setVisibility(View.VISIBLE);
				holder.chooseAgainLayout.setVisibility(View.GONE);
			}
		}else{
			holder.chooseLayout.setVisibility(View.GONE);
			holder.chooseAgainLayout.setVisibility(View.GONE);
			holder.caseLayout.setVisibility(View.GONE);
		}
		int size = data.getListExp().size();
		// Builds the caption from the chosen case names. With names A and B it reads "已选 A B ",
		// trailing space included. With no cases the text view keeps whatever the layout set.
		if(size > 0){
			StringBuffer buffer = new StringBuffer();
			buffer.append("已选 ");
			for(int i=0;i<size;i++){
				buffer.append(((DynamicKeyValuesBean) data.getListExp().get(i)).getName());
				buffer.append(" ");
			}
			holder.caseTextView.setText(buffer);
		}
		// Both buttons send the same argument-free callback, so the host cannot tell a first
		// choice from a re-choice.
		holder.chooseCaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewClick();
			}
		});
		holder.chooseAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onViewClick();
			}
		});
		// The stored remark is loaded before the watcher is attached, so filling the field does
		// not write back into the bean.
		holder.expEditText.setText(data.getExpRmark());
		holder.expEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Non-blank text is stored untrimmed. Clearing the field clears the remark in the
				// bean.
				if(s != null){
					String text = s.toString().trim();
					// For input "  ", trim gives "" and the remark becomes "". For " ok ", the
					// untrimmed " ok " is kept.
					data.setExpRmark(text.equals("") ? "" : s.toString());
				}
			}
		});
	}

	private void bindSuperiority(PlannerItemHolder holder,final BidThirdStepPlannersBean data) {
		// Same rule as the experience remark: set before watching, and blank edits clear it.
		holder.superiorityEdit.setText(data.getSuperiority());
		holder.superiorityEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s != null){
					String text = s.toString().trim();
					data.setSuperiority(text.equals("") ? "" : s.toString());
				}
			}
		});
	}

	private void bindWedProposal(PlannerItemHolder holder,final BidThirdStepPlannersBean data) {
		// Title and proposal come from the bean. The text is set before the watcher, so only user
		// edits are written back.
		holder.itemTitleView.setText(data.getItemTitle());
		holder.wedProposalEdit.setText(data.getWedProposal());
		holder.wedProposalEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s != null){
					String text = s.toString().trim();
					data.setWedProposal(text.equals("") ? "" : s.toString());
				}
			}
		});
	}
	
	/**
	 * Holds the view references for one row. populate fills only the fields for that row's type
	 * and the others stay null, so a bind branch must match the type that filled the holder.
	 */
	class PlannerItemHolder{
		ImageView avatarView = null;				//策划师头像
		TextView nameView = null;					//策划师姓名
		TextView studioView = null;					//策划师工作室
		VerticalMarqueeTextView aboutView = null;	//策划师关于我
		LinearLayout chooseLayout = null;			//显示选择案例提示语
		LinearLayout chooseAgainLayout = null;		//显示重新选择案例提示语
		LinearLayout caseLayout = null;				//显示案例部分
		TextView chooseCaseButton = null;			//选择案例按钮
		TextView caseTextView = null;				//显示已选案例名称
		EditText expEditText = null;				//经验说明输入框
		TextView chooseAgainButton = null;			//重新选择案例按钮
		EditText superiorityEdit = null;			//类型为3的时候的我的优秀点输入框
		EditText wedProposalEdit = null;			//婚礼整体策划输入框
		TextView itemTitleView = null;				//婚礼整体策划title
	}
	
	/**
	 * Receives taps from both case-choice buttons in experience rows. The call carries no row or
	 * bean, so the host must locate the experience bean itself.
	 */
	public interface OnViewListener{
		void onViewClick();
	}
}
