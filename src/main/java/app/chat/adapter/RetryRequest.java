/*
 * Loads a media item by id through the client's media loader; each failure runs or queues a fresh
 * RetryRequest, counted on the client's shared failureCount.
 */
package app.chat.adapter;

import com.android.volley.VolleyError;

import mitanix.chat.image.ImageLoader;
import mitanix.chat.image.ImageResult;

public class RetryRequest implements Runnable {
	public final MessagingClient manager;
	public final String messageId;
	public final MessagingClient.SendCallback callback;

	public RetryRequest(MessagingClient manager, String messageId, MessagingClient.SendCallback callback) {
		this.manager = manager;
		this.messageId = messageId;
		this.callback = callback;
	}

	@Override
	public void run() {
		manager.mediaLoader.get(messageId, new ImageLoader.ImageLoadListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				MessagingClient.ApiError apiError = MessagingClient.ApiError.fromVolleyError(error);
				// The error is reported only when the count already exceeds 10, and the count is
				// reset then; starting from 0, the twelfth counted failure is reported.
				if (manager.failureCount > 10) {
					manager.failureCount = 0;
					callback.onError(apiError);
				} else {
					// errors with status -3 do not count towards the retry limit
					if (apiError.status != -3) {
						manager.failureCount++;
					}
					manager.runOrQueue(new RetryRequest(manager, messageId, callback), callback);
				}
				MessagingClient.finishNetworkActivity(manager, true);
			}

			@Override
			public void onResponse(ImageResult response, boolean isImmediate) {
				// A null result or bitmap only triggers onStart and returns, without ending
				// network activity.
				if (response == null || response.bitmap == null) {
					callback.onStart();
					return;
				}
				// Only a non-immediate response ends network activity here.
				if (!isImmediate) {
					MessagingClient.finishNetworkActivity(manager, true);
				}
				callback.onResult(response, isImmediate);
			}
		});
	}
}
