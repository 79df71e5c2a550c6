/*
 * Declares a location helper: listener registration and removal, a location request, number
 * formatting and release of held objects.
 */
package com.easy.wed2b.bdpush;

public interface MyLocationPxy {

	/**
	 * 注册百度LBS服务监听
	 */
	public void regiestBDLocationListener();

	/**
	 * 注销百度LBS服务监听
	 */
	public void unRegiestBDLocationListener();

	/**将数值格式化为最多两位小数*/
	public String numberFormat(double value) throws Exception;

	/**释放持有的相关对象*/
	public void destory();

	public int requestLocation();
}
