/*
 * Carries the user's own requirement list as one page of results. data holds an inner detail
 * object with the page marker and the list of RequirementDetailBean entries.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 我的需求列表
 * 
 */
public class RequirementsListBean  extends AbstractBaseBean{
	
	private static final long serialVersionUID = 1L;

	private detail data;

	@Override
	public String toString() {
		return "RequirementsListBean [data=" + data + "]";
	}

	public detail getData() {
		return data;
	}

	public void setData(detail data) {
		this.data = data;
	}
	/**
	 * Non-static inner class, so any instance is tied to an enclosing RequirementsListBean; page
	 * is kept as text.
	 */
	public class detail{
		List<RequirementDetailBean> list;
		String page;
		public String getPage() {
			return page;
		}
		public void setPage(String page) {
			this.page = page;
		}
		
		public List<RequirementDetailBean> getList() {
			return list;
		}
		public void setList(List<RequirementDetailBean> list) {
			this.list = list;
		}
		
		
		@Override
		public String toString() {
			return "detail [page=" + page + ", list=" + list + "]";
		}
	}
	
	

}
