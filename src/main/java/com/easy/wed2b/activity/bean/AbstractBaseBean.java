package com.easy.wed2b.activity.bean;

import java.io.Serializable;

/**
 * Base of the server answers: the envelope's message. The status is read by HttpTaskCore.
 */
public class AbstractBaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;

	public String getMessage() {
		return message;
	}
}
