/*
 * Fetch callback whose four methods do nothing, for a fetch that runs only for its effect on
 * stored messages and the unread count.
 */
package app.chat.adapter;

import java.util.List;

import app.attachment.Message;

public class NoopMessagesListener implements ChatManager.MessagesCallback {
	public NoopMessagesListener(SyncCallback callback) {
	}

	@Override
	public void onFetchStart() {
		// no-op
	}

	@Override
	public void onFetchEnd() {
		// no-op
	}

	@Override
	public void onMessages(List<Message> messages, long since, long until,
	                       boolean hasMore) {
		// no-op
	}

	@Override
	public void onError(MessagingClient.ApiError apiError) {
		// no-op
	}
}
