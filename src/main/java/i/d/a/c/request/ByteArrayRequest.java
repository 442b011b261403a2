package i.d.a.c.request;

import app.chat.sdk.ChatLog;

import com.mitanix.volley.Cache;
import com.mitanix.volley.NetworkResponse;
import com.mitanix.volley.Response;

/**
 * Delivers the response body as raw bytes, with no charset decoding.
 */
public class ByteArrayRequest extends BaseRequest2<byte[]> {
    public final Response.Listener<byte[]> listener;

    public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse responseNet) {
        byte[] responseStr = responseNet.data;

        // Cache metadata is taken from the response headers.
        Cache.Entry entry = ChatLog.parseCacheHeaders(responseNet);
        return new Response<>(responseStr, entry);
    }
}
