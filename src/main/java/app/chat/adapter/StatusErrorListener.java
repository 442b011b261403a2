/*
 * Volley error handler for the status request that only ends the client's network activity as
 * unsuccessful; no callback is told of the error.
 */
package app.chat.adapter;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public class StatusErrorListener implements Response.ErrorListener {
	public final MessagingClient chat;

	public StatusErrorListener(MessagingClient chat) {
		this.chat = chat;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		MessagingClient.finishNetworkActivity(chat, false);
	}
}
