/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.login.YWLoginService;
import com.alibaba.mobileim.ui.ChattingStandInActivity;
import com.alibaba.mobileim.ui.ConversationListFragment;
import com.alibaba.wxlib.util.SysUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's kit. It keeps the people that user has chatted with, most recent first, in the
 * preferences file "ywim_&lt;uid&gt;".
 */
public class YWIMKit {
    private static final String KEY_CONTACTS = "contacts";

    private final String userId;
    private final YWIMCore core;
    private final YWContactService contactService = new YWContactService();

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.core = new YWIMCore(appKey);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public YWLoginService getLoginService() {
        return core.getLoginService();
    }

    public YWContactService getContactService() {
        return contactService;
    }

    public Class<? extends Fragment> getConversationFragmentClass() {
        return ConversationListFragment.class;
    }

    /**
     * The appKey argument is ignored here, and the intent opens ChattingStandInActivity for the
     * two users, whereas the SDK's own kit opens its chatting screen.
     */
    public Intent getChattingActivityIntent(String targetUserId, String appKey) {
        return ChattingStandInActivity.createIntent(SysUtil.getApplication(), userId, targetUserId);
    }

    public static List<String> getContacts(Context context, String userId) {
        List<String> contacts = new ArrayList<String>();
        if (TextUtils.isEmpty(userId)) {
            return contacts;
        }
        try {
            JSONArray array = new JSONArray(prefs(context, userId).getString(KEY_CONTACTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                contacts.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    public static void addContact(Context context, String userId, String contact) {
        List<String> contacts = getContacts(context, userId);
        contacts.remove(contact);
        contacts.add(0, contact);
        prefs(context, userId).edit().putString(KEY_CONTACTS, new JSONArray(contacts).toString()).apply();
    }

    private static SharedPreferences prefs(Context context, String userId) {
        return context.getSharedPreferences("ywim_" + userId, Context.MODE_PRIVATE);
    }
}
