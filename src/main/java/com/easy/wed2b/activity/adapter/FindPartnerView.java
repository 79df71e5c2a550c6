/*
 * Builds one form row per demand bean inside a given LinearLayout and wires each row's inputs so
 * that user edits are written straight back into that bean. addDemandViews walks the list in
 * order. For each bean it picks a layout by shopperAlias, fills a fresh PartnerViewHolder with the
 * row's views, adds the row to the parent, then calls bindDemandInfo. bindDemandInfo sets a
 * numeric viewType on the bean and attaches the listeners. Date and area taps on the wedding-info
 * row are not handled here; they are passed to the OnSelectAreaListener supplied to the
 * constructor.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.PublishDemandInfoBean;
import com.easy.wed2b.common.ex.ServerFailedException;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogTagUtil;
import unnamed.ViewUtil;

/**
 * @category 找搭档页面视图
 */
public class FindPartnerView {
	private static final String TAG = LogTagUtil.makeLogTag(FindPartnerView.class);

	/**
	 * Used to resolve string resources and to build the address hint.
	 */
	private Context context = null;
	private LayoutInflater inflater = null;

	/**
	 * Receives the date and area taps from the wedding-info row; it is only invoked from
	 * bindWedInfo.
	 */
	private OnSelectAreaListener listener = null;

