/*
 * Builds the sections of a demand detail screen into a LinearLayout, one call per section, with no
 * view recycling. buildItem inflates the layout that matches the section type code, collects its
 * views in an ItemHolder, appends the view to the parent, and passes the holder and the bean at
 * that position to bindItem. bindItem switches on the same code and fills the views through helper
 * methods, several of which inflate extra key/value rows into the holder's inner layouts.
 * Exceptions from the newlywed section go to ErrorHandler instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DemandDetailInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;

import java.util.List;

/**
 * 个人需求单adapter
 */
public class DemandDetailAdapter2 {
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<DemandDetailInfoBean> infoList = null;
	/**
	 * Display options for the avatar in section type 6, built once here and reused on every
	 * bindOrder call.
	 */
	private DisplayOptions avatarOptions = null;
	public DemandDetailAdapter2(Context context, List<DemandDetailInfoBean> infoList) {
		this.context = context;
		this.infoList = infoList;
		inflater = LayoutInflater.from(context);		
		avatarOptions = ImageOptionsFactory.create(R.drawable.avater_icon, R.drawable.avater_icon, R.drawable.avater_icon);
	}

	/**
	 * Holds the views of one inflated section; each type code fills only its own fields, so the
	 * rest stay null and must not be touched by a binder for another code.
	 */
	class ItemHolder {
		TextView title; // 标题
		LinearLayout layoutParent;  // 父级
		LinearLayout basicInfoLayout = null;  // 基本信息
		LinearLayout contentLayout;  // 内容
		LinearLayout moreDescLayout; // 更多描述
		LinearLayout remarkLayout;  // 备注
		LinearLayout fromLayout;    // 来源
		LinearLayout btnLayout;  // title按钮布局
		CheckBox checkBox;       // 展开或者关闭
		// 高级新人婚礼需求
		TextView orderNum = null;  // 订单号
		TextView orderTime = null; //下单时间
		ImageView avatar = null;    // 头像	
		TextView nameText = null;  // 昵称
		TextView mobileText = null;// 电话
		TextView weixinText = null;// 微信
		TextView qqText = null; // qq号
		TextView descText = null; //  描述内容
		// 步骤反馈明细
		TextView stepName = null;
		TextView stepDes = null;		
		ImageView stepImg = null;
		
		TextView consultantName = null;  // “婚礼顾问姓名”
		TextView consultantPhone = null;  // 电话
		LinearLayout unRecordLayout = null;  // 未录入  	
		LinearLayout contactInfoLayout = null;  // 联系信息
	}

