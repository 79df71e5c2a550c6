/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CONVERSATION_FRAGMENT_UI_POINTCUT, CHATTING_FRAGMENT_UI_POINTCUT, NOTIFICATION_POINTCUT
}
