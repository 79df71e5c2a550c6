/*
 * Builds a read-only summary of a published wedding demand from a list of PublishDemandInfoBean
 * rows whose viewType picks both the layout and the way it is filled. Type 0 is a spacer, type 1
 * shows the date, area and party type, types 2, 3, 6 and 7 share one budget layout, and types 4
 * and 5 share a layout with up to two service budget rows taken from the bean's nested info list.
 * getView inflates and binds views once per recycled view, then initViewData writes the text for
 * that item. Types must stay within the 0–9 range declared by getViewTypeCount so that recycling
 * pairs rows of the same kind.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.PublishDemandInfoBean;

import java.util.List;

import unnamed.ErrorHandler;

public class FindPartnerConfirmAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<PublishDemandInfoBean> listData = null;

	public FindPartnerConfirmAdapter(Context context,
			List<PublishDemandInfoBean> listData) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.listData = listData;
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
		int viewType = super.getItemViewType(position);
		// Unlike the partner list, a failed lookup here is passed to ErrorHandler before the
		// default type is returned.
		try {
			viewType = listData.get(position).getViewType();
		} catch (Exception e) {
			ErrorHandler.handleError(mContext, e);
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConfirmViewHolder holder = null;
		PublishDemandInfoBean item = listData.get(position);
		int viewType = item.getViewType();
		if(convertView == null){
			holder = new ConfirmViewHolder();
			// Each case must fill exactly the holder fields its initViewData branch later uses.
			// Types 4 and 5 need both initTitle and the video/photo fields, while type 0 fills
			// nothing because it is never bound.
			switch(viewType){
			case 0:
				convertView = mInflater.inflate(R.layout.transparent_layout,
						null);
				break;
			case 1:
				convertView = mInflater.inflate(R.layout.find_partner_wedinfo_view_layout,
						null);
				this.initViewForWedInfo(holder, convertView);
				break;
			case 2:
				convertView = mInflater.inflate(R.layout.find_partner_wed_view_layout,
						null);
				this.initBasicView(holder, convertView);
				break;
			case 3:
				convertView = mInflater.inflate(R.layout.find_partner_wed_view_layout,
						null);
				this.initBasicView(holder, convertView);
				break;
			case 4:
				convertView = mInflater.inflate(R.layout.find_partner_wedvideophoto_view_layout,
						null);
				this.initTitle(holder, convertView);
				this.initWedForVideoPhotoView(holder, convertView);
				break;
			case 5:
				convertView = mInflater.inflate(R.layout.find_partner_wedvideophoto_view_layout,
						null);
				this.initTitle(holder, convertView);
				this.initWedForVideoPhotoView(holder, convertView);
				break;
			case 6:
				convertView = mInflater.inflate(R.layout.find_partner_wed_view_layout,
						null);
				this.initBasicView(holder, convertView);
				break;
			case 7:
				convertView = mInflater.inflate(R.layout.find_partner_wed_view_layout,
						null);
				this.initBasicView(holder, convertView);
				break;
			}
			convertView.setTag(holder);
		}else{
			holder = (ConfirmViewHolder) convertView.getTag();
		}
		initViewData(holder,item);
		return convertView;
	}
	
	/**
	 * Fills the title, remark, budget and extra-note fields of the shared budget layout used by
	 * types 2, 3, 6 and 7.
	 */
	private void initBasicView(ConfirmViewHolder holder,View view){
		this.initTitle(holder, view);
		holder.budgetText = (TextView) view.findViewById(R.id.findpartner_wed_budget);
		holder.otherText = (TextView) view.findViewById(R.id.findpartner_wed_other);
	}
	
	private void initTitle(ConfirmViewHolder holder, View view) {
		holder.titleText = (TextView) view.findViewById(R.id.findpartner_item_title);
		holder.remarkText = (TextView) view.findViewById(R.id.findpartner_wed_remark);
	}

	private void initViewForWedInfo(ConfirmViewHolder holder,View view){
		holder.titleText = (TextView) view.findViewById(R.id.findpartner_item_title);
		holder.wedDateText = (TextView) view.findViewById(R.id.findpartner_edit_wedDate);
		holder.areaText = (TextView) view.findViewById(R.id.findpartner_btn_select_area);
		holder.eatTypeText = (TextView) view.findViewById(R.id.findpartner_btn_select_eatType);
	}
	
	/**
	 * Fills the service summary and the two optional budget rows of the video/photo layout. The
	 * title and remark are filled separately by initTitle.
	 */
	private void initWedForVideoPhotoView(ConfirmViewHolder holder,View view){
		holder.serviceText = (TextView) view.findViewById(R.id.findpartner_wed_service);
		holder.budgetLabel = (TextView) view.findViewById(R.id.findparnter_budget);
		holder.budgetMoney = (TextView) view.findViewById(R.id.findpartner_budger_money);
		holder.budget2Label = (TextView) view.findViewById(R.id.findparnter_budget_2);
		holder.budget2Money = (TextView) view.findViewById(R.id.findpartner_budget_2_money);
		holder.budgetLayout1 = (LinearLayout) view.findViewById(R.id.findparnter_budget_layout_1);
		holder.budgetLayout2 = (LinearLayout) view.findViewById(R.id.findparnter_budget_layout_2);
	}
	
	
	private void initViewData(ConfirmViewHolder holder, PublishDemandInfoBean item){
		// Type 0 and any type outside 1–7 fall through, so spacer rows keep whatever their layout
		// shows.
		switch (item.getViewType()) {
		case 1:
			initWedInfo(holder,item);
			break;
		case 2:
			initWedMaster(holder,item);
			break;
		case 3:
			initWedMakeup(holder,item);
			break;
		case 4:
			initWedForVideoPhoto(holder, item);
			break;
		case 5:
			initWedForVideoPhoto(holder, item);
			break;
		case 6:
			initWedSiteLayout(holder,item);
			break;
		case 7:
			initWedPlanners(holder,item);
			break;
		}
	}
	
	private void initWedInfo(ConfirmViewHolder holder,PublishDemandInfoBean item){
		holder.titleText.setText(item.getShopperAliasName());
		holder.wedDateText.setText(item.getWedDate());
		holder.areaText.setText(item.getWedAddress()+" "+item.getWedPlace());
		holder.eatTypeText.setText(item.getWedPartyType());
	}
	
	/**
	 * Shared by types 2, 3, 6 and 7: the title is the alias with "找" in front, and the budget is
	 * low and high joined by a hyphen with "元" after them, e.g. 3000 and 5000 give "3000-5000元".
	 * otherText is hidden here on every bind, so a recycled view does not keep a note shown for an
	 * earlier planner row.
	 */
	private void initWedForMasterMakeUpPlannerSiteLayout(ConfirmViewHolder holder,PublishDemandInfoBean item){
		holder.titleText.setText("找"+item.getShopperAliasName());
		holder.budgetText.setText(item.getLowAmount()+"-"+item.getHighAmount()+"元");
		holder.remarkText.setText(item.getOtherRequirement());
		holder.otherText.setVisibility(View.GONE);
	}
	
	private void initWedMaster(ConfirmViewHolder holder,PublishDemandInfoBean item){
		this.initWedForMasterMakeUpPlannerSiteLayout(holder, item);
	}
	
	private void initWedMakeup(ConfirmViewHolder holder,PublishDemandInfoBean item){
		this.initWedForMasterMakeUpPlannerSiteLayout(holder, item);
	}
	
	/**
	 * Only planner rows re-show otherText, after the shared step has hidden it, with a fixed note
	 * about what the budget leaves out.
	 */
	private void initWedPlanners(ConfirmViewHolder holder,PublishDemandInfoBean item){
		this.initWedForMasterMakeUpPlannerSiteLayout(holder, item);
		holder.otherText.setText("（婚礼预算不包括婚宴、婚纱礼服）");
		holder.otherText.setVisibility(View.VISIBLE);
	}
	
	private void initWedSiteLayout(ConfirmViewHolder holder,PublishDemandInfoBean item){
		this.initWedForMasterMakeUpPlannerSiteLayout(holder, item);
	}
	
	/**
	 * When info is null, only the title is set. Otherwise each nested bean adds its non-null names
	 * followed by a space to the service line. For example, nested beans named A and B produce "A
	 * B " in serviceText.
	 */
	private void initWedForVideoPhoto(ConfirmViewHolder holder,PublishDemandInfoBean item){
		holder.titleText.setText("找"+item.getShopperAliasName());
		List<PublishDemandInfoBean> beans = item.getInfo();
		if(beans!=null){
			int len = beans.size();
			StringBuffer buff = new StringBuffer();
			for(int i=0;i<len;i++){
				PublishDemandInfoBean bean = beans.get(i);
				if(bean.getHlgpName()!=null){
					buff.append(bean.getHlgpName());
				}
				if(bean.getHspzName()!=null){
					buff.append(bean.getHspzName());
				}
				if(bean.getWdyName()!=null){
					buff.append(bean.getWdyName());
				}
				buff.append(" ");
				// Only the first two nested beans feed the budget rows, and any beans after them
				// appear only in the service line. Within a row the label checks are applied in
				// order, so a later non-null name replaces an earlier one: wdyName wins over
				// hspzName, which wins over hlgpName.
				if(i==0){
					holder.budgetLayout1.setVisibility(View.VISIBLE);
					if(bean.getHlgpName()!=null){
						holder.budgetLabel.setText(bean.getHlgpName()+"预算:");
					}
					
					if(bean.getHspzName()!=null){
						holder.budgetLabel.setText(bean.getHspzName()+"预算:");
					}
					
					if(bean.getWdyName()!=null){
						holder.budgetLabel.setText(bean.getWdyName()+"预算:");
					}
					// The range uses the character "一" as its separator, not the hyphen of the
					// basic layout: low 2000 and high 4000 give "2000一4000元".
					holder.budgetMoney.setText(bean.getLowAmount()+""+"一"+bean.getHighAmount()+"元");
				}else if(i==1){
					holder.budgetLayout2.setVisibility(View.VISIBLE);
					if(bean.getHlgpName()!=null){
						holder.budget2Label.setText(bean.getHlgpName()+"预算:");
					}
					
					if(bean.getHspzName()!=null){
						holder.budget2Label.setText(bean.getHspzName()+"预算:");
					}
					
					if(bean.getWdyName()!=null){
						holder.budget2Label.setText(bean.getWdyName()+"预算:");
					}
					holder.budget2Money.setText(bean.getLowAmount()+""+"一"+bean.getHighAmount()+"元");
				}
			}
			// The remark is set only inside the non-null branch, together with the service line.
			holder.serviceText.setText(buff);
			holder.remarkText.setText(item.getOtherRequirement());
		}
	}

	class ConfirmViewHolder {
		TextView titleText;
		TextView budgetText;
		TextView remarkText;
		TextView otherText;
		TextView wedDateText;
		TextView areaText;
		TextView eatTypeText;
		TextView serviceText;
		TextView budgetLabel;
		TextView budgetMoney;
		TextView budget2Label;
		TextView budget2Money;
		LinearLayout budgetLayout1;
		LinearLayout budgetLayout2;
	}

}
