/*
 * Builds an individual bid form as a stack of rows in a LinearLayout, one row per bean, with the
 * row layout chosen by the bean's type. Text watchers and check listeners write edits back into
 * the beans. Recommended services and the custom service exclude each other. Checking any
 * recommended service collapses and clears the custom service through the holder kept in
 * itemHolder, and opening the custom service unchecks every recommended service held in
 * recommendHolders. Both shared fields are filled during binding, so the exclusion only works
 * after populate has bound a type 5 row and the type 4 rows.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BidIndivdualQuotesBean;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersBean;
import com.framework.greendroid.shapeimageview.CircularImageView;
import com.framework.greendroid.widget.VerticalMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ViewUtil;

public class BidThirdStepIndivdualView {
	private LayoutInflater inflater = null;
	private List<BidThirdStepPlannersBean> planners = null;
	private DisplayOptions options = null;
	private OnViewListener listener = null;
	private int selectedPosition = -1;
	/**
	 * Collects the holder of every recommended-service row bound so far, so uncheckAll can reach
	 * them all. Entries are only ever added, never removed.
	 */
	private ArrayList<RecommendServiceHolder> recommendHolders = null;
	/**
	 * Holder of the custom-service row, set in bindCustomService. If several type 5 rows are
	 * bound, only the last one is kept.
	 */
	private IndivdualItemHolder itemHolder;
	private Context context = null;
	
	public BidThirdStepIndivdualView(Context context,List<BidThirdStepPlannersBean> planners,OnViewListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.planners = planners;
		this.listener = listener;
		options = ImageOptionsFactory.create(R.drawable.image4, R.drawable.image4, R.drawable.image4);
		recommendHolders = new ArrayList<RecommendServiceHolder>();
	}
	
	/**
	 * Appends to the container without removing existing views, so a second call adds duplicate
	 * rows and duplicate entries in recommendHolders.
	 */
	public void populate(LinearLayout layoutContainer){
		for(int i =0;i<planners.size();i++){
			int itemType = planners.get(i).getType();
			View bannerItem = null;
			IndivdualItemHolder holder = new IndivdualItemHolder();
			// Types 0 and 7 only add a spacer or a divider and are not bound. Types with no case
			// here, such as 2 or 6, leave bannerItem null and are skipped.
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
				case 3:
					bannerItem=inflater.inflate(R.layout.bid_third_step_planners_item_super_layout,null);
					holder.superiorityEdit = (EditText) bannerItem.findViewById(R.id.bid_third_step_planners_item_super_edit);
					holder.superiorityEdit.setHint(ViewUtil.getHint(context, context.getString(R.string.text_bid_third_super)));
					break;
				case 4:
					bannerItem=inflater.inflate(R.layout.bid_third_step_indivdual_item_recommed_service_layout,null);
					holder.recommendLayout = (LinearLayout) bannerItem.findViewById(R.id.bid_third_step_planners_item_recommed_layout);
					break;
				case 5:
					bannerItem=inflater.inflate(R.layout.bid_business_custom_service_layout,null);
					holder.customTitleView = (TextView)bannerItem.findViewById(R.id.bid_business_custom_title);
					holder.customButton = (TextView) bannerItem.findViewById(R.id.bid_business_coustom_service_btn);
					holder.customLayout = (LinearLayout) bannerItem.findViewById(R.id.bid_business_coustom_service_layout);
					holder.customDetailEdit = (EditText) bannerItem.findViewById(R.id.bid_business_coustom_service_content_edit);
					holder.customPriceEdit = (EditText) bannerItem.findViewById(R.id.bid_business_coustom_service_price_edit);
					holder.customDetailEdit.setHint(ViewUtil.getHint(context, context.getString(R.string.text_bid_third_indivdual_coustom_hint_text1)));
					holder.customPriceEdit.setHint(ViewUtil.getHint(context, context.getString(R.string.text_bid_third_indivdual_coustom_hint_text2)));
					break;
				case 7:
					bannerItem=inflater.inflate(R.layout.line_layout,null);
					break;
			}
			if(bannerItem == null)
				continue;
			layoutContainer.addView(bannerItem);
			bindItem(holder, itemType, planners.get(i),i);
		}
	}
	
	private void bindItem(IndivdualItemHolder holder,int itemType,BidThirdStepPlannersBean data,int position){
		switch (itemType) {
			case 1:
				ImageLoader.getInstance().displayImage(data.getAvatar(),holder.avatarView,options);
				holder.nameView.setText(data.getName());
				holder.studioView.setText(data.getStudio());
				holder.aboutView.setText(data.getAboutme());
				break;
			case 3:
				bindSuperiority(holder, data,position);
				break;
			case 4:
				bindRecommendServices(holder, data, position);
				break;
			case 5:
				bindCustomService(holder, data, position);
				break;
		}
	}
	
	//我的优秀点
	private void bindSuperiority(IndivdualItemHolder holder,final BidThirdStepPlannersBean data,int position) {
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
	
	//服务推荐
	private void bindRecommendServices(IndivdualItemHolder holder,BidThirdStepPlannersBean data,final int position){
		// Clears earlier children so binding the section again does not stack service rows. A null
		// price list leaves the section empty.
		holder.recommendLayout.removeAllViews();
		List<BidIndivdualQuotesBean> listData = data.getServicePrice();
		if(listData == null)
			return;
		
		for(int i=0;i<listData.size();i++){
			BidIndivdualQuotesBean childData = listData.get(i);
			// Each child row gets its own holder, which bindRecommendFields registers in
			// recommendHolders.
			final RecommendServiceHolder recHolder = new RecommendServiceHolder();
			View childItem=inflater.inflate(R.layout.bid_third_step_indivdual_item_recommed_service_child_layout,null);
			bindRecommendService(childItem,recHolder,childData,position);
			holder.recommendLayout.addView(childItem);
		}
	}
	
	private void bindRecommendService(View view,RecommendServiceHolder holderChild,BidIndivdualQuotesBean data,int position){
		holderChild.checkBox = (CheckBox) view.findViewById(R.id.bid_third_step_recommed_service_checkbox);
		holderChild.serviceTypeView = (TextView) view.findViewById(R.id.bid_third_step_recommed_service_singlemac);
		holderChild.priceView = (TextView) view.findViewById(R.id.bid_third_step_recommed_serviceprice);
		holderChild.layout = (LinearLayout) view.findViewById(R.id.bid_third_step_recommed_service_layout);
		holderChild.reasonEdit = (EditText) view.findViewById(R.id.bid_third_step_recommed_reason_edit);
		bindRecommendFields(holderChild,data);
	}
	
	private void bindRecommendFields(final RecommendServiceHolder recHolder,final BidIndivdualQuotesBean bean){
		recHolder.serviceTypeView.setText(bean.getServiceType());
		
		recHolder.priceView.setText("\uffe5" + bean.getWedPrice());
		// The initial checked state is applied before the listener is attached. Restoring a
		// checked service therefore does not run resetCustomService and wipe a saved custom
		// service.
		if(bean.getIsChecked() == 1){
			recHolder.checkBox.setChecked(true);
			recHolder.layout.setVisibility(View.VISIBLE);
		}else{
			recHolder.checkBox.setChecked(false);
			recHolder.layout.setVisibility(View.GONE);
		}
		recommendHolders.add(recHolder);
		recHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					recHolder.layout.setVisibility(View.VISIBLE);
					bean.setIsChecked(1);
					// Checking a service collapses the custom-service section and empties its
					// fields. The emptying goes through the custom edits' watchers, which store ""
					// in that bean. getItemHolder() must be non-null at the moment the user
					// checks, so a type 5 row has to be bound.
					resetCustomService();
				}else{
					recHolder.layout.setVisibility(View.GONE);
					// Unchecking only hides the reason area and sets the flag to 0. The typed
					// reason stays in the bean.
					bean.setIsChecked(0);
				}
			}
		});
		recHolder.reasonEdit.setHint(ViewUtil.getHint(context, context.getString(R.string.text_bid_third_indivdual_rec_reasion)));
		// The saved reason is loaded before the watcher exists, so loading it is not treated as a
		// user edit.
		recHolder.reasonEdit.setText(bean.getServieReason());
		recHolder.reasonEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The reason is stored trimmed, and blank input clears it.
				String text = s.toString().trim();
				bean.setServieReason(text);
			}
		});
	}
	
	//自定义服务商提供的服务
	private void bindCustomService(final IndivdualItemHolder holder,final BidThirdStepPlannersBean data,int position){
		// Records this holder so resetCustomService can reach it when a recommended service is
		// checked.
		setItemHolder(holder);
		// With isRecommed 1, the section sits behind a toggle button and the fields keep their
		// layout-defined visibility. Otherwise the title is shown, the button is hidden and the
		// fields are always open.
		if(data.getIsRecommed() == 1){
			holder.customTitleView.setVisibility(View.GONE);
			holder.customButton.setVisibility(View.VISIBLE);
		}else{
			holder.customTitleView.setVisibility(View.VISIBLE);
			holder.customButton.setVisibility(View.GONE);
			holder.customLayout.setVisibility(View.VISIBLE);
		}
		holder.customButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opening the section unchecks every recommended service. Each uncheck runs that
				// row's listener, which hides its reason area and sets its isChecked to 0. Closing
				// only hides the fields and keeps the entered detail and price.
				if(holder.customLayout.getVisibility() == View.GONE){
					holder.customLayout.setVisibility(View.VISIBLE);
					holder.customButton.setCompoundDrawablesWithIntrinsicBounds(null, null, 
							context.getResources().getDrawable(R.drawable.arrow_up_icon), null);
					try {
						uncheckAll();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					holder.customLayout.setVisibility(View.GONE);
					holder.customButton.setCompoundDrawablesWithIntrinsicBounds(null, null, 
							context.getResources().getDrawable(R.drawable.arrow_up_icon), null);
				}
			}
		});
		
		// Saved detail and price are loaded before their watchers are attached, so loading does
		// not write back into the bean.
		holder.customDetailEdit.setText(data.getCustomDetail());
		holder.customDetailEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString().trim();
				// Detail and price are stored trimmed, and blank input clears them.
				data.setCustomDetail(text);
			}
		});
		
		// The price is kept as trimmed text and no number parsing happens here, so " abc " is
		// saved as "abc".
		holder.customPriceEdit.setText(data.getCustomPrice());
		holder.customPriceEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString().trim();
				data.setCustomPrice(text);
			}
		});
	}
	
	/**
	 * Returns null until a type 5 row has been bound.
	 */
	public IndivdualItemHolder getItemHolder() {
		return itemHolder;
	}

	public void setItemHolder(IndivdualItemHolder itemHolder) {
		this.itemHolder = itemHolder;
	}

	/**
	 * Holds the view references for one row. Only the fields for the row's type are filled and the
	 * rest stay null.
	 */
	class IndivdualItemHolder{
		ImageView avatarView = null;				//策划师头像
		TextView nameView = null;					//策划师姓名
		TextView studioView = null;					//策划师工作室
		VerticalMarqueeTextView aboutView = null;	//策划师关于我
		EditText superiorityEdit = null;			//类型为3的时候的我的优秀点输入框
		LinearLayout recommendLayout = null;		//服务推荐
		TextView customTitleView = null;			//自定义服务title
		TextView customButton = null;				//自定义服务按钮
		LinearLayout customLayout = null;			//自定义服务布局
		CheckBox checkBox = null;
		EditText customDetailEdit = null;			//自定义服务详情
		EditText customPriceEdit = null;			//自定义服务价格
	}
	
	/**
	 * setChecked(false) fires a listener only on boxes that were checked. Rows already unchecked
	 * are left as they are.
	 */
	private void uncheckAll() throws Exception{
		for(int i=0;i<recommendHolders.size();i++){
			RecommendServiceHolder holder = recommendHolders.get(i);
			holder.checkBox.setChecked(false);
		}
	}
	
	/**
	 * Setting empty text runs the custom edits' watchers, which trim "" and store "" as both
	 * detail and price in the custom-service bean.
	 */
	private void resetCustomService(){
		getItemHolder().customLayout.setVisibility(View.GONE);
		getItemHolder().customButton.setCompoundDrawablesWithIntrinsicBounds(null, null, 
				context.getResources().getDrawable(R.drawable.arrow_up_icon), null);
		getItemHolder().customDetailEdit.setText("");
		getItemHolder().customPriceEdit.setText("");
	}
	
	/**
	 * Holds the views of one recommended-service child row. The reason area in layout is visible
	 * only while checkBox is checked.
	 */
	class RecommendServiceHolder{
		CheckBox checkBox = null;
		TextView serviceTypeView = null;
		TextView priceView = null;
		LinearLayout layout = null;
		EditText reasonEdit = null;
	}
	
	public interface OnViewListener{
		void onViewClick();
		void onSelectLastView();
	}
}
