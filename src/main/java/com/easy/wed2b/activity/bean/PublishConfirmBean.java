/*
 * Adds nothing to AbstractBaseBean beyond a distinct type and its serialVersionUID.
 */
package com.easy.wed2b.activity.bean;

public class PublishConfirmBean extends AbstractBaseBean {

	private static final long serialVersionUID = 6019090343942636118L;

}
