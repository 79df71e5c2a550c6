/*
 * Turns a JSON string into a T; parsing may throw any exception.
 */
package com.framework.net.gson;

public interface GsonParse<T> {

	T onParse(String json) throws Exception;
}