	/**
	 * 构建每一项
	 */
	public void buildItem(final int pos, LinearLayout parent, int ptype) {
		// Each call inflates a new view and appends it to parent, so calling it twice for the same
		// position shows the section twice. The code picks both the layout and the binder: for
		// example, 5 inflates the basic-info layout and bindItem then calls bindPartContent, while
		// 9 inflates a divider line that bindItem leaves unbound.
		ItemHolder holder = null;
		View item = null;
		if (null == item) {
			holder = new ItemHolder();
			
			switch (ptype) {
			case 5:	// 基本信息	
				item = inflater.inflate(R.layout.demand_detail_basic_info_layout, null);
				holder.basicInfoLayout = (LinearLayout) item.findViewById(R.id.demand_detail_basicinfo_layout);  // 基本信息布局
				// Pointing moreDescLayout at the basic-info layout lets bindPartContent, which
				// appends to moreDescLayout, serve type 5 as well as type 2.
				holder.moreDescLayout = holder.basicInfoLayout;
				break;
			case 1: // 取消布局(已签约婚礼需求、普通婚礼需求)
				item = inflater.inflate(R.layout.demand_detail_signed_layout, null);
				holder.title = (TextView) item.findViewById(R.id.deamnd_detail_txt_title);
				holder.layoutParent = (LinearLayout) item.findViewById(R.id.deamnd_detail_newly_layoutParent);
				break;
			case 2: // 详细信息布局（新人婚礼推荐、高级新人婚礼需求）
				item = inflater.inflate(R.layout.demand_detail_newly_layout, null);
				holder.btnLayout = (LinearLayout) item.findViewById(R.id.demand_detail_newly_btn_layout);
				holder.checkBox =  (CheckBox) item.findViewById(R.id.demand_detail_newly_cb);
				holder.layoutParent = (LinearLayout) item.findViewById(R.id.deamnd_detail_newly_layoutParent);
				holder.title = (TextView) item.findViewById(R.id.deamnd_detail_txt_title);				
				holder.contentLayout = (LinearLayout) item.findViewById(R.id.demand_detial_newly_layoutContent);  // 内容布局
				holder.moreDescLayout = (LinearLayout) item.findViewById(R.id.demand_detial_newly_layoutMoredes);  // 更多描述
				holder.remarkLayout = (LinearLayout) item.findViewById(R.id.demand_detial_newly_layoutRemark);    // 备注
				holder.fromLayout = (LinearLayout) item.findViewById(R.id.demand_detial_newly_layoutfrom);
				break;	
			case 6:	// 高级新人需求中的基本信息
				item = inflater.inflate(R.layout.plorder_order_basic_detail, null);
				holder.orderNum = (TextView) item.findViewById(R.id.activity_plorder_order_num);  // 订单号
				holder.orderTime = (TextView) item.findViewById(R.id.activity_plorder_order_time);  // 下单时间
				holder.avatar = (ImageView) item.findViewById(R.id.activity_plorder_order_avater);  // 头像
				holder.nameText = (TextView) item.findViewById(R.id.activity_plorder_order_name);   // 昵称
				holder.mobileText = (TextView) item.findViewById(R.id.activity_plorder_order_phone);
				holder.weixinText = (TextView) item.findViewById(R.id.activity_plorder_order_weixin);
				holder.qqText = (TextView) item.findViewById(R.id.activity_plorder_order_qq);
				holder.descText = (TextView) item.findViewById(R.id.plorder_order_basic_detail_des);  // 需求描述
				break;
			case 7:
				item = inflater.inflate(R.layout.record_step_item_layout, null);
				holder.stepName = (TextView) item.findViewById(R.id.bid_process_step_name);
				holder.stepDes = (TextView) item.findViewById(R.id.bid_process_step_des);
				holder.stepImg = (ImageView) item.findViewById(R.id.bid_process_step_img);
				break;
			case 4:   // 婚礼顾问信息
				item = inflater.inflate(R.layout.demand_detail_cm_title_layout, null);
				holder.title = (TextView) item.findViewById(R.id.deamnd_detail_txt_title);  // 标题
				holder.consultantName = (TextView) item.findViewById(R.id.deamnd_detail_txt_guwen_name);// 婚礼顾问
				holder.consultantPhone = (TextView) item.findViewById(R.id.deamnd_detail_txt_guwen_phone);// 婚礼顾问电话
				// setFlags replaces every paint flag with the underline flag, which clears
				// antialiasing, so the next line turns it back on.
				holder.consultantPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  
				holder.consultantPhone.getPaint().setAntiAlias(true);
				holder.unRecordLayout = (LinearLayout) item.findViewById(R.id.demand_detail_un_record_layout);  // 未录入婚礼顾问信息布局
				holder.contactInfoLayout = (LinearLayout) item.findViewById(R.id.demand_detail_cm_contact_info_layout);  // 顾问联系信息布局
				break;
			case 9:
				item = inflater.inflate(R.layout.demand_detail_line_layout, null);
				break;
			}
			parent.addView(item);
		} else {
			holder = null;
		}
		// 绑定数据
		DemandDetailInfoBean bean = infoList.get(pos);
		bindItem(ptype, holder, bean);
	}

