package com.alibaba.openim.kit.uicore;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * Bound to CONVERSATION_FRAGMENT_UI_POINTCUT in IMCoreHelper; keeps the default conversation list.
 */
public class UIConversationList extends IMConversationListUI {

	public UIConversationList(Pointcut pointcut) {
		super(pointcut);
	}
}
