/*
 * Holds one entry for the third bid step: a planner's avatar and profile texts, an int type, a
 * list of DynamicKeyValuesBean entries, selection, recommendation and opus flags, custom and
 * per-service prices as BidIndivdualQuotesBean items, and proposal text. The public int constants
 * give the values these int fields take; the ACTION_VIEWTYPE set runs 0 to 7, and its first five
 * values line up with the codes listed for type. Only listExp differs from plain storage: the bean
 * owns that list and its setter copies entries in, while every other field is stored as given.
 */
package com.easy.wed2b.activity.bean;

import java.util.ArrayList;
import java.util.List;

public class BidThirdStepPlannersBean extends AbstractBaseBean {

	private static final long serialVersionUID = 4626885155687812622L;
	
	/**
	 * @Fields ACTION_VIEWTYPE_TRANSPARENT : 透明/服务者标识
	 */
	public static final int ACTION_VIEWTYPE_TRANSPARENT = 0;
	/**
	 * @Fields ACTION_VIEWTYPE_BASIC : 基础/服务者标识
	 */
	public static final int ACTION_VIEWTYPE_BASIC = 1;
	/**
	 * @Fields ACTION_VIEWTYPE_EXP : 系统/服务者标识
	 */
	public static final int ACTION_VIEWTYPE_EXP = 2;
	/**
	 * @Fields ACTION_VIEWTYPE_SUPER : 超级/服务者标识
	 */
	public static final int ACTION_VIEWTYPE_SUPER = 3;
	/**
	 * @Fields ACTION_VIEWTYPE_RECOMMED : 推荐服务者标识
	 */
	public static final int ACTION_VIEWTYPE_RECOMMED = 4;
	/**
	 * @Fields ACTION_VIEWTYPE_CUSTOMSERVICE : 服务者标识
	 */
	public static final int ACTION_VIEWTYPE_CUSTOMSERVICE = 5;
	/**
	 * @Fields ACTION_VIEWTYPE_PROPOSAL : 婚礼建议
	 */
	public static final int ACTION_VIEWTYPE_PROPOSAL = 6;
	/**
	 * @Fields ACTION_VIEWTYPE_LINE : 婚礼建议--线状标识
	 */
	public static final int ACTION_VIEWTYPE_LINE = 7;
	
	/**
	 * @Fields ACTION_CASE_CHOOSE : 方案选中标识
	 */
	public static final int ACTION_CASE_CHOOSE = 1;
	
	/**
	 * @Fields ACTION_CASE_UNCHOOSE : 方案未选中标识
	 */
	public static final int ACTION_CASE_UNCHOOSE = 0;
	
	/**
	 * @Fields ACTION_IS_RECOMMED : 推荐服务者
	 */
	public static final int ACTION_IS_RECOMMED = 1;
	
	/**
	 * @Fields ACTION_IS_UNRECOMMED : 未推荐服务者
	 */
	public static final int ACTION_IS_UNRECOMMED = 2;
	
	/**
	 * @Fields ACTION_IS_OPUS : 是
	 */
	public static final int ACTION_IS_OPUS = 1;
	
	/**
	 * @Fields ACTION_IS_UNOPUS : 否
	 */
	public static final int ACTION_IS_UNOPUS = 0;
	
	/**
	 * @Fields avatar : 服务者头像
	 */
	private String avatar;

	/**
	 * @Fields name : 服务者名称
	 */
	private String name;

	/**
	 * @Fields aboutme : 服务者描述
	 */
	private String aboutme;
	
	/**
	 * @Fields studio : 服务工作室
	 */
	private String studio;
	
	/**
	 * @Fields type : 服务者标识 0:服务者透明：没有认证的服务者
	 *                          1:服务者基础：普通认证的服务者 
	 *                          2:服务者系统标识 
	 *                          3:服务者超级标识 
	 *                          4:推荐服务者标识 
	 */
	private int type;
	
	/**
	 * @Fields listExp : { "key" : "title", "value" : "标题" }
	 */
	private List<DynamicKeyValuesBean> listExp = new ArrayList<DynamicKeyValuesBean>();
	
	/**
	 * @Fields isChoose : 方案选中标识 0:未选中，1:选中
	 */
	private int isChoose;
	
	/**
	 * @Fields expRmark : 经验备注
	 */
	private String expRmark;
	
	/**
	 * @Fields superiority : 核心价值
	 */
	private String superiority;

	/**
	 * @Fields customDetail : 系统定制服务
	 */
	private String customDetail;
	
