/*
 * Send callback that, after a successful send, fetches up to 10 messages since the manager's
 * lastMessageDate, using a listener that ignores the outcome; start, end and errors do nothing.
 */
package app.chat.adapter;

import app.attachment.Message;

public class SyncCallback implements ChatManager.SendCallback<Object> {
	public final ChatManager manager;

	public SyncCallback(ChatManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSendStart() {
		// no-op
	}

	@Override
	public void onSendEnd() {
		// no-op
	}

	@Override
	public void onSuccess(Object object) {
		manager.fetchMessages(10, manager.lastMessageDate, 0, new NoopMessagesListener(this));
	}

	@Override
	public void onError(Message message, MessagingClient.ApiError apiError) {
		// no-op
	}
}
