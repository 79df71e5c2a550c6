/* Stand-in for the outside push SDK, written from the app's calls alone. */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Binds the app, keeps its tags and hands every result to the app's PushMessageReceiver as a
 * broadcast limited to the app's package, as the push service would.
 */
public class PushManager {
    /** Bind error code when no api key is given. */
    public static final int CODE_NO_API_KEY = 1;

    private static final String PREFS = "pushservice_standin";
    private static final String KEY_TAGS = "tags";
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();
    private static final SparseArray<CustomPushNotificationBuilder> BUILDERS = new SparseArray<CustomPushNotificationBuilder>();

    /** User and channel ids are derived from the package name and the api key. */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = result(PushMessageReceiver.METHOD_BIND);
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, CODE_NO_API_KEY);
        } else {
            String seed = context.getPackageName() + "/" + apiKey;
            intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, hashId("app/" + apiKey));
            intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, hashId("user/" + seed));
            intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, hashId("channel/" + seed));
        }
        send(context, intent);
    }

    /** Nothing is ever stopped in the stand-in, so there is nothing to resume. */
    public static void resumeWork(Context context) {
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        synchronized (BUILDERS) {
            BUILDERS.put(id, builder);
        }
    }

    public static void setTags(Context context, List<String> tags) {
        Set<String> kept = loadTags(context);
        kept.addAll(tags);
        saveTags(context, kept);
        Intent intent = result(PushMessageReceiver.METHOD_SET_TAGS);
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_SUCCESS_TAGS, new ArrayList<String>(tags));
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_FAIL_TAGS, new ArrayList<String>());
        send(context, intent);
    }

    /** Tags that were not set come back as failed. */
    public static void delTags(Context context, List<String> tags) {
        Set<String> kept = loadTags(context);
        ArrayList<String> deleted = new ArrayList<String>();
        ArrayList<String> failed = new ArrayList<String>();
        for (String tag : tags) {
            if (kept.remove(tag)) {
                deleted.add(tag);
            } else {
                failed.add(tag);
            }
        }
        saveTags(context, kept);
        Intent intent = result(PushMessageReceiver.METHOD_DEL_TAGS);
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_SUCCESS_TAGS, deleted);
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_FAIL_TAGS, failed);
        send(context, intent);
    }

    /** Test hook: delivers a pass-through message to the app as the push service would. */
    public static void deliverMessage(Context context, String message) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        send(context, intent);
    }

    private static Intent result(String method) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, method);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(REQUEST_IDS.incrementAndGet()));
        return intent;
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static String hashId(String seed) {
        long bits = UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).getMostSignificantBits();
        return String.valueOf(bits & Long.MAX_VALUE);
    }

    private static Set<String> loadTags(Context context) {
        return new HashSet<String>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    private static void saveTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
