/* Stand-in for the outside statistics SDK, written from the app's calls alone. */
package com.baidu.mobstat;

import android.content.Context;

/** Records nothing. */
public class StatService {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Channel. */
    public static void a(Context context, String channel, boolean withManifest) {
    }

    /** Exception log. */
    public static void a(Context context, int mode) {
    }

    /** Debug output. */
    public static void a(boolean debug) {
    }
}
