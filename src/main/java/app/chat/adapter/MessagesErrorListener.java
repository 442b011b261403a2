/*
 * Volley error handler for the messages fetch: ends the client's network activity as unsuccessful,
 * then converts the Volley error to an ApiError and passes it to the fetch listener.
 */
package app.chat.adapter;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public class MessagesErrorListener implements Response.ErrorListener {
	public final MessagingClient chat;
	public final MessagingClient.SimpleCallback listener;

	public MessagesErrorListener(MessagingClient chat, MessagingClient.SimpleCallback listener) {
		this.chat = chat;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		MessagingClient.finishNetworkActivity(chat, false);
		listener.onError(MessagingClient.ApiError.fromVolleyError(error));
	}
}
