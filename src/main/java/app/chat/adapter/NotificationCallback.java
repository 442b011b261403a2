/*
 * Keeps a delayed-action session and a notification in step with a message send. Send start
 * cancels the session's pending action, and success or error un-pauses it. End, success and error
 * each cancel notification 5347 when a manager was given.
 */
package app.chat.adapter;

import android.app.NotificationManager;

import app.attachment.Message;

public class NotificationCallback implements ChatManager.SendCallback {
    public final Mitanix mitanix;
    public final NotificationManager notificationManager;
    public NotificationCallback(Mitanix mitanix, NotificationManager notificationManager) {
        this.mitanix = mitanix;
        this.notificationManager = notificationManager;
    }
    @Override
    public void onSendStart() {
        if (mitanix.chatSession != null)
            mitanix.chatSession.cancel();
    }
    @Override
    public void onSendEnd() {
        if(notificationManager!=null)
            notificationManager.cancel(5347);
    }
    @Override
    public void onSuccess(Object result) {
        if (mitanix.chatSession != null) {
            mitanix.chatSession.paused = false;
        }
        if(notificationManager!=null)
            notificationManager.cancel(5347);
    }
    @Override
    public void onError(Message message, MessagingClient.ApiError error) {
        if (mitanix.chatSession != null) {
            mitanix.chatSession.paused = false;
        }
        // The listener comes from the shared instance, not the mitanix field, so Mitanix must be
        // set up. Errors reach only the deprecated send-fail callback.
        Mitanix.ChatListener listener = Mitanix.getInstance().listener;
        if (listener != null) {
            listener.mitanixChatMessageSendFail(error);
        }
        if(notificationManager!=null)
            notificationManager.cancel(5347);
    }
}
