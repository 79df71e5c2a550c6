/*
 * Checked exception that carries only a message and no other state.
 */
package com.framework.net.db.dbutils;

public class DBNotInitializeException extends Exception {

	private static final long serialVersionUID = 1L;

	public DBNotInitializeException(String message) {
		super(message);
	}
}
