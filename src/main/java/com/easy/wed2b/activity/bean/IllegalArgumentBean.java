/*
 * Adds no fields or methods and inherits everything from AbstractBaseBean.
 */
package com.easy.wed2b.activity.bean;

public class IllegalArgumentBean  extends AbstractBaseBean{
	private static final long serialVersionUID = 420750446309950903L;

}
