/*
 * Talks to the chat messaging API over a single-thread Volley queue: it registers the device,
 * sends messages as multipart posts and loads attachment previews through an image loader on the
 * same queue. The state field tracks registration: 0 none, 1 in flight, 2 registered. Work that
 * arrives before registration or while offline waits in pendingRequests, and drainQueue releases
 * it one item at a time; drainQueue also re-registers when state is back at 0.
 * finishNetworkActivity closes each request by optionally draining and then telling the session
 * listener, pairing with the begin notice sent by ObservingRequestQueue. The session and appInfo
 * fields must be set before any request is built.
 */
package app.chat.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import app.chat.ChatUtils;
import fr.velbemex.compagnonpro.network.Hosts;
import app.attachment.Attachment;
import app.attachment.Message;
import app.attachment.UnreadCount;
import app.attachment2.BitmapSizer;
import mitanix.chat.image.ImageLoader;
import mitanix.chat.image.ImageRequest;
import mitanix.chat.image.ImageResult;
import i.d.a.c.request.BaseRequest2;
import i.d.a.c.request.JsonObjectRequest;
import i.d.a.c.request.ObservingRequestQueue;
import i.d.a.c.request.RequestDelegate;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagingClient {

    /**
     * Must be assigned before any request: buildUrl, register, sendMessage and the queue's add all
     * dereference it.
     */
    public Mitanix session;
    public Mitanix.MitanixConfig appInfo;
    public ImageLoader mediaLoader;
    public RequestQueue requestQueue;
    /**
     * Registration state: 0 unregistered, 1 register request in flight, 2 registered. Only 2 lets
     * new or queued work run.
     */
    public int state;
    /**
     * Last result of updateConnectivity, refreshed before each run-or-queue decision.
     */
    public boolean connected;
    /**
     * Preview retries, counted across every preview of this client; PreviewCallback resets it when
     * it gives up.
     */
    public int retryCount = 0;
    public int failureCount = 0;
    public final Context context;
    /**
     * FIFO of deferred work. drainQueue takes from the head, one task per call.
     */
    public List<Runnable> pendingRequests;
    /**
     * Static, so shared by every client. Register and sendMessage responses overwrite it, and
     * while it is false, register and requestPreview answer "Source disabled" without sending
     * anything.
     */
    public static boolean active = true;

    public MessagingClient(Context context) {
        this.context = context;
        // Runs first so that connected holds a real value before any request is attempted.
        this.updateConnectivity();
        Context appContext = context.getApplicationContext();

        // One network thread, so requests are sent one at a time. The disk cache lives in a
        // "volley" folder under the app cache dir, and QueueDelegate gives the queue a way back to
        // this client.
        ObservingRequestQueue requestQueue = new ObservingRequestQueue(
                new DiskBasedCache(
                        new File(appContext.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()),
                1, new QueueDelegate(this));

        requestQueue.start();
        this.requestQueue = requestQueue;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int bitmapWidth = dm.widthPixels;
        int bitHeight = dm.heightPixels;
        // Size budget taken from the screen: a 1080 x 1920 display gives 1080*1920*4*3 =
        // 24,883,200, which is handed to BitmapSizer below.
        int DiskBitmapFilesLimit = bitmapWidth * bitHeight * 4 * 3;

        pendingRequests = new LinkedList<Runnable>();

        ImageLoader.ImageLoaderConfig loaderConfig = new ImageLoader.ImageLoaderConfig();
        // An empty anonymous HeaderSource that adds nothing of its own.
        loaderConfig.headerSource = new ImageRequest.HeaderSource() {};

        mediaLoader = new ImageLoader(loaderConfig, requestQueue, new BitmapSizer(DiskBitmapFilesLimit));
    }

    /**
     * Writes one multipart/form-data part into out: an optional CRLF separator, the boundary line,
     * a Content-Disposition with name ("file" when null) and, for a non-empty fileName, a
     * filename, then the content type and a blank line. With data null, the part body is json's
     * text; otherwise it is the raw bytes and json is ignored. fileName must be non-null; pass ""
     * to omit it. No closing boundary is written here, so the caller must end the stream itself,
     * as sendMessage does.
     */
    public final void writeMultipartPart(JSONObject json, ByteArrayOutputStream out, byte[] data, String name, String contentType, String fileName, boolean leadingNewline) throws IOException {
        String format = String.format("%s--%s\r\nContent-Disposition: form-data; name=\"%s\"%s\r\nContent-Type: %s\r\nContent-Transfer-Encoding: binary\r\n\r\n",
                leadingNewline ? "\r\n" : "", "DMXMultipart83c4lq15a4Snje4na2h5kqt8lqr97sp219",
                name == null ? "file" : name,
                fileName.length() > 0 ? String.format("; filename=\"%s\"", fileName) : "", contentType);
        if (data == null) {
            out.write((format + json).getBytes(Charset.forName("UTF-8")));
            return;
        }
        out.write(format.getBytes(Charset.forName("UTF-8")));
        out.write(data);
    }

    public final String buildUrl(String path) {
        String hostName = this.session.hostName;

        Mitanix session = this.session;

        if (hostName == null) {
            hostName = session.domainName + ".messaging.example";
        }
        // The host setting stays a bare host; the stand-in setting (Hosts) may point it elsewhere.
        return Hosts.url(String.format("https://%s/api/%s%s", hostName, "1.0", path));
    }

    /**
     * Logs and reports a local status-0 error instead of sending anything. The body is parsed by
     * ApiError(int, String), so the callback sees both error and localizedError as "Source
     * disabled". A null callback is allowed; a non-null callback that is not a SimpleCallback is
     * cast to SendCallback, so it must implement one of the two.
     */
    public final <T> void notifyDisabled(T callback, String endpoint) {
        ChatUtils.log("Request \"/" + endpoint + "\" Error: 0 and Source disabled");
        if (callback != null) {
            if (callback instanceof MessagingClient.SimpleCallback)
                ((MessagingClient.SimpleCallback) callback).onError(
                        new MessagingClient.ApiError(0,
                                "{\"error\":\"Source disabled\", \"localizedError\":\"Source disabled\"}"));
            else
                ((SendCallback) callback).onError(
                        new MessagingClient.ApiError(0,
                                "{\"error\":\"Source disabled\", \"localizedError\":\"Source disabled\"}"));
        }
    }

    /**
     * Runs the task now only when registered, online and nothing is already waiting, so new work
     * never overtakes queued work. Otherwise the callback gets onEnd and the task waits in
     * pendingRequests. Nothing here starts a drain or a registration, so the task runs only when a
     * later drainQueue reaches it.
     */
    public final void runOrQueue(Runnable runnableTask, SendCallback<ImageResult> sendCallback) {
        this.updateConnectivity();
        boolean run = (this.state == 2 && this.connected) && this.pendingRequests.isEmpty();
        if (run) {
            runnableTask.run();
        } else {
            if (sendCallback != null) {
                sendCallback.onEnd();
            }
            this.pendingRequests.add(runnableTask);
        }
    }

    /**
     * Preview loads go through runOrQueue as PreviewTask runnables, and PreviewCallback calls back
     * here to retry.
     */
    public void requestPreview(Attachment attachment, SendCallback<ImageResult> callback) {
        if (!MessagingClient.active) {
            notifyDisabled(callback, "previewURL");
        } else {
            PreviewTask previewTask = new PreviewTask(this, attachment, callback);
            runOrQueue(previewTask, callback);
        }
    }

    /**
     * Sets connected from the active network's isConnected; no active network counts as offline.
     */
    public void updateConnectivity() {
        boolean connected = false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            connected = true;
        }
        this.connected = connected;
    }

    /**
     * Posts device and app details to /register (Volley method 1 is POST). State is 0 while the
     * body is built and 1 just before submit, so drainQueue does not start a second registration
     * while this one is in flight. On success, the response updates the user and session stores
     * and the shared active flag, state becomes 2 and queued work is released. On failure, state
     * returns to 0.
     */
    public void register(SimpleCallback<JSONObject> callback) {
        if (!MessagingClient.active) {
            // The caller's callback hears "Source disabled" while disabled.
            notifyDisabled(callback, "register");
        } else {
            this.state = 0;
            JSONObject jsonObject = new JSONObject();

            try {
                // An empty device token or user name is left out of the body rather than sent
                // blank.
                if (!this.session.getDeviceToken().isEmpty()) {
                    jsonObject.put("deviceToken", this.session.getDeviceToken());
                }
                if (!this.session.getUserName().isEmpty()) {
                    jsonObject.put("userName", this.session.getUserName());
                }

                // Reads as "MANUFACTURER MODEL; RELEASE", built from the Build fields.
                jsonObject.put("deviceInfo", String.format("%s %s; %s",
                        Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE));
                jsonObject.put("appId", this.appInfo.packageName);
                jsonObject.put("appVersion", this.appInfo.appVersion);

            } catch (JSONException e) {
                // A JSON failure is only logged; the request still goes out with whatever fields
                // were already set.
                e.printStackTrace();
            }

            JsonObjectRequest request =
                    new JsonObjectRequest(1,
                            this.buildUrl("/register"), jsonObject,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    JSONObject obj = response;
                                    ChatUtils.log("Register: success: " + obj);
                                    UnreadCount unreadCount = session.config.connection.userStore;

                                    Objects.requireNonNull(Mitanix.getInstance());

                                    unreadCount.update(obj, null);

                                    // sourceInfo is optional; when it is present, it refreshes the
                                    // session store.
                                    if (obj.has("sourceInfo")) {
                                        try {
                                            JSONObject sourceInfoObj = obj.getJSONObject("sourceInfo");
                                            session.config.connection.sessionStore.update(sourceInfoObj);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // A response without active leaves the shared flag unchanged.
                                    if (obj.has("active")) {
                                        try {
                                            active = obj.getBoolean("active");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // drainQueue runs here and again inside
                                    // finishNetworkActivity(true) below, so up to two queued tasks
                                    // start after a successful registration.
                                    state = 2;
                                    drainQueue();

                                    finishNetworkActivity(MessagingClient.this, true);
                                    if (callback != null)
                                        callback.onResult(obj);
                                }},
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // Back to unregistered, so the next drainQueue calls register
                                    // again.
                                    state = 0;

                                    if (volleyError != null && volleyError.networkResponse != null) {
                                        ChatUtils.log("Register: failed: " + volleyError.networkResponse.statusCode + " and " + new String(volleyError.networkResponse.data));
                                    }
                                    finishNetworkActivity(MessagingClient.this, false);

                                    if (callback != null)
                                        callback.onError(MessagingClient.ApiError.fromVolleyError(volleyError));
                                }
                            });
            this.state = 1;
            this.submitRequest(request);
        }
    }

    /**
     * Builds the message JSON, wraps it with the attachment bytes in a multipart body and posts it
     * to /messages. Failures go to MessageErrorHandler, which may call this method again for the
     * same message.
     */
    public void sendMessage(Message message,
                            final SimpleCallback<JSONObject> callback) {
        JSONObject jsonObject = new JSONObject();
        // Captured now so the success handler can tell whether the session's context changed while
        // the request was in flight.
        final JSONObject context = this.session.messageContext;

        try {
            jsonObject.put("uuid", message.uuid);
            jsonObject.put("sender", message.sender);

            if (message.text != null && !message.text.isEmpty()) {
                jsonObject.put("text", message.text);
            }

            if (message.location != null) {
                jsonObject.put("location", message.location.toJson());
            }

            // Only attachment uuids go into the JSON; their bytes follow as separate parts below.
            if (message.attachments.size() > 0) {
                jsonObject.put("attachments", message.attachments.toJsonUuidArray());
            }

            JSONObject messageContext = this.session.messageContext;
            if (messageContext != null) {
                jsonObject.put("context", messageContext);
            }

            // Reply fields are added only when source and tag are both non-empty; either one alone
            // is dropped.
            if (message.source != null && message.source.length() > 0 && message.tag != null && message.tag.length() > 0) {
                jsonObject.put("structured_reply_uuid", message.source);
                jsonObject.put("in_reply_to_uuid", message.tag);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // The first part, named "message", carries the JSON with no filename and no leading
            // CRLF.
            this.writeMultipartPart(jsonObject, stream, null, "message", "application/json", "", false);
            if (message.attachments.size() > 0) {
                for (Attachment attachment : message.attachments.items) {
                    byte[] bytes = attachment.data;
                    // Attachments without data are referenced by uuid in the JSON but get no part.
                    // Each written part uses the attachment uuid as both its name and its
                    // filename.
                    if (bytes != null) {
                        this.writeMultipartPart(jsonObject, stream, bytes, attachment.uuid, attachment.contentType, attachment.uuid, true);
                    }
                }
            }
            // The closing boundary ends the multipart body.
            stream.write(String.format("\r\n--%s--", "DMXMultipart83c4lq15a4Snje4na2h5kqt8lqr97sp219")
                    .getBytes(Charset.forName("UTF-8")));
            BaseRequest2<JSONObject> jsonObjectRequest =
                    new JsonObjectRequest(1, this.buildUrl("/messages"), jsonObject,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    ChatUtils.log("Request \"/sendMessages\" success: " + response);
                                    // A response without active counts as true, which re-enables
                                    // every client.
                                    MessagingClient.active = response.optBoolean("active", true);
                                    finishNetworkActivity(MessagingClient.this, true);
                                    if (context != null) {
                                        JSONObject currentContext = MessagingClient.this.session.messageContext;
                                        // Clears the session context only if it still matches the
                                        // one sent, compared as JSON text, so a context set
                                        // mid-flight survives.
                                        if (currentContext != null && currentContext.toString().equals(context.toString())) {
                                            MessagingClient.this.session.setMessageContextInfo(null);
                                        }
                                    }
                                    callback.onResult(response);
                                }
                            }, new MessageErrorHandler(this, message, callback)) {

                                @Override
                                public byte[] getBody() {
                                    // The multipart stream replaces the JSON string body that
                                    // JsonObjectRequest would otherwise send.
                                    return stream.toByteArray();
                                }
                            };

            jsonObjectRequest.putHeader("Accept-Encoding", "gzip,deflate");
            // Replaces the application/json Content-Type default set by BaseRequest2 with the
            // multipart boundary.
            jsonObjectRequest.putHeader("Content-Type", "multipart/form-data; boundary=DMXMultipart83c4lq15a4Snje4na2h5kqt8lqr97sp219");

            ChatUtils.log("Request \"/sendMessages\" sent !");
            updateConnectivity();

            // Online, the request goes through the registration check in sendOrQueue. Offline, it
            // is submitted directly, and its failure reaches MessageErrorHandler, which retries
            // no-connection errors (status -3) after a delay.
            if (this.connected)
                sendOrQueue(jsonObjectRequest, callback);
            else {
                if (callback != null)
                    callback.onStart();
                this.submitRequest(jsonObjectRequest);
            }

        } catch (IOException e) {
            // A failed write to the body stream is reported as status -4.
            ChatUtils.log("Request \"/sendMessages\" failed ! " + e.getLocalizedMessage());
            callback.onError(new MessagingClient.ApiError(-4, e.getLocalizedMessage(), e.getLocalizedMessage()));
        }
    }

    /**
     * Always signals onStart first. When registered, online and the queue is empty, the request is
     * submitted at once. When registered but work is waiting, it joins the tail and one head item
     * is drained, which keeps order. When not ready, it waits wrapped in a DeferredImageLoad
     * runnable, and onEnd tells the caller nothing is in flight yet.
     */
    public final void sendOrQueue(BaseRequest2<?> request,
                                  SimpleCallback<?> callback) {
        if (callback != null)
            callback.onStart();
        this.updateConnectivity();
        boolean ready = this.state == 2 && this.connected;
        if (ready) {
            if (this.pendingRequests.isEmpty()) {
                this.submitRequest(request);
            } else {
                if (callback != null)
                    callback.onEnd();
                DeferredImageLoad deferred = new DeferredImageLoad(this, request);
                this.pendingRequests.add(deferred);
                this.drainQueue();
            }
        } else {
            if (callback != null)
                callback.onEnd();
            DeferredImageLoad deferred = new DeferredImageLoad(this, request);
            this.pendingRequests.add(deferred);
        }
    }

    /**
     * Called when a request ends. With drain true it first starts the next queued task, one per
     * call, then tells the session listener that activity ended, matching the begin notice from
     * ObservingRequestQueue.add.
     */
    public static void finishNetworkActivity(MessagingClient messagingClient, boolean drain) {
        if (drain) {
            messagingClient.drainQueue();
        }
        Mitanix session = messagingClient.session;
        Mitanix.ChatListener chatListener = session.listener;
        if (chatListener != null) {
            chatListener.mitanixDidEndNetworkActivity(session);
        }
    }

    /**
     * In state 1 nothing happens; the queue waits for the register response to release it.
     */
    public final void drainQueue() {
        if (this.pendingRequests == null) {
            return;
        }
        int state = this.state;
        if (state == 2) {
            if (this.pendingRequests.size() > 0) {
                Runnable request = this.pendingRequests.get(0);
                // Removed before run, so if the task comes back into drainQueue it finds the next
                // item, not this one.
                this.pendingRequests.remove(0);
                request.run();
            }
        } else if (state == 0) {
            this.register(null);
        }
    }

    /**
     * Every request skips the response cache and is tagged with this client, so Volley can cancel
     * all of this client's requests by that tag. It also gets a 30 s initial timeout, up to 3
     * retries and a backoff multiplier of 1.
     */
    public final void submitRequest(BaseRequest2<?> baseRequest) {
        baseRequest.setShouldCache(false);
        baseRequest.setTag(this);

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 3, 1f);
        baseRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(baseRequest);
    }

    /**
     * Uniform error handed to callbacks. Status is the HTTP code when the server answered, or a
     * local code: -1 no response, -2 timeout, -3 no connection, -4 body write failure in
     * sendMessage, 0 client disabled.
     */
    public static class ApiError {
        public int status;
        public String error;
        public String localizedError;

        public ApiError(int status, String error, String localizedError) {
            this.status = status;
            this.error = error;
            this.localizedError = localizedError;
        }

        /**
         * Compares exact Volley class names, so subclasses of those errors fall to -1. When there
         * is a response, its body is decoded as text and parsed by the two-argument constructor.
         */
        public static ApiError fromVolleyError(VolleyError networkError) {
            ApiError apiError;
            NetworkResponse networkResponse = networkError.networkResponse;
            if (networkResponse == null) {
                int code = -1;
                if (networkError.getClass().getName().equals("com.android.volley.NoConnectionError")) {
                    code = -3;
                } else if (networkError.getClass().getName().equals("com.android.volley.TimeoutError")) {
                    code = -2;
                }
                apiError = new ApiError(code, "", "");
            } else {
                apiError = new ApiError(networkResponse.statusCode, new String(networkError.networkResponse.data));
            }

            ChatUtils.log("Request Error:" + apiError.status + " and " + apiError.error + " and " + apiError.localizedError);
            return apiError;
        }

        /**
         * Reads error, localizedError and status from a JSON body, and a status field in the body
         * wins over the HTTP code. Missing keys become empty strings. A non-JSON body, such as
         * status 502 with "Bad Gateway", keeps 502, puts the raw text in error and leaves
         * localizedError empty.
         */
        public ApiError(int status, String jsonError) {
            String error;
            String localizedError;
            try {
                JSONObject json = new JSONObject(jsonError);
                if (json.has("error")) {
                    error = json.getString("error");
                } else {
                    error = "";
                }

                if (json.has("localizedError")) {
                    localizedError = json.getString("localizedError");
                } else {
                    localizedError = "";
                }

                if (json.has("status")) {
                    this.status = Integer.parseInt(json.getString("status"));
                } else {
                    this.status = status;
                }

                this.error = error;
                this.localizedError = localizedError;

            } catch (JSONException e) {
                this.status = status;
                this.error = jsonError;
                this.localizedError = "";
            }
        }
    }

    /**
     * Here onStart marks a request being accepted and onEnd marks it being deferred; the outcome
     * arrives through onResult or onError.
     */
    public interface SimpleCallback<T> {
        void onStart();

        void onEnd();

        void onResult(T t);

        void onError(ApiError apiError);
    }

    /**
     * Same shape as SimpleCallback, but onResult also says whether the result came from the image
     * cache.
     */
    public interface SendCallback<T> {
        void onStart();

        void onEnd();

        void onResult(T t, boolean fromCache);

        void onError(ApiError apiError);
    }

    // Lets the request queue reach this client's session.
    public static final class QueueDelegate implements RequestDelegate {
        /**
         * Kept so ObservingRequestQueue can read client.session on each add.
         */
        public final MessagingClient client;

        public QueueDelegate(MessagingClient client) {
            this.client = client;
        }
    }

}
