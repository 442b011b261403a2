package com.mitanix.dimelosdk.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.adapter.Mitanix;
import app.chat.adapter.MessagingClient;

/**
 * Enabled while the chat is shown: when connectivity changes, the client refreshes its state, runs
 * the queued requests and resends the messages that failed.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Mitanix.isInitialized()) {
            return;
        }
        Mitanix.MitanixConfig config = Mitanix.getInstance().config;
        MessagingClient client = config.apiClient;
        client.updateConnectivity();
        if (client.connected) {
            client.drainQueue();
            config.connection.resendFailedMessages();
        }
    }
}