	/**
	 * @Fields customPrice : 定制服务预算
	 */
	private String customPrice;
	
	/**
	 * @Fields servicePrice : 单项服务预算
	 */
	private List<BidIndivdualQuotesBean> servicePrice;
	
	/**
	 * @Fields wedProposal : 婚礼建议文案
	 */
	private String wedProposal;
	
	/**
	 * @Fields itemTitle : 点评标题
	 */
	private String itemTitle;
	
	/**
	 * @Fields phone : 服务者电话
	 */
	private String phone;
	
	/**
	 * @Fields isRecommed : 是否为推荐服务者 1:是，2:否
	 */
	private int isRecommed;
	
	/**
	 * @Fields isOpus : 是否包含作品集 1:是，0:否
	 */
	private int isOpus;
	
	
	
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAboutme() {
		return aboutme;
	}

	public void setAboutme(String aboutme) {
		this.aboutme = aboutme;
	}

	public String getStudio() {
		return studio;
	}

	public void setStudio(String studio) {
		this.studio = studio;
	}

	/**
	 * type reads 0 when unset, which equals ACTION_VIEWTYPE_TRANSPARENT; the values 5 to 7 exist
	 * as ACTION_VIEWTYPE constants but are not among the codes listed for type.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the bean's own list, not a copy, so callers that add or remove entries change the
	 * bean directly.
	 */
	public List<DynamicKeyValuesBean> getListExp() {
		return listExp;
	}

	public void setListExp(List<DynamicKeyValuesBean> listExp) {
		// Passing the bean's own list back in must return early: clearing it first would empty the
		// source too, and addAll would then copy nothing.
		if (listExp == this.listExp) {
			return;
		}
		// Entries are copied into the list created with the field, so later changes to the
		// caller's list do not reach the bean. A null argument makes addAll throw
		// NullPointerException after clear has already emptied the list.
		this.listExp.clear();
		this.listExp.addAll(listExp);
	}

	/**
	 * isChoose pairs with ACTION_CASE_CHOOSE (1) and ACTION_CASE_UNCHOOSE (0); unset, it reads as
	 * unchosen.
	 */
	public int getIsChoose() {
		return isChoose;
	}
	
	public void setIsChoose(int isChoose) {
		this.isChoose = isChoose;
	}

	public String getExpRmark() {
		return expRmark;
	}

	public void setExpRmark(String expRmark) {
		this.expRmark = expRmark;
	}

	public String getSuperiority() {
		return superiority;
	}

	public void setSuperiority(String superiority) {
		this.superiority = superiority;
	}

	public List<BidIndivdualQuotesBean> getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(List<BidIndivdualQuotesBean> servicePrice) {
		this.servicePrice = servicePrice;
	}

	public String getCustomDetail() {
		return customDetail;
	}

	public void setCustomDetail(String customDetail) {
		this.customDetail = customDetail;
	}

	public String getCustomPrice() {
		return customPrice;
	}

	public void setCustomPrice(String customPrice) {
		this.customPrice = customPrice;
	}

	@Override
	public String toString() {
		// The text leaves out phone, isRecommed, isOpus, itemTitle and wedProposal.
		return "BidThirdStepPlannersBean [avatar=" + avatar + ", name=" + name
				+ ", aboutme=" + aboutme + ", studio=" + studio + ", type="
				+ type + ", listExp=" + listExp + ", isChoose=" + isChoose
				+ ", expRmark=" + expRmark + ", superiority=" + superiority
				+ ", servicePrice=" + servicePrice + ", customDetail="
				+ customDetail + ", customPrice=" + customPrice + "]";
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * isRecommed uses 1 and 2 rather than 1 and 0, so an unset value of 0 matches neither
	 * ACTION_IS_RECOMMED nor ACTION_IS_UNRECOMMED.
	 */
	public int getIsRecommed() {
		return isRecommed;
	}

	public void setIsRecommed(int isRecommed) {
		this.isRecommed = isRecommed;
	}

	/**
	 * isOpus pairs with ACTION_IS_OPUS (1) and ACTION_IS_UNOPUS (0), so an unset value reads as
	 * ACTION_IS_UNOPUS.
	 */
	public int getIsOpus() {
		return isOpus;
	}

	public void setIsOpus(int isOpus) {
		this.isOpus = isOpus;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getWedProposal() {
		return wedProposal;
	}

	public void setWedProposal(String wedProposal) {
		this.wedProposal = wedProposal;
	}

	
}
