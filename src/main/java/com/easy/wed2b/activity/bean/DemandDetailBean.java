/*
 * Holds the detail of one demand as seen by a planner or a merchant: identifiers, texts, status
 * codes, a countdown, response counts, step entries, the user's info and appraisal, the response
 * list and the responder's contact fields. Constants name the view types of the detail rows, the
 * two display modes and the two checked states. The class extends AbstractBaseBean and adds only
 * fields with getters and setters, so the meaning of each code lives in the code that reads it.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 策划师需求信息的详情
 */
public class DemandDetailBean extends AbstractBaseBean {

	/**
	 * Java serialization compares this id when it reads an instance back, so changing it makes
	 * data written under the old id fail to load.
	 */
	private static final long serialVersionUID = -3733895547147858644L;

	/**
	 * 0.透明头;1.基本信息;2.头部信息(基本信息、倒计时、错误提交金额);3.头部步骤;4.底部;5.商户资料；6.用户评价；7.需求应答记录列表；8.未应答商户列表
	 */
	public static final int ACTION_VIEWTYPE_RESPONSELIST = 7;
	/**
	 * The nine view codes here are the distinct values 0 through 8, declared out of numeric order.
	 */
	public static final int ACTION_VIEWTYPE_STATUS = 2;
	public static final int ACTION_VIEWTYPE_USERAPPRAISA = 6;
	public static final int ACTION_VIEWTYPE_STEP = 3;
	public static final int ACITON_VIEWTYPE_BOTTOM = 4;
	public static final int ACTION_VIEWTYPE_BASIC = 1;
	public static final int ACTION_VIEWTYPE_BUSINESS_INFO = 5;
	public static final int ACTION_VIEWTYPE_TRANSPARENT = 0;
	public static final int ACTION_VIEWTYPE_UNRESPONSE = 8;

	/**
	 * mode == 1; 策划师 == 2, 商家
	 */
	public static final int ACTION_MODE_1 = 1;
	/**
	 * The mode field starts at 0, which matches neither ACTION_MODE_1 nor ACTION_MODE_2 until
	 * setMode runs.
	 */
	public static final int ACTION_MODE_2 = 2;

	/**
	 * isChecked == 0; 未查看; == 1, 已查看
	 */
	public static final int ACTION_VIEW_IS_UNCHECKED = 0;
	/**
	 * An unset isChecked is 0, equal to ACTION_VIEW_IS_UNCHECKED, so a bean that was never given a
	 * value reads as not viewed.
	 */
	public static final int ACTION_VIEW_IS_CHECKED = 1;
	
	/**
	 * 需求单号
	 */
	private String demandNumber;
	/**
	 * 需求ID
	 */
	private String demandId;
	/**
	 * 发布时间
	 */
	private String createTime;
	/**
	 * 商户别名
	 */
	private String shopperAlias;
	/**
	 * 商户别名name
	 */
	private String shopperAliasName;
	/**
	 * 需求式方案
	 */
	private String demandTitle;
	/**
	 * 需求内容
	 */
	private String demandText;
	/**
	 * 是否评论：0.无法评论；1：没有评论；2：已经评论
	 */
	private int isAppraisa;
	/**
	 * 关闭理由
	 */
	private String closeReason;
	/**
	 * 拒绝理由
	 */
	private String refuseReason;
	/**
	 * 当前进行的步骤
	 */
	private int currentStep;
	/**
	 * 当前状态类型 1--计划中；2--进行中；3--已完成；4--已关闭；5--筹备中
	 */
	private int currentType;

	/**
	 * 需求方显示模式 1：隐藏基本信息，2：只显露可输入的部分：应答
	 */
	private int mode;

	/**
	 * 需求失效的倒计时，毫秒
	 */
	private long countDownTime;

	/**
	 * 应答商家的个数
	 */
	private int responseCount;

	/**
	 * 当前用户是否应答 1--已应答；0--未应答 ADVICE--我已经应答（mode1下的）
	 */
	private int isResponse;

	/**
	 * 需求步骤
	 */
	private List<DynamicKeyValuesBean> demandStep;

	/**
	 * 用户信息
	 */
	private DemandDetailUserInfoBean userInfo;

	/**
	 * 用户的评价信息
	 */
	private DemandDetailAppraisalBean userAppraisa;

	/**
	 * 需求应答商户列表
	 */
	private List<DemandDetailResponseInfoBean> responseList;

	/**
	 * 列表项的显示类型
	 */
	private int viewType;

	/**
	 * 需求名称
	 */
	private String demandName;

	/**
	 * orderId，只有策划师才有
	 */
	private int orderId;

	/**
	 * 策划师应答的时间
	 */
	private String responseTime;

	/**
	 * 策划师的昵称
	 */
	private String nickname;

	/**
	 * 策划师应答时的头像
	 */
	private String avatar;

	/**
	 * 策划师的电话号码
	 */
	private String phone;


	/**
	 * 商家的Uid
	 */
	private String shopperUid;
	
	/**
	 * 工作室的名字
	 */
	private String studioName;
	
