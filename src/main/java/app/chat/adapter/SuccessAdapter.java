/*
 * Handles the unread-count result. A JSON payload updates the connection's user store, and the
 * store's unread count then goes to the ChatResultListener; errors go to the listener directly.
 * Start and end are ignored. callback must be a ResultAdapter, or both paths throw
 * ClassCastException.
 */
package app.chat.adapter;

import org.json.JSONObject;

public class SuccessAdapter implements MessagingClient.SimpleCallback {
    public final ChatManager connection;
    public final ChatManager.TypedMarker callback;
    public SuccessAdapter(ChatManager connection, ChatManager.TypedMarker callback) {
        this.connection = connection;
        this.callback = callback;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onError(MessagingClient.ApiError error) {
        ((ResultAdapter)callback).callback.onError(error);
    }

    @Override
    public void onResult(Object result) {
        JSONObject payload = (JSONObject)result;

        // Throws IllegalStateException here, before the store is touched, if Mitanix has not been
        // set up.
        Mitanix.getInstance();
        connection.userStore.update(payload, null);

        Integer unreadCount = connection.userStore.unreadCount;
        ((ResultAdapter)callback).callback.onSuccess(unreadCount);
    }

}
