package mitanix.chat.image;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Loads images through the chat's Volley queue and keeps the results in a memory cache keyed by
 * URL.
 */
public class ImageLoader {

    public static class ImageLoaderConfig {
        public ImageRequest.HeaderSource headerSource;
    }

    /** The memory cache (an LruCache of URL to ImageResult). */
    public interface CacheRef {
        Object get(Object key);

        Object put(Object key, Object value);
    }

    /**
     * onResponse is first called at once with a null result when the image has to be fetched,
     * then with the loaded result; a cached image is delivered at once with isImmediate true.
     */
    public interface ImageLoadListener {
        void onErrorResponse(VolleyError error);

        void onResponse(ImageResult response, boolean isImmediate);
    }

    public final ImageLoaderConfig config;
    public final RequestQueue requestQueue;
    public final CacheRef cache;

    public ImageLoader(ImageLoaderConfig config, RequestQueue requestQueue, CacheRef cache) {
        this.config = config;
        this.requestQueue = requestQueue;
        this.cache = cache;
    }

    public void get(final String url, final ImageLoadListener listener) {
        ImageResult cached = (ImageResult) cache.get(url);
        if (cached != null) {
            listener.onResponse(cached, true);
            return;
        }
        listener.onResponse(null, true);

        ImageRequest request = new ImageRequest(url, config.headerSource,
                new Response.Listener<ImageResult>() {
                    @Override
                    public void onResponse(ImageResult response) {
                        cache.put(url, response);
                        listener.onResponse(response, false);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onErrorResponse(error);
                    }
                });
        requestQueue.add(request);
    }
}
