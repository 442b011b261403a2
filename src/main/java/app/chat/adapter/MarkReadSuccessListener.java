/*
 * Volley success handler for the mark-read request: logs the JSON reply, ends the client's network
 * activity as successful, then passes the reply to the caller's callback.
 */
package app.chat.adapter;

import org.json.JSONObject;

import app.chat.ChatUtils;
import com.android.volley.Response;

public class MarkReadSuccessListener implements Response.Listener<JSONObject> {
	public final MessagingClient chat;
	public final MessagingClient.SimpleCallback listener;

	public MarkReadSuccessListener(MessagingClient chat, MessagingClient.SimpleCallback listener) {
		this.chat = chat;
		this.listener = listener;
	}

	@Override
	public void onResponse(JSONObject response) {
		ChatUtils.log("markReadMessages: success: " + response);
		MessagingClient.finishNetworkActivity(chat, true);
		listener.onResult(response);
	}
}
