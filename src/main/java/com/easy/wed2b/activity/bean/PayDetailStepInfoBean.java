/*
 * Carries one contract record: contract id and number, contract type, several int status flags, an
 * order id, a type code, a new uid and a step value. It is a Parcelable so Android can pass it
 * between components. writeToParcel flattens all eleven fields in a fixed order, and CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads them back in that same
 * order. Otherwise callers build it with the public no-arg constructor and fill it through the
 * setters.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayDetailStepInfoBean implements Parcelable {
	
	private int contractId;		
	private String contractNumber;	
	private int isRefuse;	
	private int contractType;		
	private int isUpload;		
	private int isAmounts;		
	private int isBack;	
	private int currentTwoSignContractStep; // 双方合同流程节点
	
	private int type;
	private int orderId;
	private String newUid;
	
	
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
	public int getIsRefuse() {
		return isRefuse;
	}
	public void setIsRefuse(int isRefuse) {
		this.isRefuse = isRefuse;
	}
	public int getContractId() {
		return contractId;
	}
	public void setContractId(int contractId) {
		this.contractId = contractId;
	}
	public String getContractNumber() {
		return contractNumber;
	}
	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}
	public int getContractType() {
		return contractType;
	}
	public void setContractType(int contractType) {
		this.contractType = contractType;
	}
	public int getIsBack() {
		return isBack;
	}
	public void setIsBack(int isBack) {
		this.isBack = isBack;
	}
	
	/**
	 * Returns 0 because no field holds a file descriptor, which is the only special content this
	 * bitmask reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The ints go through writeInt and the two strings through writeString, and this sequence is
	 * the whole wire format: contractId, contractNumber, the five flags, type, orderId, newUid,
	 * then currentTwoSignContractStep last. Adding or moving a field here needs the identical
	 * change in the Parcel constructor, or every later value lands in the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(contractId);	
		dest.writeString(contractNumber);
		dest.writeInt(isRefuse);	
		dest.writeInt(contractType);		
		dest.writeInt(isUpload);		
		dest.writeInt(isAmounts);		
		dest.writeInt(isBack);		
		dest.writeInt(type);		
		dest.writeInt(orderId);		
		dest.writeString(newUid);
		dest.writeInt(currentTwoSignContractStep);	
	}
	public static final Parcelable.Creator<PayDetailStepInfoBean> CREATOR = new Creator<PayDetailStepInfoBean>() {

		@Override
		public PayDetailStepInfoBean createFromParcel(Parcel source) {
			return new PayDetailStepInfoBean(source);
		}
		@Override
		public PayDetailStepInfoBean[] newArray(int size) {
			return new PayDetailStepInfoBean[size];
		}
	};

	/**
	 * Reads values strictly in write order, because a Parcel carries no field names. A mismatch
	 * shifts every following read; for example, swapping the type and orderId reads would put the
	 * order id into type.
	 */
	private PayDetailStepInfoBean(Parcel parcel) {
		
		this.contractId = parcel.readInt();
		this.contractNumber = parcel.readString();
		this.isRefuse = parcel.readInt();
		this.contractType = parcel.readInt();
		this.isUpload = parcel.readInt();
		this.isAmounts = parcel.readInt();
		this.isBack = parcel.readInt();
		this.type = parcel.readInt();
		this.orderId = parcel.readInt();
		this.newUid = parcel.readString();
		this.currentTwoSignContractStep = parcel.readInt();
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public PayDetailStepInfoBean() {
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public String getNewUid() {
		return newUid;
	}
	public void setNewUid(String newUid) {
		this.newUid = newUid;
	}
	/**
	 * Prints ten of the eleven fields, leaving out currentTwoSignContractStep; a null string
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "PayDetailStepInfoBean [contractId=" + contractId
				+ ", contractNumber=" + contractNumber + ", isRefuse="
				+ isRefuse + ", contractType=" + contractType + ", isUpload="
				+ isUpload + ", isAmounts=" + isAmounts + ", isBack=" + isBack
				+ ", type=" + type + ", orderId=" + orderId + ", newUid="
				+ newUid + "]";
	}
	public int getCurrentTwoSignContractStep() {
		return currentTwoSignContractStep;
	}
	public void setCurrentTwoSignContractStep(int currentTwoSignContractStep) {
		this.currentTwoSignContractStep = currentTwoSignContractStep;
	}
	

}
