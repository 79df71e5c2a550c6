/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/** Notification advice base; subclasses override what they customize. */
public class IMNotification {
    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** 0: the SDK default icon. */
    public int getNotificationIconResID() {
        return 0;
    }

    /** null: the application label. */
    public String getAppName() {
        return null;
    }

    public String getNotificationTips(YWConversation conversation, YWMessage message, int unreadMsgCount) {
        return "您有" + unreadMsgCount + "条未读消息";
    }

    /** null: the SDK opens its own chatting screen. */
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int unreadMsgCount) {
        return null;
    }
}
