/*
 * Server answer wrapping the BannerBean list, plus the envelope message inherited from
 * AbstractBaseBean.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * Home banner list.
 */
public class HomeBanners extends AbstractBaseBean {

	private static final long serialVersionUID = 3283504794315334565L;

	private List<BannerBean> banners;

	public List<BannerBean> getBanners() {
		return banners;
	}
}
