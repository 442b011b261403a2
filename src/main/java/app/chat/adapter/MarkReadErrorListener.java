/*
 * Volley error handler for the mark-read request: converts the Volley error to an ApiError and
 * passes it to the caller's callback, then ends the client's network activity as unsuccessful.
 */
package app.chat.adapter;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public class MarkReadErrorListener implements Response.ErrorListener {
	public final MessagingClient chat;
	public final MessagingClient.SimpleCallback listener;

	public MarkReadErrorListener(MessagingClient chat, MessagingClient.SimpleCallback listener) {
		this.chat = chat;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		final MessagingClient.ApiError apiError = MessagingClient.ApiError.fromVolleyError(error);
		listener.onError(apiError);
		MessagingClient.finishNetworkActivity(chat, false);
	}
}
