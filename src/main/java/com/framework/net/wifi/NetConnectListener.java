/*
 * Listener with two no-argument callbacks, connected() and unavailable(), returning nothing.
 */
package com.framework.net.wifi;

public interface NetConnectListener {

	void connected();

	void unavailable();
}
