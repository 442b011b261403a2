/*
 * Volley request that fetches an image with GET at low priority. It lets an optional HeaderSource
 * add headers. parseNetworkResponse turns the body into an ImageResult that holds both the decoded
 * bitmap and its bytes. deliverResponse hands that result to the listener given at construction,
 * and decoding failures go to the error listener.
 */
package mitanix.chat.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches an image and keeps both the decoded bitmap and the raw bytes (needed for GIFs and for
 * sharing the original file).
 */
public class ImageRequest extends Request<ImageResult> {

    /**
     * Lets the owner add headers to every image request. Adds none by default.
     */
    public interface HeaderSource {
        default void addHeaders(String url, Map<String, String> headers) {
        }
    }

    public final Response.Listener<ImageResult> listener;
    public final HeaderSource headerSource;

    public ImageRequest(String url, HeaderSource headerSource, Response.Listener<ImageResult> listener,
                        Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.headerSource = headerSource;
    }

    @Override
    public Priority getPriority() {
        // With LOW priority, Volley dispatches queued requests of higher priority before this one.
        return Priority.LOW;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map is built for each call; with a null headerSource, no headers are added.
        Map<String, String> headers = new HashMap<>();
        if (headerSource != null) {
            headerSource.addHeaders(getUrl(), headers);
        }
        return headers;
    }

    @Override
    protected Response<ImageResult> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        // decodeByteArray returns null for bytes it cannot decode. Both that case and a missing
        // body become a ParseError, so the listener only ever sees a decoded bitmap.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        }
        // The cache entry is built from the response's HTTP cache headers, which lets Volley's
        // cache keep the image.
        return Response.success(new ImageResult(bitmap, data), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ImageResult response) {
        listener.onResponse(response);
    }
}
