/* Stand-in for the outside location SDK, written from the app's calls alone. */
package com.baidu.location;

/** Has no location source: requests are taken and nothing is ever reported. */
public class LocationClient {
    /** Register a listener. */
    public void a(BDLocationListener listener) {
    }

    /** Unregister a listener. */
    public void b(BDLocationListener listener) {
    }

    /** Start. */
    public void c() {
    }

    /** Stop. */
    public void d() {
    }

    /** Request a location; 0 means the request was taken. */
    public int b() {
        return 0;
    }
}
