/*
 * Looks up the active network on each broadcast and forwards the result to the listener given at
 * construction. Only CONNECTIVITY_ACTION broadcasts lead to a callback: connected() when the
 * active network is connected, and unavailable() when no network is active.
 */
package com.framework.net.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import unnamed.LogTagUtil;
import unnamed.Logger;

/**
 * Listens for connectivity changes and reports them to a NetConnectListener.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private static final String LOGTAG = LogTagUtil.tagOf(ConnectivityReceiver.class);
    /**
     * Must be non-null before a connectivity broadcast arrives, since both callbacks use it
     * without a check.
     */
    NetConnectListener netConnectListener = null;


    public ConnectivityReceiver(NetConnectListener netConnectListener) {
        this.netConnectListener = netConnectListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(LOGTAG, "ConnectivityReceiver.onReceive()...");

        String action = intent.getAction();
        Logger.info(LOGTAG, "action=" + action);

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();

        if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // Wifi state changes are ignored.
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (netinfo != null) {
                Logger.info(LOGTAG,"Network Type  = " + netinfo.getTypeName());
                Logger.info(LOGTAG,"Network State = " + netinfo.getState());

                // An active network that is still connecting or is suspended produces no callback.
                if (netinfo.isConnected()) {
                    Logger.info(LOGTAG,"Network connected");
                    netConnectListener.connected();
                }

            } else {
                // A null active network means there is no default network at all.
                Logger.warn(LOGTAG,"Network unavailable");
                netConnectListener.unavailable();
            }
        }
    }
}
