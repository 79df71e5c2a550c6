/*
 * Models the response for a single demand. data holds a Detail with the demand's number, creation
 * time, title, status, remaining time, close reason and a list of RequirementsResponseCompanyBean
 * entries. Every value in Detail is text, so any time or count formatting is left to the caller.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 第一次进来的bean
 * 
 */
public class RequirementsResponseBean extends AbstractBaseBean {

	private static final long serialVersionUID = 1L;
	private Detail data;

	public Detail getData() {
		return data;
	}

	public void setData(Detail data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "RequirementsResponseBean [data=" + data + "]";
	}



	/**
	 * Non-static inner class, so each Detail belongs to an enclosing RequirementsResponseBean
	 * instance. Its toString includes the nested list, so printing it also prints every company
	 * entry.
	 */
	public class Detail{
		private String number;
		private String createTime;
		private String findString;//没人要了，来单数量
		private String closeReason;//取消原因
		private String countTime;//剩余时间
		private String titleString;//标题
		private String status;
		public String getNumber() {
			return number;
		}
		public void setNumber(String number) {
			this.number = number;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
		public String getFindString() {
			return findString;
		}
		public void setFindString(String findString) {
			this.findString = findString;
		}
		public String getCloseReason() {
			return closeReason;
		}
		public void setCloseReason(String closeReason) {
			this.closeReason = closeReason;
		}
		public String getCountTime() {
			return countTime;
		}
		public void setCountTime(String countTime) {
			this.countTime = countTime;
		}
		public String getTitleString() {
			return titleString;
		}
		public void setTitleString(String titleString) {
			this.titleString = titleString;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getDemandId() {
			return demandId;
		}
		public void setDemandId(String demandId) {
			this.demandId = demandId;
		}
		/**
		 * Kept as text here, unlike the int demandId in PublishDemandInfoBean, so moving an id
		 * between the two needs explicit parsing or formatting.
		 */
		private String demandId;
		@Override
		public String toString() {
			return "Detail [number=" + number + ", createTime=" + createTime
					+ ", findString=" + findString + ", closeReason="
					+ closeReason + ", countTime=" + countTime
					+ ", titleString=" + titleString + ", status=" + status
					+ ", demandId=" + demandId + ", list=" + list + "]";
		}
		public List<RequirementsResponseCompanyBean> getList() {
			return list;
		}
		public void setList(List<RequirementsResponseCompanyBean> list) {
			this.list = list;
		}
		private List<RequirementsResponseCompanyBean> list;
	}
	

}
