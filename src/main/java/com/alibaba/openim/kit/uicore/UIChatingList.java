package com.alibaba.openim.kit.uicore;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

/**
 * Bound to CHATTING_FRAGMENT_UI_POINTCUT in IMCoreHelper; keeps the default chatting page.
 */
public class UIChatingList extends IMChattingPageUI {

	public UIChatingList(Pointcut pointcut) {
		super(pointcut);
	}
}
