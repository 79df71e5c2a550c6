/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

/** Entry point: records the app key and hands out one kit per user and app key. */
public class YWAPI {
    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();
    private static String sAppKey;

    public static void init(Application application, String appKey) {
        if (SysUtil.getApplication() == null) {
            SysUtil.setApplication(application);
        }
        sAppKey = appKey;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = appKey + "/" + userId;
        YWIMKit kit = KITS.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(key, kit);
        }
        return kit;
    }
}
