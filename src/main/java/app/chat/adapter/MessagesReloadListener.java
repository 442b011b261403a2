/*
 * Fetch callback used after a resent message succeeds: whether the follow-up fetch returns
 * messages or fails, it calls resendFailedMessages again, so failed messages are retried one after
 * another.
 */
package app.chat.adapter;

import java.util.List;

import app.attachment.Message;

public class MessagesReloadListener implements ChatManager.MessagesCallback {
	public final ChatManager outer;

	public MessagesReloadListener(ChatManager outer) {
		this.outer = outer;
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
		outer.resendFailedMessages();
	}

	@Override
	public void onError(MessagingClient.ApiError apiError) {
		outer.resendFailedMessages();
	}
}
