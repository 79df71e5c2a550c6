/*
 * Answers an update check with three read-only values: how strongly the update is pushed, where to
 * get it and what changed.
 */
package com.easy.wed2b.activity.bean;

/**
 * Update check answer: isForced 0 none, 1 forced, 2 optional.
 */
public class SoftVerBean extends AbstractBaseBean {

	private static final long serialVersionUID = 1739443552384596695L;

	/**
	 * An int defaults to 0, so an unset value reads as no update.
	 */
	private int isForced;
	private String channelUrl;
	private String changeLog;

	public int getIsForced() {
		return isForced;
	}

	public String getChannelUrl() {
		return channelUrl;
	}

	public String getChangeLog() {
		return changeLog;
	}
}
