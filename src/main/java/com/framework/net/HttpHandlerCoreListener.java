package com.framework.net;

/**
 * Result of an HttpTaskCore request, called on the main thread.
 */
public interface HttpHandlerCoreListener<T> {

	void onSuccess(T result);

	void onFailure(String message);
}
