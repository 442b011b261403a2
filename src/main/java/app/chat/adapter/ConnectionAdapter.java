/*
 * Forwards image-load events from the messaging client to a ChatManager image callback, one for
 * one. Start, end and error pass straight through. onResult casts the object to ImageResult, so
 * any other result type throws ClassCastException.
 */
package app.chat.adapter;

import mitanix.chat.image.ImageResult;

public class ConnectionAdapter implements MessagingClient.SendCallback {
    public final ChatManager.ImageCallback callback;
    public ConnectionAdapter(ChatManager connection, ChatManager.ImageCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onStart() {
        callback.onLoadStart();
    }

    @Override
    public void onEnd() {
        callback.onLoadEnd();
    }

    @Override
    public void onError(MessagingClient.ApiError error) {
        callback.onError(error);
    }

    @Override
    public void onResult(Object object, final boolean cachedResult) {
        final ImageResult result = (ImageResult)object;

        callback.onResult(result, cachedResult);
    }
}
