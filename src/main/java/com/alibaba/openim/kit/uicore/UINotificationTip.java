/*
 * Customizes the SDK's notification pointcut with a fixed launcher icon and app name. The tips
 * text and the click intent are both left to the parent class, and the intent call is also logged.
 */
package com.alibaba.openim.kit.uicore;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.easy.wed2b.R;

public class UINotificationTip extends IMNotification{

	public UINotificationTip(Pointcut pointcut) {
		super(pointcut);
	}
	
	@Override
	public int getNotificationIconResID() {
		return R.drawable.ic_launcher;
	}
	
	@Override
	public String getAppName() {
		// Fixed name shown as the app name in notifications.
		return "示例应用";
	}
	
	@Override
	public String getNotificationTips(YWConversation conversation,
			YWMessage message, int unreadMsgCount) {
		return super.getNotificationTips(conversation, message, unreadMsgCount);
	}
	
	@Override
	public Intent getCustomNotificationIntent(YWConversation conversation,
			YWMessage message, int unreadMsgCount) {
		// Prints a trace to standard output each time the SDK asks for the intent, then delegates.
		System.out.println("getCustomNotificationIntent...");
		return super.getCustomNotificationIntent(conversation, message, unreadMsgCount);
	}
	
}
