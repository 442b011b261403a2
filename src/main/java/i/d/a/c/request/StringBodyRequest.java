/*
 * Volley request whose body is a string sent as UTF-8 JSON, and whose parsed result goes straight
 * to a single listener.
 */
package i.d.a.c.request;

import android.util.Log;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class StringBodyRequest<T> extends BaseRequest2<T> {

    public static final String CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    public final Response.Listener<T> listener;
    public final String body;


    public StringBodyRequest(int method, String url, String body,
                             Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
    }

    @Override
    public void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        try {
            // Encoded on each call. A null body means none, and an encoding failure logs and also
            // yields no body.
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            Log.wtf("Volley", String.format(Locale.US, "Unsupported Encoding while trying to get the bytes of %s using %s",
                    body, "utf-8"));
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    /**
     * The older Volley body methods mirror getBody and the content type, so either path sends the
     * same bytes.
     */
    @Override
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    public String getPostBodyContentType() {
        return CONTENT_TYPE;
    }

}
