/*
 * Turns a send request's client events into a ChatManager.SendCallback for one message: start and
 * end pass straight through, while an error marks the message failed, stores it again and reports
 * it.
 */
package app.chat.adapter;

import org.json.JSONObject;

import app.attachment.Message;

public class MessageCallback implements MessagingClient.SimpleCallback {
	public final ChatManager manager;
	public final ChatManager.SendCallback callback;
	public final Message message;

	public MessageCallback(ChatManager manager, ChatManager.SendCallback chatImpl, Message message) {
		this.manager = manager;
		this.callback = chatImpl;
		this.message = message;
	}

	@Override
	public void onStart() {
		callback.onSendStart();
	}

	@Override
	public void onEnd() {
		callback.onSendEnd();
	}

	@Override
	public void onError(MessagingClient.ApiError apiError) {
		message.failed = true;
		manager.messageStore.addMessage(message);
		callback.onError(message, apiError);
	}

	@Override
	public void onResult(Object o) {
		JSONObject response = (JSONObject) o;
		// A reply without an active key counts as active; false turns off the client everywhere
		// and marks this message failed, yet onSuccess still follows.
		if (!response.optBoolean("active", true)) {
			MessagingClient.active = false;
			message.failed = true;
			manager.messageStore.addMessage(message);
		}
		manager.userStore.update(response, null);
		callback.onSuccess(null);
	}
}
