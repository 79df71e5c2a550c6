/* Stand-in for the outside update-check SDK, written from the app's calls alone. */
package com.baidu.kirin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

/**
 * The published version is the version code that the JVM setting {@value #PUBLISHED_PROPERTY} names; unset,
 * nothing is published. A check compares it with the app's own version code.
 */
public class StatUpdateAgent {
    public static final String PUBLISHED_PROPERTY = "wed2b.published.version";

    /** Set-up before a check; the stand-in needs none. */
    public static void a() {
    }

    /** The check; the answer comes on the main thread. */
    public static void a(final Context context, boolean silent, final CheckUpdateListener listener) {
        final HashMap<String, String> info = new HashMap<String, String>();
        KirinCheckState state = KirinCheckState.ALREADY_UP_TO_DATE;
        String published = System.getProperty(PUBLISHED_PROPERTY);
        if (published != null) {
            try {
                int own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                if (Integer.parseInt(published.trim()) > own) {
                    state = KirinCheckState.NEWER_VERSION_FOUND;
                    info.put("updatetype", "0");
                    info.put("note", "");
                    info.put("time", "");
                    info.put("appurl", "");
                    info.put("appname", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                    info.put("version", published.trim());
                    info.put("buildid", published.trim());
                    info.put("attach", "");
                }
            } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
                state = KirinCheckState.ERROR_CHECK_VERSION;
            }
        }
        final KirinCheckState answer = state;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.checkUpdateResponse(answer, info);
            }
        });
    }
}
