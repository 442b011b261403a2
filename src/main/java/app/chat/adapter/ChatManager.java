package app.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.attachment.Attachment;
import app.attachment.Message;
import app.attachment.MessageList;
import app.attachment.MessagePage;
import app.attachment.PlaceLocation;
import app.attachment.ResetOperation;
import app.attachment.UnreadCount;
import app.attachment.WelcomeMessage;
import app.chat.ChatUtils;
import mitanix.chat.image.ImageResult;
import i.d.a.c.request.ByteArrayRequest;
import i.d.a.c.request.JsonObjectRequest;
import com.android.volley.RequestQueue;

/**
 * A class that handles message operations including sending to backend and reading to and from
 * storage.
 */
public class ChatManager {
	public final MessageList messageStore;
	public final UnreadCount userStore;
	public final WelcomeMessage sessionStore;
	public final DraftStorage draftStorage;
	public final MessagingClient chat;

	// date of the last message of the last fetched page
	public long lastMessageDate;
	/**
	 * {@link Boolean#TRUE} once messages have been fetched, reset to {@link Boolean#FALSE} by
	 * {@link #clear()}.
	 */
	public Boolean connected = false;


	/**
	 * All three stores share one DraftStorage; the API client comes from the config.
	 */
	public ChatManager(Context context, Mitanix.MitanixConfig config) {
		chat = config.apiClient;
		draftStorage = new DraftStorage(context);
		messageStore = new MessageList(this, draftStorage);
		userStore = new UnreadCount(draftStorage);
		sessionStore = new WelcomeMessage(draftStorage);
	}

	/**
	 * Creates a message, adds it to storage and sends it.
	 *
	 * @return The newly-created message.
	 */
	public final Message createMessage(String text, String source,
	                                   String title, ImageResult imageResult,
	                                   String mediaUrl, PlaceLocation place,
	                                   SendCallback<Void> callback) {
		// The message is stored before sending. On failure MessageCallback marks it failed and
		// adds it again.
		final Message message = new Message(text, imageResult, mediaUrl, place, "user");
		message.source = source;
		message.tag = title;
		messageStore.addMessage(message);
		chat.sendMessage(message, new MessageCallback(this, callback, message));
		return message;
	}

	public String sendMessageForId(ImageResult imageResult,
	                               String text, SendCallback<Void> callback) {
		final Message message = createMessage(null, null, null, imageResult,
				text, null, callback);
		// Returns the uuid of the first attachment, not of the message.
		return message.attachments.items.get(0).uuid;
	}

	/**
	 * Adds a text message to storage and sends it.
	 *
	 * @param text     Text of the message.
	 * @param callback Result callback function.
	 * @return The ID of the newly-added text message.
	 */
	public String sendSimpleMessage(String text, String source,
	                                String tag, SendCallback<Void> callback) {
		final Message message = createMessage(text, source, tag, null, null,
				null, callback);
		return message.uuid;
	}

	public interface ImageCallback {
		void onLoadStart();

		void onLoadEnd();

		void onResult(ImageResult result, boolean isImmediate);

		void onError(MessagingClient.ApiError apiError);
	}

