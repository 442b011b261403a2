package app.chat.adapter;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.ChatUtils;
import com.android.volley.Response;

public class MessagesSuccessListener implements Response.Listener<byte[]> {
	public final MessagingClient chat;
	public final MessagingClient.SimpleCallback listener;

	public MessagesSuccessListener(MessagingClient chat, MessagingClient.SimpleCallback listener) {
		this.chat = chat;
		this.listener = listener;
	}

	@Override
	public void onResponse(byte[] response) {
		try {
			// The body is decoded as UTF-8 JSON. On a parse exception the trace is printed,
			// network activity ends and the callback gets a local error (-4).
			ChatUtils.log("Request \"/messages\" success: " + new String(response, "UTF-8"));
			JSONObject jsonObject = new JSONObject(new String(response, "UTF-8"));
			MessagingClient.finishNetworkActivity(chat, true);
			listener.onResult(jsonObject);
		} catch (UnsupportedEncodingException | JSONException e) {
			e.printStackTrace();
			MessagingClient.finishNetworkActivity(chat, false);
			listener.onError(new MessagingClient.ApiError(-4, e.getLocalizedMessage(), e.getLocalizedMessage()));
		}
	}
}
