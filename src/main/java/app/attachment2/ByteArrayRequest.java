/*
 * Fetches a URL through Volley and hands the raw response body to a listener as a byte array. The
 * constructor turns off Volley's cache and keeps the given request headers. parseNetworkResponse
 * stores the response headers in responseHeaders and wraps the body with a cache entry parsed from
 * those headers. deliverResponse then passes the bytes to the listener.
 */
package app.attachment2;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A canned request for retrieving the response body at a given URL as a byte[].
 */
public class ByteArrayRequest extends Request<byte[]> {

  public Map<String, String> responseHeaders;
  public final Response.Listener<byte[]> listener;
  public Map<String, String> headers;

  public ByteArrayRequest(
      int method,
      String url,
      Response.Listener<byte[]> listener, Response.ErrorListener errorListener,
      HashMap<String, String> headers) {
    super(method, url, errorListener);
    this.listener = listener;
    this.setShouldCache(false);
    // A null header map becomes an empty one, so getHeaders returns an empty map instead of null.
    this.headers = headers != null ? headers : new HashMap<String, String>();
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    return this.headers;
  }

  @Override
  public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
    this.responseHeaders = response.headers;
    return Response.success(response.data,
        HttpHeaderParser.parseCacheHeaders(response));
  }

  @Override
  public void deliverResponse(byte[] response) {
    this.listener.onResponse(response);
  }
}
