/*
 * Models a contract detail response. The outer bean carries one ContractDetailInfo as data. That
 * record holds the schedule description, image references, creation time, status code, title,
 * reason, description, contract number and two key-value lists for the contract's terms and
 * address. ContractDetailInfo is a non-static inner class, so an instance can only exist with an
 * enclosing ContractDetailBean and is built as outer.new ContractDetailInfo().
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 合同详情实体类
 *
 */
public class ContractDetailBean extends AbstractBaseBean {
	private static final long serialVersionUID = -2921774161979585865L;

	private ContractDetailInfo data;

	public ContractDetailInfo getData() {
		return data;
	}

	public void setData(ContractDetailInfo data) {
		this.data = data;
	}

	public class ContractDetailInfo {
		/**
		 * 档期描述
		 */
		private String archivedesc;
		/**
		 * 合同编号图片
		 */
		private String numberImg;
		/**
		 * 虚拟签约图片
		 */
		private String signImg;

		private String createTime;
		/**
		 * 合同状态 ContractStatus 1 草稿 2 待下方签字 3 已签约 4 已解约 5已结婚
		 */
		private int contractStatus;
		/**
		 * 合同名称
		 */
		private String contractTitle;
		/**
		 * 原因
		 */
		private String reason;
		/**
		 * 描述
		 */
		private String desc;

		/**
		 * 合同编号
		 */
		private String contractNum;
		/**
		 * Key-value lines of the contract's terms, stored and returned as the same list object,
		 * and null until set.
		 */
		private List<DynamicKeyValuesBean> contractDetail;
		/**
		 * 合同地址信息
		 */
		private List<DynamicKeyValuesBean> contractAddress;

		public String getNumberImg() {
			return numberImg;
		}

		public void setNumberImg(String numberImg) {
			this.numberImg = numberImg;
		}

		public String getSignImg() {
			return signImg;
		}

		public void setSignImg(String signImg) {
			this.signImg = signImg;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		/**
		 * Returns the raw code; 0 is the int default before any set call and is not among the
		 * codes 1 to 5 listed on the field.
		 */
		public int getContractStatus() {
			return contractStatus;
		}

		public void setContractStatus(int contractStatus) {
			this.contractStatus = contractStatus;
		}

		public String getContractTitle() {
			return contractTitle;
		}

		public void setContractTitle(String contractTitle) {
			this.contractTitle = contractTitle;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getContractNum() {
			return contractNum;
		}

		public void setContractNum(String contractNum) {
			this.contractNum = contractNum;
		}

		public List<DynamicKeyValuesBean> getContractDetail() {
			return contractDetail;
		}

		public void setContractDetail(List<DynamicKeyValuesBean> contractDetail) {
			this.contractDetail = contractDetail;
		}

		@Override
		public String toString() {
			// Prints numberImg through contractDetail; archivedesc and contractAddress are left
			// out of this string.
			return "ContractDetailInfo [numberImg=" + numberImg + ", signImg=" + signImg + ", createTime=" + createTime
					+ ", contractStatus=" + contractStatus + ", contractTitle=" + contractTitle + ", reason=" + reason
					+ ", desc=" + desc + ", contractNum=" + contractNum + ", contractDetail=" + contractDetail + "]";
		}

		/**
		 * Same handling as contractDetail: the stored list is returned directly and stays null
		 * until setContractAddress runs.
		 */
		public List<DynamicKeyValuesBean> getContractAddress() {
			return contractAddress;
		}

		public void setContractAddress(List<DynamicKeyValuesBean> contractAddress) {
			this.contractAddress = contractAddress;
		}

		public String getArchivedesc() {
			return archivedesc;
		}

		public void setArchivedesc(String archivedesc) {
			this.archivedesc = archivedesc;
		}

	}

	@Override
	public String toString() {
		// Embeds data's own toString, or "null" when data was never set.
		return "ContractDetailBean [data=" + data + "]";
	}

}
