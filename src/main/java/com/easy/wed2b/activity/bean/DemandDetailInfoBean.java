/*
 * Models one row of a demand's detail list. The viewType and type codes pick the kind of row, and
 * the other fields carry what such rows show: section and paragraph titles with text, contract
 * number, id and entries, business and service-record entries, a record detail, a nested
 * PlannerOrderListInfoBean, and consultant name and phone. Nothing in the class ties a field to a
 * row kind. Every member is a plain field with a getter and setter, so the code reading a row
 * decides which fields apply.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class DemandDetailInfoBean{
	
    // ----头部信息
    public static final int ACTION_VIEWTYPE_SECTION_1 = 1;
    public static final int ACITION_VIEWTYPE_DEMAND_2 = 2;
    public static final int ACITION_VIEWTYPE_CONTENT_3 = 3;
	public static final int ACITION_VIEWTYPE_RECORD_4 = 4;
	public static final int ACITION_VIEWTYPE_CONTENT_5 = 5;

	// --底部信息;6.底部个人版;7.PM图文快报内容;9.中性灰色条线(无底部）
	public static final int ACTION_VIEWTYPE_USERINFO_6 = 6;
	/**
	 * The eight view codes here are 1 to 7 and 9, with 8 left unnamed. An unset viewType reads 0,
	 * which matches none of them.
	 */
	public static final int ACTION_VIEWTYPE_RECORDCONTENT = 7;
	public static final int ACTION_VIEWTYPE_GRAYLINE_9 = 9;
	
	private int viewType;

	/**
	 * 排序 ； 5：写PM图文快报
	 */
	private int type;

	private String wishContract;

	private String moreDesc;

	/** 订单跟踪(1计划中2进行中3已完成4已关闭5筹备中） */
	private String ordertype;
	
	/** 附带类型 **/
	private String source;

	/** 业务信息的排序 **/
	private List<DynamicKeyValuesBean> businessMsg;
	
	/** 客服对话记录 **/
	private List<DynamicKeyValuesBean> customerServiceRecord;
	
	/** 标题 **/
	private String sectionTitle;

	/** 段落内容 **/
	private String partContent;
	/**
	 * Stored separately from partContent, so writing one never changes the other.
	 */
	private String partContent2; 
	
	/** 段落标题 **/
	private String partTitle;
	private String partTitle2;
	
	private PlannerOrderListInfoBean newlyInfo;
	
	/** 合同编号 **/
	private String contractNumber;
	
	/** 合同ID **/
	private int contractId;
	
	/** 合同信息 **/
	private List<DynamicKeyValuesBean> contractInformation;
	
	/** 业务高亮的详情 **/
	private DynamicKeyValuesBean recordDetail;
	
	/** 是否选中,截至日期为0,选中为1 **/
	private int curIndex;
	
	/** 合同容错处理 **/
	private boolean isEmpty;
	
	
	/** 客服姓名 */
	private String consultantName;
	
	/** 客服电话 */
	private String consultantPhone;
	
	
	/**
	 * Declared explicitly. In Java, adding any other constructor removes the implicit no-argument
	 * one, and this line keeps it public.
	 */
	public DemandDetailInfoBean(){
		
	}
	

	public String getConsultantName() {
		return consultantName;
	}



	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}



	public String getConsultantPhone() {
		return consultantPhone;
	}



	public void setConsultantPhone(String consultantPhone) {
		this.consultantPhone = consultantPhone;
	}



	public String getWishContract() {
		return wishContract;
	}

	public void setWishContract(String wishContract) {
		this.wishContract = wishContract;
	}

	public String getMoreDesc() {
		return moreDesc;
	}

	public void setMoreDesc(String moreDesc) {
		this.moreDesc = moreDesc;
	}

	/**
	 * Returns the order status as text, not a number, so code must compare against strings, e.g.
	 * "3".equals(getOrdertype()). An unset bean returns null.
	 */
	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}


	public List<DynamicKeyValuesBean> getBusinessMsg() {
		return businessMsg;
	}



	public void setBusinessMsg(List<DynamicKeyValuesBean> businessMsg) {
		this.businessMsg = businessMsg;
	}



	public List<DynamicKeyValuesBean> getCustomerServiceRecord() {
		return customerServiceRecord;
	}



	public void setCustomerServiceRecord(
			List<DynamicKeyValuesBean> customerServiceRecord) {
		this.customerServiceRecord = customerServiceRecord;
	}



	/**
	 * Concatenates the wish, description, order type, source and both entry lists; null values
	 * print as "null".
	 */
	@Override
	public String toString() {
		return "DemandDetailInfoBean [wishContract=" + wishContract
				+ ", moreDesc=" + moreDesc + ", ordertype=" + ordertype
				+ ", source=" + source 
				+ ", businessMsg=" + businessMsg + ", customerServiceRecord="
				+ customerServiceRecord + "]";
	}

	public int getViewType() {
		return viewType;
	}


	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getSectionTitle() {
		return sectionTitle;
	}


	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}


	public String getPartContent() {
		return partContent;
	}


	public void setPartContent(String partContent) {
		this.partContent = partContent;
	}


	public String getPartTitle() {
		return partTitle;
	}


	public void setPartTitle(String partTitle) {
		this.partTitle = partTitle;
	}


	/**
	 * Returns the nested PlannerOrderListInfoBean reference as stored; it is null until
	 * setNewlyInfo runs.
	 */
	public PlannerOrderListInfoBean getNewlyInfo() {
		return newlyInfo;
	}


	public void setNewlyInfo(PlannerOrderListInfoBean newlyInfo) {
		this.newlyInfo = newlyInfo;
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


	public DynamicKeyValuesBean getRecordDetail() {
		return recordDetail;
	}


	public void setRecordDetail(DynamicKeyValuesBean recordDetail) {
		this.recordDetail = recordDetail;
	}


	/**
	 * Returns 0 when never set, which is the first of the two values the field's note lists.
	 */
	public int getCurIndex() {
		return curIndex;
	}


	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}


	public String getPartTitle2() {
		return partTitle2;
	}


	public void setPartTitle2(String partTitle2) {
		this.partTitle2 = partTitle2;
	}


	public String getPartContent2() {
		return partContent2;
	}


	public void setPartContent2(String partContent2) {
		this.partContent2 = partContent2;
	}


	/**
	 * This is an int, unlike ordertype; 5 is the value the field's note singles out, and 0 comes
	 * back when unset.
	 */
	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	/**
	 * Returns the stored list itself, null until set; edits made through it change this bean.
	 */
	public List<DynamicKeyValuesBean> getContractInformation() {
		return contractInformation;
	}


	public void setContractInformation(
			List<DynamicKeyValuesBean> contractInformation) {
		this.contractInformation = contractInformation;
	}

	/**
	 * Under JavaBeans naming, the field isEmpty is read through isEmpty() and written through
	 * setEmpty, so the property is called empty. It is false until set.
	 */
	public boolean isEmpty() {
		return isEmpty;
	}


	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	

	
	
}
