/*
 * Application entry that sets up the IM SDK and image loading once per process, except in the IM
 * service process. mustRunFirstInsideApplicationOnCreate registers the application with SysUtil
 * and stores the static context before testing the process. As a result, getContext() returns a
 * context in every process, including the one that skips the rest of onCreate.
 */
package com.easy.wed2b.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;

import com.alibaba.openim.kit.core.InitHelper;
import com.alibaba.wxlib.util.SysUtil;

import unnamed.ImageOptionsFactory;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.StoragePaths;

public class Easywed2BApplication extends MultiDexApplication {

	private static final String LOGTAG = LogTagUtil
			.makeLogTag(Easywed2BApplication.class);

	private static Context sContext;

	private String namespace = "easywed";

	private String directory = "appraise";

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 如果在application独立服务进程中运行，则不需要进行初始化
		if (mustRunFirstInsideApplicationOnCreate()) {
			return;
		}

		InitHelper.initYWSDK(this);
		// 初始化图片配置加载库文件
		ImageOptionsFactory.init(getApplicationContext());

		// 初始化文件存储目录
		StoragePaths paths = new StoragePaths(namespace, directory);

	}

	private boolean mustRunFirstInsideApplicationOnCreate() {
		// 非UI主进程不做任何应用初始化工作
		SysUtil.setApplication(this);
		sContext = getApplicationContext();
		if (SysUtil.isTCMSServiceProcess(sContext)) {
			return true;
		}
		return false;
	}

	@TargetApi(11)
	private void setStrictMode() {
		// On API levels above 8, any disk read, disk write or network access on the calling thread
		// is logged and then kills the process.
		if (Integer.valueOf(Build.VERSION.SDK_INT) > 8) {
			Logger.d(LOGTAG, "Enabling StrictMode policy over "
					+ "Sample application");
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().penaltyDeath().build());
		}
	}

}
