/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.contact;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

/** The stand-in keeps no user profiles, so every fetch answers with an empty list. */
public class YWContactService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void fetchUserProfiles(List<String> userIds, final IWxCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<IYWContact>());
            }
        });
    }
}
