/*
 * Describes one individual service quote: its id, service name, three price strings, whether it is
 * checked, whether a custom price may be added, and a reason text. The public int constants give
 * the values expected in isChecked and isAddCustomPrice; the class itself never compares against
 * them.
 */
package com.easy.wed2b.activity.bean;

public class BidIndivdualQuotesBean {
	/**
	 * @Fields ACTION_SERCIVE_CHECKED : 判断服务是否被选中--已选中
	 */
	public static final int ACTION_SERCIVE_CHECKED = 1;
	
	/**
	 * @Fields ACTION_SERCIVE_UNCHECKED : 判断服务是否被选中--未选中
	 */
	public static final int ACTION_SERCIVE_UNCHECKED = 0;
	
	/**
	 * @Fields ACTION_SERVIE_ADDPRICE : 服务是否可加价--可加价
	 */
	public static final int ACTION_SERVIE_ADDPRICE = 0;
	
	/**
	 * @Fields ACTION_SERVIE_UNADDPRICE : 服务是否可加价--不可加价
	 */
	public static final int ACTION_SERVIE_UNADDPRICE = 1;
	
	/**
	 * @Fields id : 婚礼元素相关ID
	 */
	private String id;
	
	/**
	 * @Fields serviceType : 服务名称 
	 */
	private String serviceType;
	
	/**
	 * @Fields wedPrice : 基础报价
	 */
	private String wedPrice;
	
	/**
	 * @Fields grabPrice : 抢单报价 
	 */
	private String grabPrice;
	
	/**
	 * @Fields cooperativePrice : 跟拍合作报价
	 */
	private String cooperativePrice;
	
	/**
	 * @Fields isChecked : 是否被选中
	 */
	private int isChecked;
	
	/**
	 * @Fields isAddCustomPrice : 是否可加价
	 */
	private int isAddCustomPrice;

	/**
	 * @Fields servieReason : 服务不可选原因
	 */
	private String servieReason;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * Prices are kept as strings, so they are stored exactly as received and any parsing is left
	 * to the reader.
	 */
	public String getWedPrice() {
		return wedPrice;
	}

	public void setWedPrice(String wedPrice) {
		this.wedPrice = wedPrice;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * The add-price flag runs opposite to the checked flag: ACTION_SERVIE_ADDPRICE is 0 and
	 * ACTION_SERVIE_UNADDPRICE is 1, so an unset isAddCustomPrice reads as the addable value while
	 * an unset isChecked reads as ACTION_SERCIVE_UNCHECKED.
	 */
	public int getIsAddCustomPrice() {
		return isAddCustomPrice;
	}

	public void setIsAddCustomPrice(int isAddCustomPrice) {
		this.isAddCustomPrice = isAddCustomPrice;
	}

	public String getGrabPrice() {
		return grabPrice;
	}

	public void setGrabPrice(String grabPrice) {
		this.grabPrice = grabPrice;
	}

	public String getServieReason() {
		return servieReason;
	}

	public void setServieReason(String servieReason) {
		this.servieReason = servieReason;
	}

	@Override
	public String toString() {
		// The text covers every field except cooperativePrice.
		return "BidIndivdualQuotesBean [id=" + id + ", serviceType="
				+ serviceType + ", wedPrice=" + wedPrice + ", isChecked="
				+ isChecked + ", isAddCustomPrice=" + isAddCustomPrice
				+ ", grabPrice=" + grabPrice + ", servieReason=" + servieReason
				+ "]";
	}

	public String getCooperativePrice() {
		return cooperativePrice;
	}

	public void setCooperativePrice(String cooperativePrice) {
		this.cooperativePrice = cooperativePrice;
	}
}
