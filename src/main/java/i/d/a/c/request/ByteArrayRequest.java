/*
 * Volley request that hands back the raw response bytes unparsed, with a cache entry built from
 * the response headers.
 */
package i.d.a.c.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class ByteArrayRequest extends BaseRequest2<byte[]> {
    public final Response.Listener<byte[]> listener;

    public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(byte[] response) {
        // Receives the bytes returned by parseNetworkResponse, unchanged.
        listener.onResponse(response);
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse responseNet) {
        // No parsing step here, so this request never produces a ParseError.
        byte[] responseStr = responseNet.data;

        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(responseNet);
        return Response.success(responseStr, entry);
    }
}
