/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;

import java.util.ArrayList;
import java.util.List;

/** Keeps the listeners that would be told of pushed chat messages. */
public class IYWConversationService {
    private final List<IYWPushListener> pushListeners = new ArrayList<IYWPushListener>();

    public synchronized void addPushListener(IYWPushListener listener) {
        pushListeners.add(listener);
    }

    public synchronized void removePushListener(IYWPushListener listener) {
        pushListeners.remove(listener);
    }
}
