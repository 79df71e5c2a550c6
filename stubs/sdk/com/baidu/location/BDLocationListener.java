/* Stand-in for the outside location SDK, written from the app's calls alone. */
package com.baidu.location;

public interface BDLocationListener {
}
