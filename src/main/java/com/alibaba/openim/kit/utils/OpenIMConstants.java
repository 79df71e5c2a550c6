/*
 * Holds the appkey, example user and group ids, a time offset and the conversation type codes.
 */
package com.alibaba.openim.kit.utils;

public class OpenIMConstants {

	/** 开发者申请的app_key必须与用来初始化并登录的appid匹配 */
	public static final String YWAPI_KEY = "YOUR_APP_KEY";
	public static final String OPENIM_ES_USERID = "example_user";
	public static final String OPENIM_ES_GROUP_USERID = "example_user";
	public static final int OPENIM_ES_GROUPID = 159671320;
	public static final long OFFSET_TIME = 600;
	// 聊天
	public static final int CONVERSATION_TYPE_CHAT = 1;
	/**
	 * Type code 2, between chat (1) and tribe (3).
	 */
	public static final int CONVERSATION_TYPE_ES = 2;
	// 群聊
	public static final int CONVERSATION_TYPE_TRIBE = 3;
}
