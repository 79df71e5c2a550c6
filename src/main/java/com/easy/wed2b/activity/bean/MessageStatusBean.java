/*
 * Server answer holding one int messageType, plus the inherited envelope message.
 */
package com.easy.wed2b.activity.bean;

/**
 * Message type of a notice.
 */
public class MessageStatusBean extends AbstractBaseBean {

	private static final long serialVersionUID = 3889521338961411446L;

	private int messageType;

	public int getMessageType() {
		return messageType;
	}
}