	public FindPartnerView(Context context, OnSelectAreaListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	/**
	 * Beans are checked one at a time as the loop reaches them, so when a later bean has a null or
	 * empty alias, the rows already added for earlier beans stay in topLayout and the exception
	 * ("201") stops the loop. An empty list adds nothing.
	 */
	public void addDemandViews(List<PublishDemandInfoBean> demands,
			LinearLayout topLayout) throws Exception {
		int count = demands.size();
		for (int i = 0; i < count; i++) {
			// 按需求顺序绑定视图
			PublishDemandInfoBean demand = demands.get(i);
			// 校验数据格式
			if(null == demand.getShopperAlias() || demand.getShopperAlias().equals("")){
				throw new ServerFailedException("201", "数据格式异常");
			}
			// A new holder per row means every listener attached later captures only that row's
			// views and bean.
			PartnerViewHolder holder = new PartnerViewHolder();
			View itemView = null;
			String shopperAlias = demand.getShopperAlias();
			// The alias decides both the layout and which view lookup fills the holder. wedmaster,
			// makeup, sitelayout and wedplanners share find_partner_wed_layout through
			// bindCommonViews. wedvideo and wedphotoer share the video/photo layout through
			// bindWedVideoViews.
			if (shopperAlias.equals("wedInfo")) {
				// Inflated without a parent, so the XML root's layout attributes are not applied;
				// topLayout.addView later gives the row default parameters.
				itemView = inflater.inflate(R.layout.find_partner_wedinfo_layout, null);
				holder.title = (TextView) itemView.findViewById(R.id.findpartner_item_title);

				holder.setDateView(((TextView)itemView.findViewById(R.id.findpartner_edit_wedDate)));
				holder.setAreaView((TextView)itemView.findViewById(R.id.findpartner_btn_select_area));

				holder.addressEdit = (EditText) itemView.findViewById(R.id.findpartner_wed_edit_address);
				holder.partyTypeGroup = (RadioGroup)itemView.findViewById(R.id.find_partner_wedInfo_radiogroup);


			} else if (shopperAlias.equals("wedmaster")) {// 婚礼主持人
				itemView = inflater
						.inflate(R.layout.find_partner_wed_layout, null);
				bindCommonViews(holder, itemView);
			} else if (shopperAlias.equals("makeup")) {// 化妆造型
				itemView = inflater
						.inflate(R.layout.find_partner_wed_layout, null);
				bindCommonViews(holder, itemView);
			} else if (shopperAlias.equals("wedvideo")) {// 婚礼摄像
				itemView = inflater.inflate(
						R.layout.find_partner_wedvideophoto_layout, null);
				bindWedVideoViews(holder, itemView);
			} else if (shopperAlias.equals("wedphotoer")) {// 婚礼摄影
				itemView = inflater.inflate(
						R.layout.find_partner_wedvideophoto_layout, null);
				bindWedVideoViews(holder, itemView);
			} else if (shopperAlias.equals("sitelayout")) {// 婚礼会场
				itemView = inflater
						.inflate(R.layout.find_partner_wed_layout, null);
				bindCommonViews(holder, itemView);
			} else if (shopperAlias.equals("wedplanners")){// 婚礼策划
				itemView = inflater.inflate(
						R.layout.find_partner_wed_layout, null);
				bindCommonViews(holder, itemView);
			}else if(shopperAlias.equals("transparent")){// 过渡图层
				// The transparent row is only a spacer: its holder gets no views and
				// bindDemandInfo has no branch body for it.
				itemView = inflater.inflate(R.layout.transparent_layout,null);
				
			}


			topLayout.addView(itemView);
			// Binding runs after the row is attached; it works only through the holder's
			// references, so it depends on the lookup done above for the same alias.
			bindDemandInfo(holder, demand);
		}
	}

	/**
	 * 绑定共有视图，适用于主持人、化妆、会场、策划
	 */
	private void bindCommonViews(PartnerViewHolder holder, View itemView) {
		holder.title = (TextView) itemView
				.findViewById(R.id.findpartner_item_title);

		holder.otherText = (TextView) itemView
				.findViewById(R.id.findpartner_wed_other);

		holder.remarkEdit = (EditText) itemView
				.findViewById(R.id.findpartner_reamrk);
		holder.lowAmountEdit = (EditText) itemView
				.findViewById(R.id.findparnter_low_money);
		holder.highAmountEdit = (EditText) itemView
				.findViewById(R.id.findparnter_high_money);
	}

	/**
	 * 绑定需求数据
	 */
	private void bindDemandInfo(PartnerViewHolder holder,
			PublishDemandInfoBean demand) {
		String shopperAlias = demand.getShopperAlias();
		if (shopperAlias.equals("wedInfo")) {
			bindWedInfo(holder, demand);
			demand.setViewType(1);
		} else if (shopperAlias.equals("wedmaster")) {// 婚礼主持人
			demand.setViewType(2);
			bindWedMaster(holder, demand);
		} else if (shopperAlias.equals("makeup")) {// 化妆造型
			demand.setViewType(3);
			bindMakeup(holder, demand);
		} else if (shopperAlias.equals("wedvideo")) {// 婚礼摄像
			demand.setViewType(4);
			bindWedVideo(holder, demand);
		} else if (shopperAlias.equals("wedphotoer")) {// 婚礼摄影
			demand.setViewType(5);
			bindWedPhotoer(holder, demand);
		} else if (shopperAlias.equals("sitelayout")) {// 婚礼会场
			demand.setViewType(6);
			bindSiteLayout(holder, demand);
		}  else if (shopperAlias.equals("wedplanners")) {// 婚礼策划
			demand.setViewType(7);
			bindWedPlanners(holder, demand);
		}  else if (shopperAlias.equals("transparent")) {

		}
	}

	/**
	 * 找搭档--婚礼信息-视图绑定
	 */
	private void bindWedInfo(final PartnerViewHolder holder, final PublishDemandInfoBean demand){
        holder.title.setText(demand.getShopperAliasName());

		
		holder.getDateView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelectedDate(holder, demand);
			}
		});

		holder.getAreaView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onSelected(holder, demand);
			}
		});
		//地址输入框提示
		holder.addressEdit.setHint(ViewUtil.buildHint(context,context.getResources().getString(R.string.text_findpartner_address_edit_hint)));
        //默认为午餐
		demand.setWedPartyType("午餐");
		holder.partyTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the lunch and dinner button ids change the bean; any other checked id
				// leaves the previous value.
				switch (checkedId) {
					case R.id.find_partner_rb_lunch:
						demand.setWedPartyType("午餐");
						break;
					case R.id.find_partner_rb_dinner:
						demand.setWedPartyType("晚餐");
						break;
					default:
						break;
				}
			}
		});
		holder.addressEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String add = s.toString();
				demand.setWedPlace(add);
			}
		});

	}

	/**
	 * 找搭档--主持人-视图绑定
	 */
	private void bindWedMaster(final PartnerViewHolder holder,
			final PublishDemandInfoBean demand) {
		// Master, makeup and site rows bind the same way: a "找"-prefixed title plus the three text
		// watchers that write into the demand bean itself.
		bindTitle(holder, demand);
		bindAmountWatchers(holder, demand);

	}

	/**
	 * 找搭档--化妆师-视图绑定
	 */
	private void bindMakeup(final PartnerViewHolder holder,
			final PublishDemandInfoBean demand) {
		bindTitle(holder, demand);
		bindAmountWatchers(holder, demand);
	}

	/**
	 * 找搭档--会场-视图绑定
	 */
	private void bindSiteLayout(
			final PartnerViewHolder holder,
			final PublishDemandInfoBean demand){
		bindTitle(holder, demand);
		bindAmountWatchers(holder, demand);

	}


	/**
	 * 找搭档--婚礼策划-视图绑定
	 */
	private void bindWedPlanners(
			final PartnerViewHolder holder,
			final PublishDemandInfoBean demand) {
		bindTitle(holder, demand);
		// Planners differ only by this fixed note placed in otherText before the watchers are
		// attached.
		holder.otherText.setText("(婚礼预算不包括婚宴、婚纱礼服)");
		bindAmountWatchers(holder, demand);
	}



	/**
	 * 找搭档--摄像-视图绑定
	 */
	private void bindWedVideo(final PartnerViewHolder holder, final PublishDemandInfoBean demand) {
		bindTitle(holder, demand);
		// Mode 1 selects the micro-film labels and the wdy fields in bindBudgetOptions; the
		// photographer row passes 2 for the wedding-photo (hspz) labels and fields.
		bindBudgetOptions(holder, demand, 1);

	}

	/**
	 * 找搭档--摄影-视图绑定
	 */
	private void bindWedPhotoer(final PartnerViewHolder holder, final  PublishDemandInfoBean demand) {
		bindTitle(holder, demand);
		bindBudgetOptions(holder, demand, 2);

	}

	/**
	 * 绑定标题
	 */
	private void bindTitle(PartnerViewHolder holder, PublishDemandInfoBean demand) {

		// For example, an alias name of "婚礼主持人" shows as "找婚礼主持人".
		holder.title.setText("找" + demand.getShopperAliasName());
	}

	/**
	 * 绑定摄影、摄像共有视图
	 */
	private void bindWedVideoViews(PartnerViewHolder holder, View itemView) {
		// The video/photo layout has two budget blocks, each with its own checkbox label and
		// low/high amount pair, plus one shared remark field.
		holder.title = (TextView) itemView
				.findViewById(R.id.findpartner_item_title);
		holder.budgetLayout1 = (LinearLayout) itemView
				.findViewById(R.id.findparnter_budget_service1);
		holder.budgetLayout2 = (LinearLayout) itemView
				.findViewById(R.id.findparnter_budget_service2);

		holder.hlgpCheck = (CheckBox) itemView
				.findViewById(R.id.findparnter_checkbox_hlgp);
		holder.hlpzCheck = (CheckBox) itemView
				.findViewById(R.id.findparnter_checkbox_hlpz);

		holder.budgetLabel1 = (TextView) itemView
				.findViewById(R.id.findparnter_budget);
		holder.budgetLabel2 = (TextView) itemView
				.findViewById(R.id.findparnter_budget_2);

		holder.lowAmountEdit = (EditText) itemView
				.findViewById(R.id.findparnter_low_money);
		holder.lowAmountEdit2 = (EditText) itemView
				.findViewById(R.id.findparnter_low_money_2);
		holder.highAmountEdit = (EditText) itemView
				.findViewById(R.id.findparnter_high_money);
		holder.highAmountEdit2 = (EditText) itemView
				.findViewById(R.id.findparnter_high_money_2);

		holder.remarkEdit = (EditText) itemView
				.findViewById(R.id.findpartner_reamrk);
	}

	/**
	 * 绑定金额监听器
	 */
	private void bindAmountWatchers(final PartnerViewHolder holder,
			final PublishDemandInfoBean demand) {
		// Each watcher copies the trimmed text into the bean after every change. For example,
		// typing " 800 " stores "800", and clearing the field stores "".
		holder.lowAmountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String lowAmount = s.toString().trim();
				demand.setLowAmount(lowAmount);
			}
		});
		holder.highAmountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String highAmount = s.toString().trim();
				demand.setHighAmount(highAmount);
			}
		});
		holder.remarkEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String remark = s.toString().trim();
				demand.setOtherRequirement(remark);
			}
		});
	}

	/**
	 * Two sub-beans stand for the two optional services, and info holds whichever ones are
	 * currently selected. All listeners below capture the same info list, sub-beans and demand.
	 * After every toggle they push info back to the demand. For example, checking the first box
	 * gives [budgetInfo1]; checking the second then gives [budgetInfo1, budgetInfo2]; unchecking
	 * the first leaves [budgetInfo2].
	 */
	private void bindBudgetOptions(final PartnerViewHolder holder,
			final PublishDemandInfoBean demand, final int viewType) {
		final List<PublishDemandInfoBean> info = new ArrayList<PublishDemandInfoBean>();
		final PublishDemandInfoBean budgetInfo1 = new PublishDemandInfoBean();
		final PublishDemandInfoBean budgetInfo2 = new PublishDemandInfoBean();
		if (viewType == 1) {
			holder.hlgpCheck.setText(context
					.getString(R.string.text_findpartner_hlgp));
			holder.hlpzCheck.setText(context
					.getString(R.string.text_findpartner_wdy));
			holder.budgetLabel1.setText(context
					.getString(R.string.text_findpartner_hlgp));
			holder.budgetLabel2.setText(context
					.getString(R.string.text_findpartner_wdy));
			// In mode 1 only budgetInfo1 gets a demand id and the demand's service type is reset
			// to an empty string. In mode 2 only budgetInfo2 gets an id.
			budgetInfo1.setDemandId(1);
			demand.setServiceType("");

		} else {
			holder.hlgpCheck.setText(context
					.getString(R.string.text_findpartner_hlgp));
			holder.hlpzCheck.setText(context
					.getString(R.string.text_findpartner_hlpz));
			holder.budgetLabel1.setText(context
					.getString(R.string.text_findpartner_hlgp));
			holder.budgetLabel2.setText(context
					.getString(R.string.text_findpartner_hlpz));
			budgetInfo2.setDemandId(2);

		}

		// The checkboxes' starting states are read before any listener is attached, so they alone
		// decide what info holds before the first user toggle.
		if (holder.hlgpCheck.isChecked()) {
			holder.budgetLayout2.setVisibility(View.VISIBLE);

			info.add(budgetInfo1);
		} else {
			holder.budgetLayout2.setVisibility(View.GONE);
			info.remove(budgetInfo1);
		}
		demand.setInfo(info);
		holder.hlgpCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							holder.budgetLayout1.setVisibility(View.VISIBLE);
							info.add(budgetInfo1);
						} else {
							holder.budgetLayout1.setVisibility(View.GONE);
							info.remove(budgetInfo1);
						}

						// These copies run on both check and uncheck, so budgetInfo1 always
						// carries the demand's current hlgp value as its service type and the
						// fixed service name.
						budgetInfo1.setHlgp(demand.getHlgp());
						budgetInfo1.setHlgpName("婚礼跟拍");
						budgetInfo1.setServiceType(demand.getHlgp());
						demand.setInfo(info);
					}
				});
		if (holder.hlpzCheck.isChecked()) {
			holder.budgetLayout1.setVisibility(View.VISIBLE);
			info.add(budgetInfo2);
		} else {
			holder.budgetLayout1.setVisibility(View.GONE);
			info.remove(budgetInfo2);
		}
		demand.setInfo(info);
		holder.hlpzCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							holder.budgetLayout2.setVisibility(View.VISIBLE);
							info.add(budgetInfo2);
						} else {
							holder.budgetLayout2.setVisibility(View.GONE);
							info.remove(budgetInfo2);
						}
						// The second service's fields depend on the mode: 2 fills the hspz fields
						// with the wedding-photo name, anything else fills the wdy fields with the
						// micro-film name.
						if (viewType == 2) {
							budgetInfo2.setHspz(demand.getHspz());
							budgetInfo2.setHspzName("婚礼照拍摄");
							budgetInfo2.setServiceType(demand.getHspz());
						} else {
							budgetInfo2.setWdy(demand.getWdy());
							budgetInfo2.setWdyName("爱情微电影");
							budgetInfo2.setServiceType(demand.getWdy());
						}

						demand.setInfo(info);
					}
				});
		// In these rows the amounts go to the sub-beans, not to the demand. The first pair of
		// fields feeds budgetInfo1 and the second pair feeds budgetInfo2, whether or not that
		// sub-bean is currently in info.
		holder.lowAmountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String lowAmount = s.toString().trim();
				budgetInfo1.setLowAmount(lowAmount);
			}
		});
		holder.highAmountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String highAmount = s.toString().trim();
				budgetInfo1.setHighAmount(highAmount);
			}
		});

		holder.lowAmountEdit2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String lowAmount = s.toString().trim();
				budgetInfo2.setLowAmount(lowAmount);
			}
		});
		holder.highAmountEdit2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String highAmount = s.toString().trim();
				budgetInfo2.setHighAmount(highAmount);
			}
		});
		holder.remarkEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String remark = s.toString().trim();

				// The single remark field is copied to both sub-beans and to the demand, so
				// whichever services are selected all carry the same remark.
				budgetInfo1.setOtherRequirement(remark);
				budgetInfo2.setOtherRequirement(remark);
				demand.setOtherRequirement(remark);
			}
		});
	}

	/**
	 * Holds one row's view references. Which fields are non-null depends on the lookup that ran
	 * for the row's alias; the rest stay null. As an inner class, each instance belongs to a
	 * FindPartnerView.
	 */
	public class PartnerViewHolder {
		TextView title;
		private TextView dateView;
		private TextView areaView;
		RadioGroup partyTypeGroup;
		EditText addressEdit;
		TextView otherText = null;
		CheckBox hlgpCheck;
        CheckBox hlpzCheck;
        EditText lowAmountEdit;
		EditText highAmountEdit;
		EditText lowAmountEdit2;
		EditText highAmountEdit2;
		TextView budgetLabel1;
		TextView budgetLabel2;
        LinearLayout budgetLayout1;
        LinearLayout budgetLayout2;
		EditText remarkEdit;

		/**
		 * Date and area views are exposed through accessors because the listener callbacks receive
		 * the holder and read these two views from it.
		 */
		public TextView getDateView() {
			return dateView;
		}

		public void setDateView(TextView dateView) {
			this.dateView = dateView;
		}

		public TextView getAreaView() {
			return areaView;
		}

		public void setAreaView(TextView areaView) {
			this.areaView = areaView;
		}
	}

	/**
	 * 选取地区、日期时的回调
	 */
	public interface OnSelectAreaListener {
		public void onSelected(PartnerViewHolder holder, PublishDemandInfoBean demand);
		public void onSelectedDate(PartnerViewHolder holder, PublishDemandInfoBean demand);
	}

}
