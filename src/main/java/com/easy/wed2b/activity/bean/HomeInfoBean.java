package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * One row of the home list: viewType 0 banners, 1 and 2 menus (with the certification info).
 */
public class HomeInfoBean {

	private int viewType;
	private List<BannerBean> banners;
	private ApplyCertifiyInfoDetailBean applyInfo;

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public List<BannerBean> getBanners() {
		return banners;
	}

	public void setBanners(List<BannerBean> banners) {
		this.banners = banners;
	}

	public ApplyCertifiyInfoDetailBean getApplyInfo() {
		return applyInfo;
	}

	public void setApplyInfo(ApplyCertifiyInfoDetailBean applyInfo) {
		this.applyInfo = applyInfo;
	}
}
