/*
 * Volley success handler for the status request: logs the JSON reply, ends the client's network
 * activity as successful, then passes the reply to the stored callback's onResult.
 */
package app.chat.adapter;

import org.json.JSONObject;

import app.chat.ChatUtils;
import com.android.volley.Response;

public class StatusSuccessListener implements Response.Listener<JSONObject> {
	public final MessagingClient chat;
	public final MessagingClient.SimpleCallback listener;

	public StatusSuccessListener(MessagingClient chat, MessagingClient.SimpleCallback listener) {
		this.chat = chat;
		this.listener = listener;
	}

	@Override
	public void onResponse(JSONObject response) {
		ChatUtils.log("Request \"/status\" success: " + response);
		MessagingClient.finishNetworkActivity(chat, true);
		listener.onResult(response);
	}
}
