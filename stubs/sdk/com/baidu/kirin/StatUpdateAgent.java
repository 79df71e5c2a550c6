/* Stand-in for the outside update-check SDK, written from the app's calls alone. */
package com.baidu.kirin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

/** No newer version is ever published to the stand-in, so every check answers "up to date". */
public class StatUpdateAgent {
    /** Set-up before a check; the stand-in needs none. */
    public static void a() {
    }

    /** The check; the answer comes on the main thread. */
    public static void a(Context context, boolean silent, final CheckUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.checkUpdateResponse(KirinCheckState.ALREADY_UP_TO_DATE, new HashMap<String, String>());
            }
        });
    }
}
