/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.tcms.env;

import android.content.Context;

/** The stand-in serves one environment only. */
public class EnvManager {
    private static final EnvManager INSTANCE = new EnvManager();

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public TcmsEnvType getCurrentEnvType(Context context) {
        return TcmsEnvType.ONLINE;
    }
}