	/**
	 * Loads the image from the attachment's bytes or local path if possible, otherwise requests
	 * its preview from the network.
	 *
	 * @param activity   Context used to read content uris; without it the preview is requested.
	 * @param attachment Media object to load previews from.
	 * @param callback   Result callback.
	 */
	public void loadImageInto(final Message message,
	                          final Attachment attachment,
	                          Context activity,
	                          final ImageCallback callback) {
		// Local sources are tried only when a context is given: thumbnail bytes first, then a file
		// path, then a content uri.
		Bitmap result = null;
		if (activity != null) {
			// An empty path still qualifies when thumbnail bytes exist. A null path skips local
			// loading even when a thumbnail exists.
			if (attachment.localImagePath != null
					&& (!attachment.localImagePath.isEmpty() || attachment.thumbnail != null)) {
				if (attachment.thumbnail != null) {
					result = BitmapFactory.decodeByteArray(attachment.thumbnail,
							0, attachment.thumbnail.length);
				} else if (!attachment.localImagePath.startsWith("content:")) {
					// this is not an uri
					result = ChatUtils.decodeBitmap(attachment.localImagePath);
					// scale down images above 3686400 pixels
					if (result != null && result.getHeight() * result.getWidth() > 3686400L) {
						result = attachment.scaleBitmap(result, 1920);
					}
				} else {
					// this is a content uri
					try {
						Uri uri = Uri.parse(attachment.localImagePath);
						// A missing file leaves result null, which falls through to the network
						// preview below.
						BitmapFactory.Options o = ChatUtils.getBitmapOptions(activity, uri);
						try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
							result = BitmapFactory.decodeStream(in, null, o);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (result != null) {
			// A local image is shown at once. If the message is on the server but the attachment
			// is not synced, a preview is fetched in the background to replace the thumbnail and
			// set synced.
			if (message.syncedWithServer && !attachment.synced) {
				chat.requestPreview(attachment, new MessagingClient.SendCallback() {
					@Override
					public void onStart() {

					}

					@Override
					public void onEnd() {

					}

					@Override
					public void onError(MessagingClient.ApiError apiError) {

					}

					@Override
					public void onResult(Object response, boolean isImmediate) {
						ImageResult imageResult = (ImageResult) response;
						// The thumbnail is the reduced bitmap recompressed as JPEG at quality 100.
						attachment.thumbnail = ChatUtils.compressBitmap(
								attachment.reduceSize(imageResult.bitmap),
								Bitmap.CompressFormat.JPEG, 100);
						attachment.synced = true;
					}
				});
			}
			// Local results are reported as immediate; the network path reports false.
			callback.onResult(new ImageResult(result, null), true);
		} else {
			// Nothing usable locally, so start, end, error and result all go to the caller. Here
			// synced is not set.
			chat.requestPreview(attachment, new MessagingClient.SendCallback() {
				@Override
				public void onStart() {
					callback.onLoadStart();
				}

				@Override
				public void onEnd() {
					callback.onLoadEnd();
				}

				@Override
				public void onError(MessagingClient.ApiError apiError) {
					callback.onError(apiError);
				}

				@Override
				public void onResult(Object response, boolean isImmediate) {
					ImageResult imageResult = (ImageResult) response;
					attachment.thumbnail = ChatUtils.compressBitmap(
							attachment.reduceSize(imageResult.bitmap),
							Bitmap.CompressFormat.JPEG, 100);
					callback.onResult(imageResult, false);
				}
			});
		}
	}

	/**
	 * Clears the user's local message data and cancels the client's requests.
	 */
	public void clear() {
		// Rebinds drafts to the current session's file before the stores are reset.
		draftStorage.initPreferences();

		RequestQueue requestQueue = chat.requestQueue;
		// Only requests tagged with this client are canceled.
		requestQueue.cancelAll(chat);
		chat.pendingRequests.clear();

		for (MessagePage page : messageStore.pages) {
			MessagePage.PageListener pageListener = messageStore.pageListener;
			// Detaches only the store's own listener from each page. Breaking right after remove
			// stops the for-each from iterating over the changed list.
			for (MessagePage.PageListener listener : page.listeners) {
				if (listener == pageListener) {
					page.listeners.remove(listener);
					break;
				}
			}
		}
		// Pages and entries are emptied before refresh and the reset operation is enqueued.
		messageStore.pages.clear();
		messageStore.messages.clear();
		messageStore.loadInitialPages();
		messageStore.notifyObservers(new ResetOperation(messageStore));

		// The unread count and welcome text reset. connected stays false until the next successful
		// fetch.
		userStore.unreadCount = 0;
		sessionStore.welcomeMessage = null;

		connected = false;
	}

	public void markMessagesRead() {
		// Collects unread messages from every loaded page. If there are none, no request is made.
		final ArrayList<Message> unread = new ArrayList<>();
		for (MessagePage page : messageStore.pages) {
			for (Message message : page.messages) {
				if (!message.isRead) {
					unread.add(message);
				}
			}
		}
		if (unread.isEmpty()) {
			return;
		}

		MessagingClient.SimpleCallback listener = new MessagingClient.SimpleCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onEnd() {

			}

			@Override
			public void onError(MessagingClient.ApiError apiError) {

			}

			// Only a successful result marks the collected messages read. On error they stay
			// unread and a later call sends them again.
			@Override
			public void onResult(Object o) {
				JSONObject response = (JSONObject) o;
				for (Message message : unread) {
					message.isRead = true;
				}
				userStore.update(response, null);
			}
		};
		// When the client is inactive, the listener goes to notifyInactive and no request is sent.
		if (!MessagingClient.active) {
			chat.notifyDisabled(listener, "markReadMessages");
		} else {
			JSONObject body = new JSONObject();
			// lastReadMessageDate is the newest unread date. For example, dates 100 and 250 send
			// 250 along with both uuids.
			long lastReadDate = 0L;
			JSONArray uuids = new JSONArray();
			for (Message message : unread) {
				lastReadDate = Math.max(lastReadDate, message.date.longValue());
				uuids.put(message.uuid);
				ChatUtils.log("markReadMessages: add message: " + message.text);
			}
			try {
				body.put("readMessageUUIDs", uuids);
				body.put("lastReadMessageDate", lastReadDate);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ChatUtils.log("markReadMessages: messages: " + unread.size() + " and " + body);
			// Method 1 is POST in Volley's numbering.
			JsonObjectRequest request = new JsonObjectRequest(1, chat.buildUrl("/mark_messages"), body,
					new MarkReadSuccessListener(chat, listener), new MarkReadErrorListener(chat, listener));
			ChatUtils.log("markReadMessages sent !");
			chat.sendOrQueue(request, listener);
		}
	}

	/**
	 * Fetches messages from the backend and commits them to storage.
	 *
	 * @param wanted       The amount of messages to fetch.
	 * @param afterUnixTs  Sent as {@code since} unless 0.
	 * @param beforeUnixTs Sent as {@code until} unless 0.
	 * @param callback     Operation result callback function.
	 */
	public void fetchMessages(final int wanted, final long afterUnixTs, final long beforeUnixTs,
	                          final MessagesCallback callback) {
		MessagingClient.SimpleCallback listener = new MessagingClient.SimpleCallback() {
			@Override
			public void onStart() {
				callback.onFetchStart();
			}

			@Override
			public void onEnd() {
				callback.onFetchEnd();
			}

			@Override
			public void onError(MessagingClient.ApiError apiError) {
				callback.onError(apiError);
			}

			@Override
			public void onResult(Object o) {
				JSONObject jsonObject = (JSONObject) o;
				userStore.update(jsonObject, null);
				// If parsing throws, messages stays null and the callback receives null.
				List<Message> messages = null;
				try {
					JSONArray messagesJson = jsonObject.getJSONArray("messages");
					JSONObject avatar = jsonObject.optJSONObject("avatar");
					messages = messageStore.parseMessages(messagesJson, avatar, avatar != null, true);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				boolean moreMessages = false;
				try {
					if (jsonObject.has("moreMessages")) {
						moreMessages = jsonObject.getBoolean("moreMessages");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Updated on the first fetch or when the server reports no more messages; takes
				// the date of the last parsed message.
				if (messages != null && (lastMessageDate == 0 || !moreMessages)) {
					lastMessageDate = messages.get(messages.size() - 1).date;
				}

				// Set even when parsing failed.
				connected = true;
				callback.onMessages(messages, afterUnixTs, beforeUnixTs, moreMessages);
			}
		};
		if (!MessagingClient.active) {
			chat.notifyDisabled(listener, "messages");
		} else {
			// Example: since 100, until 0 and wanted 20 give /messages?since=100&limit=20.
			String url = chat.buildUrl("/messages?");
			if (afterUnixTs != 0L) {
				url = url + String.format(Locale.US, "since=%d&", afterUnixTs);
			}
			if (beforeUnixTs != 0L) {
				url = url + String.format(Locale.US, "until=%d&", beforeUnixTs);
			}
			url = url + "limit=" + wanted;
			// Method 0 is GET. The body comes back as bytes and MessagesSuccessListener parses it.
			ByteArrayRequest request = new ByteArrayRequest(0, url,
					new MessagesSuccessListener(chat, listener), new MessagesErrorListener(chat, listener));
			ChatUtils.log("Request \"/messages\" sent ! -> " + url);
			chat.sendOrQueue(request, listener);
		}
	}

	public void fetchLatestMessages(int wanted, MessagesCallback callback) {
		if (messageStore.isEmpty()) {
			// get newest messages
			fetchMessages(wanted, 0, 0, callback);
		} else {
			// only get more recent messages
			fetchMessages(wanted, lastMessageDate, 0, callback);
		}
	}

	@SuppressWarnings("unused")
	public interface TypedMarker<T> {
	}

	public interface MessagesCallback {
		void onFetchStart();
		void onFetchEnd();
		void onMessages(List<Message> response, long since, long until, boolean hasMoreMessages);
		void onError(MessagingClient.ApiError apiError);
	}

	public void retryMessage(Message message, SendCallback<Void> callback) {
		chat.sendMessage(message, new MessageCallback(this, callback, message));
	}

	/**
	 * Resends only the first message that needs it. Its callbacks come back here for the rest.
	 */
	public void resendFailedMessages() {
		// if client no longer active do not try to resend!
		if (!MessagingClient.active) {
			return;
		}

		LinkedList<Message> messages = new LinkedList<>();
		for (MessagePage page : messageStore.pages) {
			for (Message message : page.messages) {
				// A message is picked when it is failed, or when it is outgoing and not synced
				// with the server.
				if (!message.failed && (message.syncedWithServer || !message.isFromUser())) {
					continue;
				}
				messages.add(message);
			}
		}

		if (messages.isEmpty()) {
			return;
		}

		// Connectivity is refreshed only when there is something to resend.
		chat.updateConnectivity();
		if (!chat.connected) {
			return;
		}

		retryMessage(messages.get(0), new SendCallback<Void>() {
			@Override
			public void onSendStart() {

			}

			@Override
			public void onSendEnd() {

			}

			@Override
			public void onSuccess(Void response) {
				// Fetches up to 10 newer messages; MessagesReloadListener then calls back here for
				// the next message.
				fetchMessages(10, lastMessageDate, 0, new MessagesReloadListener(ChatManager.this));
			}

			@Override
			public void onError(Message message, MessagingClient.ApiError apiError) {
				// The message stays failed, with its retry button: resending the same first
				// failed message again at once would repeat the failing POST without end (a lost
				// connection is already retried by MessageErrorHandler).
			}
		});
	}

	public interface SendCallback<T> {
		void onSendStart();
		void onSendEnd();

		void onSuccess(T value);
		void onError(Message message, MessagingClient.ApiError apiError);
	}
}
