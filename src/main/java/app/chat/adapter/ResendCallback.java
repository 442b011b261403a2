package app.chat.adapter;

import org.json.JSONObject;

import app.attachment.Message;

/**
 * A result retries the message with the stored callback. An error marks the message failed again,
 * as a failed send does, so its retry button comes back. Start and end are ignored.
 */
public class ResendCallback implements MessagingClient.SimpleCallback {
	public final ChatManager manager;
	public final Message message;
	public final ChatManager.SendCallback callback;

	public ResendCallback(ChatManager manager, Message message, ChatManager.SendCallback callback) {
		this.manager = manager;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		// no-op
	}

	@Override
	public void onEnd() {
		// no-op
	}

	@Override
	public void onResult(Object o) {
		JSONObject response = (JSONObject) o;
		manager.retryMessage(message, callback);
	}

	@Override
	public void onError(MessagingClient.ApiError apiError) {
		message.failed = true;
		manager.messageStore.addMessage(message);
		callback.onError(message, apiError);
	}
}
