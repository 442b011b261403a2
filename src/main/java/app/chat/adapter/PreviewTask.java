/*
 * Runnable that, when run by runOrQueue or drainQueue, asks the client's image loader for the
 * attachment's preview URL. Its fields let PreviewCallback retry with the same attachment and
 * callback.
 */
package app.chat.adapter;

import app.attachment.Attachment;
import mitanix.chat.image.ImageResult;

public class PreviewTask implements Runnable {
    public final MessagingClient client;
    public final Attachment attachment;
    public final MessagingClient.SendCallback<ImageResult> callback;

    public PreviewTask(MessagingClient messagingClient,
        Attachment attachment, MessagingClient.SendCallback<ImageResult> sendCallback) {
        this.client = messagingClient;
        this.attachment = attachment;
        this.callback = sendCallback;
    }

    @Override
    public void run() {
        client.mediaLoader.get(this.attachment.previewUrl, new PreviewCallback(this));
    }
}
