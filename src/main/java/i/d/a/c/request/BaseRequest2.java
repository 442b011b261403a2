/*
 * Base Volley request holding a mutable header map. The map is filled with JSON and platform
 * defaults at construction and returned as is from getHeaders.
 */
package i.d.a.c.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseRequest2<T> extends Request<T> {

    public HashMap<String, String> headers = new HashMap<>();

    public BaseRequest2(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        // Language code only, such as "fr" for a French locale.
        putHeader("Accept-Language", Locale.getDefault().getLanguage().replace("_", "-"));
        putHeader("Accept", "application/json");
        putHeader("Accept-Charset", "utf-8");
        putHeader("Content-Type", "application/json");
        putHeader("X-Mitanix-Platform", "android");
        putHeader("X-Mitanix-Version", "2.0.3");
    }

    /**
     * Overwrites any existing value; this is how callers replace the default Content-Type or add
     * the JWT after construction.
     */
    public void putHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers == null) headers = new HashMap<>();
        return headers;
    }
}