	/**
	 * 绑定数据
	 */
	private void bindItem(int ptype, ItemHolder holder,final DemandDetailInfoBean bean) {
		switch (ptype) {
		case 1: // 取消人脉需求
			bindContracts(holder, bean);
			break;
		case 2: // 婚礼需求推荐（新人，普通新人）
			// Failures while binding the newlywed section, such as a null business list, are
			// caught and passed to ErrorHandler; a plain runtime exception reaches its generic
			// branch, which shows the exception message as a toast.
			try {
				bindNewly(holder, bean);
			} catch (Exception e) {
				ErrorHandler.handleError(context, e);
			} 
			break;
		case 6: // 高级
			bindOrder(holder, bean);
			break;
		case 7:   // 报名纪录明细
			bindStep(holder, bean);
			break;
		case 4:   // 婚礼顾问信息
			// 判断是否需要未录入
			if (bean.getConsultantName() == null || bean.getConsultantName().equals("")) {
				holder.contactInfoLayout.setVisibility(View.GONE);
			}
			holder.consultantName.setText("婚礼顾问:" + bean.getConsultantName());
			if (bean.getConsultantPhone() == null || bean.getConsultantPhone().equals("")) {
				holder.consultantPhone.setVisibility(View.GONE);
			}
			holder.consultantPhone.setText(bean.getConsultantPhone());
			if (bean.isEmpty()) {
				holder.unRecordLayout.setVisibility(View.VISIBLE);
			} else {
				holder.unRecordLayout.setVisibility(View.GONE);
			}
			holder.title.setText(bean.getSectionTitle());
			// The listener reads the phone from the bean when clicked, so it dials whatever number
			// the bean holds at that moment.
			holder.consultantPhone.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialPhone(bean.getConsultantPhone());  // 拨打电话
				}
			});
			break;
		case 5:
			// 基本信息
			bindPartContent(holder, bean);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 拨打电话
	 * @param tel
	 */
	private void dialPhone(String tel) {
		// ACTION_DIAL opens the dialer with the number filled in, and the user still has to place
		// the call; if starting it fails, for example with no dialer app, the error goes to
		// ErrorHandler instead of crashing.
		try {
			Intent intent =new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:"+tel)); 
			context.startActivity(intent); 
		} catch (Exception e) {
			ErrorHandler.handleError(context, e);
		}
	}
	
	/**
	 * 绑定合同
	 */
	private void bindContracts(ItemHolder holder, DemandDetailInfoBean bean) {
		// Appends one name/value row per contract entry to layoutParent, in list order; an empty
		// list leaves only the title, and nothing is removed first, so new rows add to any rows
		// already there.
		holder.title.setText(bean.getSectionTitle());
		for (int i = 0; i < bean.getContractInformation().size(); i++) {
			View item = inflater.inflate(R.layout.planner_order_list_content_item_layout, null);
			TextView name = (TextView) item.findViewById(R.id.planner_order_list_content_name);
			TextView value = (TextView) item.findViewById(R.id.planner_order_list_content_value);
			DynamicKeyValuesBean bean1 = bean.getContractInformation().get(i);
			
			name.setText(bean1.getName());			
			value.setText(bean1.getValue());
			holder.layoutParent.addView(item);
		}
	}
	
	/**
	 * 绑定订单信息
	 */
	private void bindOrder(ItemHolder holder, DemandDetailInfoBean bean) {
		// Every field comes from getNewlyInfo, so that object must be non-null for type 6 beans.
		holder.orderNum.setText("订单编号:" + bean.getNewlyInfo().getOrderNumber());   // 订单号
		holder.orderTime.setText("订单时间:" + bean.getNewlyInfo().getCreateTime());  // 订单时间
		
		holder.mobileText.setText(bean.getNewlyInfo().getMobile());
		holder.weixinText.setText(bean.getNewlyInfo().getWeixin());
		holder.nameText.setText(bean.getNewlyInfo().getNickname());
		holder.qqText.setText(bean.getNewlyInfo().getQq());
		holder.descText.setText(bean.getNewlyInfo().getStrContent());
		
		ImageLoader.getInstance().displayImage(bean.getNewlyInfo().getAvatar(), holder.avatar, avatarOptions);
	}
	
	/**
	 * 绑定新人婚礼需求
	 */
	private void bindNewly(final ItemHolder holder, final DemandDetailInfoBean bean) throws Exception {		
		
		// Types 2 and 3 get a collapsible body: the checkbox is shown, and a click anywhere on
		// btnLayout flips its checked state and shows or hides layoutParent to match. Any other
		// type leaves the checkbox as the layout sets it and forces the body visible.
		if (((DemandDetailInfoBean) bean).getType() == 2 || ((DemandDetailInfoBean) bean).getType() == 3) { // 展开关闭按钮
			holder.checkBox.setVisibility(View.VISIBLE);
			// 添加点击监听
			holder.btnLayout.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					if (holder.checkBox.isChecked()) {
						holder.checkBox.setChecked(false);
						holder.layoutParent.setVisibility(View.GONE);  // 隐藏布局
					} else {
						holder.checkBox.setChecked(true);
						holder.layoutParent.setVisibility(View.VISIBLE); // 显示布局
					}
				}
			});
		} else {
			holder.layoutParent.setVisibility(View.VISIBLE);
		}
		
		holder.title.setText("新人婚礼需求");
		// 强加头部
		View item = inflater.inflate(R.layout.demand_detail_source_layout, null);
		TextView type = (TextView) item.findViewById(R.id.deamnd_detail_txt_type);  // 需求类型
		TextView from = (TextView) item.findViewById(R.id.deamnd_detail_txt_source); // 需求来源
		type.setText("需求类型:" + bean.getOrdertype());
		from.setText("来源:" + bean.getSource());
		holder.fromLayout.addView(item);
		// 商家信息
		bindBusiness(holder, bean);
		// 更多描述
		// 备注
		if (bean.getPartContent() != null && !bean.getPartContent().equals("")) {  // 有更多描述
			bindPartContent(holder, bean);
		} else {
			holder.moreDescLayout.setVisibility(View.GONE);
		}
		if (bean.getPartContent2() != null && !bean.getPartContent2().equals("")) {   // 有备注
			bindPartContent2(holder, bean);
		} else {
			holder.remarkLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 绑定商家信息
	 */
	private void bindBusiness(ItemHolder holder, DemandDetailInfoBean bean) {
		// Business rows go into contentLayout in list order, one inflated name/value row per
		// entry.
		for (int i = 0; i < bean.getBusinessMsg().size(); i++) {
			View item = inflater.inflate(R.layout.planner_order_list_content_item_layout, null);
			TextView name = (TextView) item.findViewById(R.id.planner_order_list_content_name);
			TextView value = (TextView) item.findViewById(R.id.planner_order_list_content_value);
			DynamicKeyValuesBean bean1 = bean.getBusinessMsg().get(i);
			
			name.setText(bean1.getName());			
			value.setText(bean1.getValue());
			holder.contentLayout.addView(item);
		}
	}
	
	/**
	 * 绑定更多描述
	 */
	private void bindPartContent(ItemHolder holder, DemandDetailInfoBean bean) {
		// Shared by types 2 and 5; it appends a title/text pair to moreDescLayout, which for type
		// 5 is the basic-info layout.
		View item = inflater.inflate(R.layout.order_demand_desc_layout, null);
		TextView title = (TextView) item.findViewById(R.id.planner_order_list_content_name);
		TextView des = (TextView) item.findViewById(R.id.planner_order_list_content_value);
		
		title.setText(bean.getPartTitle());
		des.setText(bean.getPartContent());
		holder.moreDescLayout.addView(item);
	}
	
	/**
	 * 绑定备注
	 */
	private void bindPartContent2(ItemHolder holder, DemandDetailInfoBean bean) {
		// Uses the same row layout as bindPartContent, but fills it with the second title and
		// content and appends it to remarkLayout.
		View item = inflater.inflate(R.layout.order_demand_desc_layout, null);
		TextView title = (TextView) item.findViewById(R.id.planner_order_list_content_name);
		TextView des = (TextView) item.findViewById(R.id.planner_order_list_content_value);
		
		title.setText(bean.getPartTitle2());
		des.setText(bean.getPartContent2());
		holder.remarkLayout.addView(item);
	}
	
	/**
	 * 绑定步骤反馈明细
	 * @param holder
	 * @param bean
	 */
	private void bindStep(ItemHolder holder, DemandDetailInfoBean bean) {		
		// Only the step with index 0 gets the top icon; every later step, for example index 3,
		// gets the center icon.
		if (bean.getCurIndex() == 0) {
			holder.stepImg.setBackgroundResource(R.drawable.top_step_icon);
		} else {
			holder.stepImg.setBackgroundResource(R.drawable.center_step_icon);
		}
		
		holder.stepName.setText(bean.getRecordDetail().getName());
		holder.stepDes.setText(bean.getRecordDetail().getValue());
	}
}
