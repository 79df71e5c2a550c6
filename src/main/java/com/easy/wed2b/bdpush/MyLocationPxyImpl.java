/*
 * Implements the location helper over a Baidu LocationClient, wrapping listener registration and
 * the location request, and formats numbers to at most two decimals. destory drops the static
 * instance, the last result and the data callback.
 */
package com.easy.wed2b.bdpush;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.text.NumberFormat;

import unnamed.LogTagUtil;
import unnamed.Logger;

public class MyLocationPxyImpl implements MyLocationPxy {
	/** TAG to Log */
	private static final String TAG = LogTagUtil.makeTag(MyLocationPxyImpl.class);

	private LocationClient locationClient;//百度LBS服务客户端
	private BDLocationListener locationListener;//百度LBS服务监听
	private BDLocation lastLocation;//百度定位结果
	private OnLocationData locationCallback;//接受解析之后的坐标数据
	private static MyLocationPxyImpl sInstance;

	/**
	 * Returns -1 when no client is held; otherwise the client's result is passed through
	 * unchanged.
	 */
	@Override
	public int requestLocation() {
		if (locationClient != null) {
			return locationClient.b();
		}
		return -1;
	}


	/**
	 * Dereferences locationClient without a check, so a client must be in place before
	 * registering.
	 */
	@Override
	public void regiestBDLocationListener() {//开启百度服务监听
		locationClient.a(locationListener);
		locationClient.c();
		Logger.info(TAG, "regiestBDLocationListener...");
	}

	@Override
	public void unRegiestBDLocationListener() {//注销百度服务监听
		locationClient.b(locationListener);
		locationClient.d();
		Logger.info(TAG, "unRegiestBDLocationListener...");
	}

	/**
	 * Uses the default locale with at most two fraction digits, so in an English locale 3.14159
	 * gives "3.14", 12345.678 gives "12,345.68" and 2.0 gives "2".
	 */
	@Override
	public String numberFormat(double value) {//保留两位小数
		Log.d(TAG, "double-a:" + value);
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);
		return format.format(value);
	}

	/**
	 * Clears only the static instance, the last location and the callback; the client and its
	 * listener stay referenced.
	 */
	@Override
	public void destory() {//释放持有的相关对象
		if (sInstance!=null){
			sInstance=null;
		}
		if (lastLocation != null) {
			lastLocation = null;
		}
		if (locationCallback != null) {
			locationCallback = null;
		}
	}

	public interface OnLocationData {
		void locationRefresh(Context context, BDLocation ptr) throws Exception;

		void locationChanage() throws Exception;
	}
}
