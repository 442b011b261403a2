/*
 * Volley error listener for one message send. It ends the network activity, then either reports
 * the error or schedules a RetryTask on the main thread.
 */
package app.chat.adapter;

import android.os.Handler;
import android.os.Looper;

import app.attachment.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class MessageErrorHandler implements Response.ErrorListener {
    public final Message message;
    public final MessagingClient.SimpleCallback<JSONObject> callback;
    public final MessagingClient client;

    public MessageErrorHandler(MessagingClient messagingClient,
        Message message,
        MessagingClient.SimpleCallback<JSONObject> callback) {
        this.client = messagingClient;
        this.message = message;
        this.callback = callback;
    }

    // Retries on missing connectivity up to three times with a growing delay.
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Passes false, so no queued task is drained; a retry is sent later through RetryTask
        // instead.
        MessagingClient.finishNetworkActivity(client, false);

        MessagingClient.ApiError apiError =
                MessagingClient.ApiError.fromVolleyError(volleyError);
        // Only no-connection errors (status -3) are retried. With revision 0, 1 and 2 the delays
        // are 5 s, 10 s and 20 s; from revision 3 on, the error goes to the callback.
        if (apiError.status != -3 || message.revision >= 3) {
            this.callback.onError(apiError);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new RetryTask(this), (message.revision == 0 ? 5000 : 10000 * message.revision));
        }

    }
}
