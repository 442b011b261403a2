/*
 * Receives the image loader's answer for one PreviewTask and either delivers the bitmap, retries
 * the preview through the client, or gives up with an ApiError.
 */
package app.chat.adapter;

import mitanix.chat.image.ImageLoader;
import mitanix.chat.image.ImageResult;

import com.android.volley.VolleyError;

public class PreviewCallback implements ImageLoader.ImageLoadListener {
    public final PreviewTask task;

    public PreviewCallback(PreviewTask previewTask) {
        this.task = previewTask;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Retries until retryCount passes 10, then resets it and reports the error. Every
        // failure counts, no-connection ones (status -3) too, since the retry is drained at once.
        MessagingClient.ApiError apiError = MessagingClient.ApiError.fromVolleyError(volleyError);
        MessagingClient messagingClient = task.client;
        // With retryCount starting at 0, failures one to eleven each retry and raise it to 11; the
        // twelfth failure reports the error and resets the count.
        if (messagingClient.retryCount > 10) {
            messagingClient.retryCount = 0;
            task.callback.onError(apiError);
        } else {
            PreviewTask task = this.task;
            task.client.retryCount++;
            task.client.requestPreview(task.attachment, task.callback);
        }

        // Runs in both branches and drains one queued task, which may be the retry just queued.
        MessagingClient.finishNetworkActivity(task.client, true);
    }

    @Override
    public void onResponse(ImageResult imageResult, boolean fromCache) {
        if (imageResult != null && imageResult.bitmap != null) {
            // Cache hits skip the drain and the activity-end notice.
            if (!fromCache) MessagingClient.finishNetworkActivity(task.client, true);

            task.callback.onResult(imageResult, fromCache);
        } else {
            task.callback.onStart();
        }

    }
}
