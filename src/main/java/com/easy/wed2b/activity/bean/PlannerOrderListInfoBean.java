/*
 * Represents one order row for a list: order id and number, contact details (mobile, WeChat, QQ),
 * creation time, nickname, avatar, a type code, free text, a list of DynamicKeyValuesBean entries,
 * and a set of linked contract fields and status flags. It is a Parcelable so a row can be handed
 * to another Android component. writeToParcel flattens twenty values, and CREATOR rebuilds the
 * object through the private Parcel constructor, which must read them in the same order. The
 * public no-arg constructor plus the setters is the other way to build one.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlannerOrderListInfoBean implements Parcelable {
	
	private int orderId;
	private String orderNumber;
	private String mobile;
	private String weixin;
	private String createTime;
	private String nickname;
	private String avatar;
	/**
	 * Not written to or read from the Parcel, so a row rebuilt by CREATOR has businessMsg null
	 * even when the source row had entries.
	 */
	private List<DynamicKeyValuesBean> businessMsg;
	
	private int type; // 订单状态
	private String qq;
	private String strContent;
	
   private int	currentSignContractStep	;//合同流程节点
   private int	contractId	;//关联合同ID 
   private String	contractNumber	; //关联合同号 
   private int	isRefuse	;//一方合同是否被退回
   private int isBackOk;  //是否退合同
   private int	contractType	;//合同类型
   private int	isUpload	;//合同是否上传
   private int	isAmounts;//	平台到账是否确认
   
   private int isBack;   //  退款状态
   
   /**
    * Spelled lower-case newuid, unlike newUid in PayDetailStepInfoBean; it is parcelled last,
    * through its getter and setter.
    */
   private String newuid;
	
	
	public int getIsRefuse() {
	return isRefuse;
}
public void setIsRefuse(int isRefuse) {
	this.isRefuse = isRefuse;
}
	public int getIsBackOk() {
		return isBackOk;
	}
	public void setIsBackOk(int isBackOk) {
		this.isBackOk = isBackOk;
	}

	/**
	 * Leaves every int at 0 and every reference null; callers fill it through the setters.
	 */
	public PlannerOrderListInfoBean(){}

	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public List<DynamicKeyValuesBean> getBusinessMsg() {
		return businessMsg;
	}
	public void setBusinessMsg(List<DynamicKeyValuesBean> businessMsg) {
		this.businessMsg = businessMsg;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	/**
	 * Prints only the first eight declared fields, orderId through businessMsg; the contract
	 * fields, type, qq and strContent are left out.
	 */
	@Override
	public String toString() {
		return "PlannerOrderListInfoBean [orderId=" + orderId
				+ ", orderNumber=" + orderNumber + ", mobile=" + mobile
				+ ", weixin=" + weixin + ", createTime=" + createTime
				+ ", nickname=" + nickname + ", avatar=" + avatar
				+ ", businessMsg=" + businessMsg + "]";
	}
	/**
	 * Returns 0 because no field carries a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order is not the declaration order: qq is written before type, and businessMsg is
	 * skipped. The Parcel constructor therefore has to follow this method, not the field list,
	 * when reading.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(orderId);
		dest.writeString(orderNumber);
		dest.writeString(mobile);
		dest.writeString(weixin);
		dest.writeString(createTime);
		dest.writeString(nickname);
		dest.writeString(avatar);
		dest.writeString(qq);
		dest.writeInt(type);
		dest.writeString(strContent);
		dest.writeInt(currentSignContractStep);
		dest.writeInt(contractId);
		dest.writeString(contractNumber);
		dest.writeInt(isRefuse);
		dest.writeInt(isBackOk);
		dest.writeInt(contractType);
		dest.writeInt(isUpload);
		dest.writeInt(isAmounts);
		dest.writeInt(isBack);
		// getNewuid returns the field unchanged, so this is the same as writing newuid directly;
		// writeString carries a null uid as null.
		dest.writeString(getNewuid());
	}

	/**
	 * Android uses CREATOR when unparcelling; newArray returns an array of nulls of the requested
	 * size for the Parcel to fill.
	 */
	public static final Parcelable.Creator<PlannerOrderListInfoBean> CREATOR = new Creator<PlannerOrderListInfoBean>() {

		@Override
		public PlannerOrderListInfoBean createFromParcel(Parcel source) {
			return new PlannerOrderListInfoBean(source);
		}
		@Override
		public PlannerOrderListInfoBean[] newArray(int size) {
			return new PlannerOrderListInfoBean[size];
		}
	};
	
	/**
	 * Mirror of writeToParcel: twenty reads matching twenty writes, in the same order.
	 */
	private PlannerOrderListInfoBean(Parcel parcel){
		
		this.orderId = parcel.readInt();
		this.orderNumber = parcel.readString();
		this.mobile = parcel.readString();
		this.weixin = parcel.readString();
		this.createTime = parcel.readString();
		this.nickname = parcel.readString();
		this.avatar = parcel.readString();
		this.qq = parcel.readString();
		this.type = parcel.readInt();
		this.strContent = parcel.readString();
		this.currentSignContractStep = parcel.readInt();
		this.contractId = parcel.readInt();
		this.contractNumber = parcel.readString();
		this.isRefuse = parcel.readInt();
		this.isBackOk = parcel.readInt();
		this.contractType = parcel.readInt();
		this.isUpload = parcel.readInt();
		this.isAmounts = parcel.readInt();
		this.isBack = parcel.readInt();
		// Assigned through setNewuid, which only stores the value, so the result matches a direct
		// field write.
		this.setNewuid(parcel.readString());
	}
	public String getStrContent() {
		return strContent;
	}
	public void setStrContent(String strContent) {
		this.strContent = strContent;
	}
	public int getCurrentSignContractStep() {
		return currentSignContractStep;
	}
	public void setCurrentSignContractStep(int currentSignContractStep) {
		this.currentSignContractStep = currentSignContractStep;
	}
	public String getContractNumber() {
		return contractNumber;
	}
	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}
	public int getContractId() {
		return contractId;
	}
	public void setContractId(int contractId) {
		this.contractId = contractId;
	}
	public int getContractType() {
		return contractType;
	}
	public void setContractType(int contractType) {
		this.contractType = contractType;
	}
	public int getIsUpload() {
		return isUpload;
	}
	public void setIsUpload(int isUpload) {
		this.isUpload = isUpload;
	}
	public int getIsAmounts() {
		return isAmounts;
	}
	public void setIsAmounts(int isAmounts) {
		this.isAmounts = isAmounts;
	}
	public int getIsBack() {
		return isBack;
	}
	public void setIsBack(int isBack) {
		this.isBack = isBack;
	}
	public String getNewuid() {
		return newuid;
	}
	public void setNewuid(String newuid) {
		this.newuid = newuid;
	}
	
	
	
	

}
