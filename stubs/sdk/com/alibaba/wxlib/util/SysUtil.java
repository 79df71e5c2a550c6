/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** Holds the Application for the SDK and tells which process this is. */
public class SysUtil {
    /** Suffix of the process that would host the SDK push service. */
    private static final String TCMS_PROCESS_SUFFIX = ":TcmsService";
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return processName(context).endsWith(TCMS_PROCESS_SUFFIX);
    }

    public static boolean isMainProcess(Application application) {
        return processName(application).equals(application.getPackageName());
    }

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
