/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.tcms.env;

import android.content.Context;

/** The stand-in serves one environment only. */
public class YWEnvManager {
    public static YWEnvType getEnv(Context context) {
        return YWEnvType.ONLINE;
    }
}
