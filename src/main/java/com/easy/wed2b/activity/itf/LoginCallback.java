/*
 * Callbacks for one login attempt, covering in-progress, success and failure with a message.
 */
package com.easy.wed2b.activity.itf;

public interface LoginCallback {
    void logining();
    void onSuccess();
    void onError(String msg);
}
