/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

/** Logs a user in when both user id and password are given; answers on the main thread. */
public class YWLoginService {
    /** Error code for a login without user id or password. */
    public static final int CODE_EMPTY_ACCOUNT = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String appKey;

    public YWLoginService(String appKey) {
        this.appKey = appKey;
    }

    public void login(final YWLoginParam param, final IWxCallback callback) {
        if (TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(CODE_EMPTY_ACCOUNT, "用户名或密码为空");
                }
            });
            return;
        }
        IMAutoLoginInfoStoreUtil.saveLoginInfo(param.getUserId(), appKey);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void logout(final IWxCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
