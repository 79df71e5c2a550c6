/*
 * Server answer carrying example image URLs in data, plus the inherited envelope message.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * Contract example image URLs.
 */
public class ContractExampeBean extends AbstractBaseBean {

	private static final long serialVersionUID = -1566622676683807415L;

	private List<String> data;

	public List<String> getData() {
		return data;
	}
}
