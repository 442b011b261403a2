/*
 * Handles a reply typed inline in a notification: it reads the text from RemoteInput, sets up and
 * configures the SDK from intent extras when none exists yet, then sends the text as a chat
 * message with a callback that holds the NotificationManager. Replies made only of spaces or line
 * breaks are dropped, and long ones are cut.
 */
package com.mitanix.dimelosdk.main;

import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.chat.adapter.Mitanix;
import app.chat.adapter.NotificationCallback;
import app.chat.adapter.PendingRunner;
import app.attachment2.DelayedAction;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public class ReplyBroadcastReceiver extends BroadcastReceiver {
    public NotificationManager notificationManager;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Get the reply from the RemoteInput
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        // Broadcasts without RemoteInput results carry no reply, so they are ignored.
        if(remoteInput == null) {
            return;
        }

        String replyText = remoteInput.getString("KEY_INLINE_REPLY");

        // When no SDK instance exists, the extras sent with the notification action rebuild its
        // configuration before anything is sent.
        if(!Mitanix.isInitialized()) {
            Mitanix.setup(context);
            Mitanix.getInstance().configure(
                    intent.getStringExtra("mitanix_device_token"),
                    intent.getStringExtra("mitanix_api_key"),
                    intent.getBooleanExtra("mitanix_debug", false),
                    intent.getStringExtra("mitanix_api_secret"),
                    intent.getStringExtra("mitanix_domain_name"),
                    intent.getStringExtra("mitanix_host_name"),
                    intent.getStringExtra("mitanix_messageContext_info"),
                    intent.getStringExtra("mitanix_authentication_info"),
                    intent.getStringExtra("mitanix_user_identifier"),
                    intent.getStringExtra("mitanix_user_name"),
                    intent.getStringExtra("mitanix_jwt"));
        }
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Mitanix client = Mitanix.getInstance();
        NotificationManager manager = this.notificationManager;

        Objects.requireNonNull(client);
        client.chatSession = new DelayedAction(new PendingRunner(client));
        NotificationCallback messageCallback = new NotificationCallback(client, manager);

        Objects.requireNonNull(Mitanix.getInstance());
        // Ignore replies made only of line breaks and spaces
        String trimmedText = replyText.replaceAll("\\r|\\n", "").trim();
        // Whitespace-only replies stop here, after the session and callback have already been set
        // up.
        if(trimmedText.equals("")) {
            return;
        }

        // The length test uses the trimmed text, but the cut applies to the raw reply and keeps
        // its first 1000 characters.
        if(trimmedText.length() > 1000) {
            replyText = replyText.substring(0, 1000);
        }

        // The shared send options are given source 2 before the message goes out.
        Mitanix.instance.config.sendOptions.source = 2;

        String utf8EncodedString;
        try {
            // The bytes come from the platform default charset and are decoded as UTF-8; on
            // UnsupportedEncodingException the message text becomes null.
            utf8EncodedString = new String(replyText.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            utf8EncodedString = null;
        }

        Mitanix.instance.config.connection.sendSimpleMessage(utf8EncodedString, null, null, messageCallback);
    }
}
