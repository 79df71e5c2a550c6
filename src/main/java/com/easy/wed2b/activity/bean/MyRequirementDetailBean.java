/*
 * Server answer wrapping one RequirementDetailBean in data, plus the envelope message.
 */
package com.easy.wed2b.activity.bean;

/**
 * Detail of one published requirement.
 */
public class MyRequirementDetailBean extends AbstractBaseBean {

	private static final long serialVersionUID = -3196725921109904760L;

	private RequirementDetailBean data;

	public RequirementDetailBean getData() {
		return data;
	}
}
