/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.aop;

/** Handed to each advice class when the SDK builds it. */
public interface Pointcut {
}
