/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginService;

import java.util.ArrayList;
import java.util.List;

/** One user's connection: login service, connection listeners and conversation service. */
public class YWIMCore {
    /** Disconnect code for an account that logged in on another device. */
    public static final int CODE_KICKOFF = -3;

    private final YWLoginService loginService;
    private final IYWConversationService conversationService = new IYWConversationService();
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<IYWConnectionListener>();

    YWIMCore(String appKey) {
        loginService = new YWLoginService(appKey);
    }

    public YWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public synchronized void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public synchronized void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Test hook: the account logged in elsewhere; every listener gets onDisconnect(-3, info). */
    public void simulateKickOff(String info) {
        List<IYWConnectionListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<IYWConnectionListener>(connectionListeners);
        }
        for (IYWConnectionListener listener : listeners) {
            listener.onDisconnect(CODE_KICKOFF, info);
        }
    }
}
