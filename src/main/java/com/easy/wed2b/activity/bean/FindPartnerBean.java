/*
 * Carries a list of FindPartnerInfoBean entries on top of AbstractBaseBean; the list is
 * package-visible, so classes in this package may read it without the getter.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class FindPartnerBean extends AbstractBaseBean{
	private static final long serialVersionUID = -5595486610112557337L;
	
	List<FindPartnerInfoBean>  servesList ;

	public List<FindPartnerInfoBean> getServesList() {
		return servesList;
	}

	public void setServesList(List<FindPartnerInfoBean> servesList) {
		this.servesList = servesList;
	}

	@Override
	public String toString() {
		return "PublishSelectRoleBean [servesList=" + servesList + "]";
	}
	
}