	/**
	 * 是否查看，1已经查看，0没有查看
	 */
	private int isChecked;
	
	public String getStudioName() {
		return studioName;
	}

	public void setStudioName(String studioName) {
		this.studioName = studioName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDemandNumber() {
		return demandNumber;
	}

	public void setDemandNumber(String demandNumber) {
		this.demandNumber = demandNumber;
	}

	public String getDemandId() {
		return demandId;
	}

	public void setDemandId(String demandId) {
		this.demandId = demandId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getShopperAlias() {
		return shopperAlias;
	}

	public void setShopperAlias(String shopperAlias) {
		this.shopperAlias = shopperAlias;
	}

	public String getShopperAliasName() {
		return shopperAliasName;
	}

	public void setShopperAliasName(String shopperAliasName) {
		this.shopperAliasName = shopperAliasName;
	}

	public String getDemandTitle() {
		return demandTitle;
	}

	public void setDemandTitle(String demandTitle) {
		this.demandTitle = demandTitle;
	}
	
	public String getDemandText() {
		return demandText;
	}

	public void setDemandText(String demandText) {
		this.demandText = demandText;
	}

	/**
	 * Returns one of the codes 0, 1 or 2 listed in the field's note; an unset bean gives 0, the
	 * first of those codes.
	 */
	public int getIsAppraisa() {
		return isAppraisa;
	}

	public void setIsAppraisa(int isAppraisa) {
		this.isAppraisa = isAppraisa;
	}

	public String getCloseReason() {
		return closeReason;
	}

	public void setCloseReason(String closeReason) {
		this.closeReason = closeReason;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	/**
	 * The codes run from 1 to 5 as the field's note lists them; 0 comes back when the value was
	 * never set and matches none of them.
	 */
	public int getCurrentType() {
		return currentType;
	}

	public void setCurrentType(int currentType) {
		this.currentType = currentType;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The value is in milliseconds, per the field's note. A long is needed because an int of
	 * milliseconds tops out at 2,147,483,647, about 24.8 days; for example, 90,000 means 90
	 * seconds.
	 */
	public long getCountDownTime() {
		return countDownTime;
	}

	public void setCountDownTime(long countDownTime) {
		this.countDownTime = countDownTime;
	}

	public int getResponseCount() {
		return responseCount;
	}

	public void setResponseCount(int responseCount) {
		this.responseCount = responseCount;
	}

	/**
	 * An unset value is 0, the not-responded code.
	 */
	public int getIsResponse() {
		return isResponse;
	}

	public void setIsResponse(int isResponse) {
		this.isResponse = isResponse;
	}

	public List<DynamicKeyValuesBean> getDemandStep() {
		return demandStep;
	}

	public void setDemandStep(List<DynamicKeyValuesBean> demandStep) {
		this.demandStep = demandStep;
	}

	public DemandDetailAppraisalBean getUserAppraisa() {
		return userAppraisa;
	}

	public void setUserAppraisa(DemandDetailAppraisalBean userAppraisa) {
		this.userAppraisa = userAppraisa;
	}

	public DemandDetailUserInfoBean getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(DemandDetailUserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Returns the list reference itself, so edits through it change this bean. It is null until
	 * setResponseList runs, so check for null before iterating it.
	 */
	public List<DemandDetailResponseInfoBean> getResponseList() {
		return responseList;
	}

	public void setResponseList(List<DemandDetailResponseInfoBean> responseList) {
		this.responseList = responseList;
	}

	/**
	 * Concatenates the core fields and calls each nested bean's and list's own toString; null
	 * references print as "null".
	 */
	@Override
	public String toString() {
		return "DemandDetailBean [demandNumber=" + demandNumber + ", demandId="
				+ demandId + ", createTime=" + createTime + ", shopperAlias="
				+ shopperAlias + ", shopperAliasName=" + shopperAliasName
				+ ", demandTitle=" + demandTitle + ", demandText=" + demandText
				+ ", isAppraisa=" + isAppraisa + ", closeReason=" + closeReason
				+ ", refuseReason=" + refuseReason + ", currentStep="
				+ currentStep + ", currentType=" + currentType + ", mode="
				+ mode + ", countDownTime=" + countDownTime
				+ ", responseCount=" + responseCount + ", isResponse="
				+ isResponse + ", demandStep=" + demandStep + ", userAppraisa="
				+ userAppraisa + ", userInfo=" + userInfo + ", responseList="
				+ responseList + "]";
	}

	/**
	 * Holds one of the ACTION_VIEWTYPE_ codes once set; the default 0 equals
	 * ACTION_VIEWTYPE_TRANSPARENT.
	 */
	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getDemandName() {
		return demandName;
	}

	public void setDemandName(String demandName) {
		this.demandName = demandName;
	}

	/**
	 * Returns 0 when never set, and the class cannot tell that apart from a real id of 0.
	 */
	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getShopperUid() {
		return shopperUid;
	}

	public void setShopperUid(String shopperUid) {
		this.shopperUid = shopperUid;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
	
	

}
