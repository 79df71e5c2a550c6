/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wxlib.util.SysUtil;

/** Remembers the last user id and app key that logged in, for the next start. */
public class IMAutoLoginInfoStoreUtil {
    private static final String PREFS = "ywim_autologin";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_APPKEY = "appkey";

    public static String getLoginUserId() {
        return get(KEY_USER_ID);
    }

    public static String getAppkey() {
        return get(KEY_APPKEY);
    }

    public static void saveLoginInfo(String userId, String appkey) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_APPKEY, appkey).apply();
        }
    }

    private static String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    /** null before the application is known to the SDK. */
    private static SharedPreferences prefs() {
        Context app = SysUtil.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
