/* Stand-in for the outside push SDK, written from the app's calls alone. */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Decodes the push service broadcasts and calls the matching callback. Action MESSAGE carries a
 * pass-through message, action notification.CLICK a clicked notification, and action RECEIVE the
 * result of a call to PushManager, named by the extra "method".
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_SUCCESS_TAGS = "success_tags";
    public static final String EXTRA_FAIL_TAGS = "fail_tags";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    public static final String METHOD_BIND = "bind";
    public static final String METHOD_UNBIND = "unbind";
    public static final String METHOD_SET_TAGS = "set_tags";
    public static final String METHOD_DEL_TAGS = "del_tags";
    public static final String METHOD_LIST_TAGS = "list_tags";

    /** Bind result. */
    public abstract void a(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    /** Pass-through message. */
    public abstract void a(Context context, String message, String customContentString);

    /** Notification clicked. */
    public abstract void a(Context context, String title, String description, String customContentString);

    /** Notification arrived. */
    public abstract void b(Context context, String title, String description, String customContentString);

    /** Tags set. */
    public abstract void a(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    /** Tags deleted. */
    public abstract void b(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    /** Tags listed. */
    public abstract void a(Context context, int errorCode, List<String> tags, String requestId);

    /** Unbind result. */
    public abstract void a(Context context, int errorCode, String requestId);

    /**
     * No branch here calls b(context, title, description, customContentString), so the
     * notification-arrived callback never runs in this stub, unlike the push service, which calls
     * it when a notification is shown; any other action or method name is dropped without a
     * callback.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_MESSAGE.equals(action)) {
            a(context, intent.getStringExtra(EXTRA_MESSAGE), custom);
        } else if (ACTION_CLICK.equals(action)) {
            a(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION), custom);
        } else if (ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra(EXTRA_METHOD);
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
            List<String> successTags = intent.getStringArrayListExtra(EXTRA_SUCCESS_TAGS);
            List<String> failTags = intent.getStringArrayListExtra(EXTRA_FAIL_TAGS);
            if (METHOD_BIND.equals(method)) {
                a(context, errorCode, intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
                        intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
            } else if (METHOD_UNBIND.equals(method)) {
                a(context, errorCode, requestId);
            } else if (METHOD_SET_TAGS.equals(method)) {
                a(context, errorCode, successTags, failTags, requestId);
            } else if (METHOD_DEL_TAGS.equals(method)) {
                b(context, errorCode, successTags, failTags, requestId);
            } else if (METHOD_LIST_TAGS.equals(method)) {
                List<String> tags = intent.getStringArrayListExtra(EXTRA_TAGS);
                a(context, errorCode, tags, requestId);
            }
        }
    }
}
