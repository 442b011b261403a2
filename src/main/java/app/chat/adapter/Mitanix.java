/*
 * Holds the single chat SDK session: a static instance created by setup, the app and user
 * settings, the API secret and the cached JWT. Setters that change what the server must know set
 * pendingUpdate and call scheduleDelayedUpdate, which posts pendingRunner to the main thread after
 * 500 ms. Once buildJwt yields a token, the runner registers through the messaging client and
 * bumps tokenVersion. Setters that change user claims clear jwtToken so the next buildJwt signs a
 * fresh token.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import fr.velbemex.compagnonpro.android.R;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.ChatUtils;
import com.bumptech.glide.Glide;
import i.d.a.c.capability.CapabilityChecks;
import app.attachment2.DelayedAction;
import app.attachment2.JwtUtils;

public class Mitanix {

    /**
     * Shared settings and clients, filled once by initialize and handed to the messaging client as
     * appInfo.
     */
    public static class MitanixConfig {
        public String packageName;
        public String appVersion;
        public MessagingClient apiClient;
        public ChatManager connection;
        public final SendOptions sendOptions = new SendOptions();

        public MitanixConfig() {}
    }

    /**
     * Options of the messages sent next; source 2 marks a reply from a notification.
     */
    public static class SendOptions {
        public int source;
    }

    public interface NotificationDisplayer {
        void displayNotification(Context context, String tag);
    }

    /**
     * Use the ChatListener to interact with the SDK and control what is being displayed
     */
    public static abstract class ChatListener {

        /**
         * Returns true unless overridden.
         *
         * @param msg the message for the notification
         * @return response
         */
        public boolean mitanixShouldDisplayNotificationWithText(Mitanix mitanix, String msg) {
            return true;
        }

        /**
         * getMethod finds the public method wherever it is declared, so the declaring class
         * differs from ChatListener only when a subclass redeclares it. Returns false if the
         * lookup fails.
         */
        public final boolean isMitanixShouldDisplayNotificationWithTextOverridden() {
            boolean isOverriden = false;
            try {
                isOverriden = !getClass().getMethod("mitanixShouldDisplayNotificationWithText", Mitanix.class, String.class).getDeclaringClass().equals(ChatListener.class);
            } catch (NoSuchMethodException e) {
                //ignore
            }
            return isOverriden;
        }

        public void mitanixChatDidReceiveNewMessages() {}

        public void onOpen(Mitanix mitanix) {}

        public void onClose(Mitanix mitanix) {}

        public void mitanixChatDidSendMessage() {}

        @Deprecated
        public void mitanixChatMessageSendFail(MessagingClient.ApiError e) {}

        public void mitanixDidBeginNetworkActivity(Mitanix mitanix) {}

        public void mitanixDidEndNetworkActivity(Mitanix mitanix) {}

    }

    public interface ChatDataSource {

    }

    /**
     * Domain names are lowercase letters and digits with inner hyphens and no dots. \A and \z
     * anchor the whole string, so find acts as a full match. For example, "my-site" passes, while
     * "My", "-a" and "a.b" fail.
     */
    public final Pattern domainPattern = Pattern.compile("\\A[a-z\\d]([a-z\\d\\-]*[a-z\\d])?\\z");
    /**
     * Host names are dot-separated labels of letters, digits and inner hyphens, anchored at both
     * ends. For example, "a.b-c.d" passes, while "a..b" and "-a.b" fail.
     */
    public final Pattern hostPattern = Pattern.compile("^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])$");

    public static Handler mainHandler; //lazy init

    public static Mitanix instance;
    public MitanixConfig config; //used by chatFragment to call into connection for all access

    /**
     * Set by configure, then replaced by setApiSecret with the hex SHA-256 of the secret. It goes
     * into the JWT claims.
     */
    public String apiKey;
    /**
     * A random UUID created once and kept in private shared preferences, so it survives restarts.
     * Reads and writes lock on this instance.
     */
    public String installationId;
    public String deviceToken;
    public String domainName;
    public String hostName;
    public String jwtToken;
    public String userId;
    public String userName;
    public JSONObject userExtra;

    /**
     * Raw secret bytes decoded from hex. buildJwt signs only when this is set.
     */
    public byte[] apiSecret;
    public JSONObject messageContext;
    public boolean autoRefresh = true;
    public boolean enabled = true;
    public boolean reportingEnabled;

    public ChatListener listener;           // Tell the app that things happened
    public boolean debugMode;
    public boolean messagesLoaded;

    public DelayedAction chatSession; // For delayed messages
    /**
     * Chat views that updateMessageViews refreshes and countVisibleMessages counts.
     * removeMessageView takes a view out.
     */
    public ArrayList<ChatFragment> messages;

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Sets up the shared image loader if it has not been set up yet.
     */
    public static void ensureInitialized(Context context) {
        Glide.get(context);
    }

    /**
     * Creates and initializes the instance only on the first call. Later calls ignore the context
     * and return the existing instance.
     */
    public static Mitanix setup(Context applicationContext) {
        if (instance == null) {
            instance = new Mitanix();
            instance.initialize(applicationContext);
        }
        return getInstance();
    }

    /**
     * Throws IllegalStateException until setup has run, so every caller of getInstance depends on
     * setup being called first.
     */
    public static Mitanix getInstance() {
        if (instance == null)
            throw new IllegalStateException("\"Mitanix.getInstance()\" cannot be called before \"Mitanix.setup()\" (Mitanix must be initialized)");

        return instance;
    }

    public static Mitanix getOrCreateInstance(Context applicationContext) {
        if (instance == null)
            setup(applicationContext);
        return instance;
    }

    /**
     * config must exist before apiClient and connection are built from it, and the client is then
     * linked back to this session and config. pendingUpdate is set but nothing is scheduled here,
     * so the first registration waits for a setter that calls scheduleDelayedUpdate.
     */
    private void initialize(Context applicationContext) {

        messages = new ArrayList<>();
        config = new MitanixConfig();

        config.packageName = applicationContext.getPackageName();

        CapabilityChecks.hasMapsKey(applicationContext);
        CapabilityChecks.hasCameraPermission(applicationContext);

        try {
            PackageInfo pInfo = applicationContext.getPackageManager().getPackageInfo(config.packageName, 0);
            config.appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Retrieve installation ID and create if needed
        synchronized (this) {
            // Uses the same lock buildJwt takes when reading installationId. The ID is read from
            // preferences first and generated only when none is stored, and apply writes it in the
            // background.
            if (installationId == null) {
                SharedPreferences preferences = applicationContext.getSharedPreferences("Mitanix_installationIdentifier", Context.MODE_PRIVATE);
                installationId = preferences.getString("Mitanix_installationIdentifier", null);
                if (installationId == null) {
                    installationId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("Mitanix_installationIdentifier", installationId);
                    editor.apply();
                }
            }
        }

        config.apiClient = new MessagingClient(applicationContext);
        config.connection = new ChatManager(applicationContext, config);
        pendingUpdate = true;

        config.apiClient.session = this;
        config.apiClient.appInfo = config;
    }

    /**
     * Does nothing when state is false. For each view, it reloads messages and scrolls to the end
     * when the last completely visible position is the last adapter index. stackFromEnd is turned
     * on only when it is off and the first child sits away from the top padding; otherwise it is
     * turned off. Empty lists keep their setting.
     */
    public void updateMessageViews(boolean state) {
        for (ChatFragment view : messages) {
            if (state) {
                view.refreshMessages(false);
                // keep the list at the bottom if the last item was visible
                if (view.layoutManager.findLastCompletelyVisibleItemPosition() == view.messageAdapter.getItemCount() - 1) {
                    view.messageList.scrollToPosition(view.messageAdapter.getItemCount() - 1);
                }
                if (view.messageAdapter.getItemCount() > 0) {
                    View firstChild = view.layoutManager.getChildAt(0);
                    if (firstChild != null && !view.layoutManager.getStackFromEnd() && firstChild.getY()
                            != view.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_view_padding_top)) {
                        view.layoutManager.setStackFromEnd(true);
                    } else {
                        view.layoutManager.setStackFromEnd(false);
                    }
                }
            }
        }
    }

    /**
     * True while the server has not been told about the latest settings. Only pendingRunner clears
     * it, and only once buildJwt returns a token.
     */
    public boolean pendingUpdate;

    /**
     * Configure the mitanix instance.
     *
     * @param deviceToken              device registrationToken
     * @param apiKey                   client API key
     * @param displayNotification      support for notification for mitanix app chat
     * @param apiSecret                api secret, hex-encoded
     * @param domain                   Mitanix domain, used when no host is given
     * @param host                     Mitanix host
     * @param messageContextString     message context as JSON
     * @param authenticationInfoString authentication info as JSON
     * @param userId                   client user id
     * @param userName                 client user name
     * @param jwt                      client jwt token
     */
    public void configure(String deviceToken, String apiKey, boolean displayNotification, String apiSecret, String domain, String host, String messageContextString, String authenticationInfoString, String userId, String userName, String jwt) {
        // A non-empty host takes precedence over domain, and domain is validated and stored only
        // when host is null or empty. An invalid value of either throws IllegalArgumentException
        // before any other setting is touched.
        if(host == null || host.isEmpty()){
            setDomainName(domain);
        }
        else{
            Matcher matcher = hostPattern.matcher(host);
            if(matcher.find()){
                // A changed host drops the connection's cached state. The same host again changes
                // nothing.
                if(hostName == null || !hostName.equals(host)) {
                    hostName = host;
                    pendingUpdate = true;
                    config.connection.clear();
                    scheduleDelayedUpdate();
                }
            }
            else{
                throw new IllegalArgumentException("Mitanix: Invalid hostName");
            }
        }

        setDeviceToken(deviceToken);
        // When apiSecret is non-empty, setApiSecret below replaces this key with the hash of the
        // secret.
        this.apiKey = apiKey;
        pendingUpdate = true;
        scheduleDelayedUpdate();

        // A missing secret is only logged and leaves any earlier secret in place. An odd-length
        // one makes setApiSecret throw.
        if (apiSecret == null || apiSecret.length() <= 0) {
            ChatUtils.logError("Error", "Invalid apiSecret");
        }
        else {
            setApiSecret(apiSecret);
        }

        // Malformed JSON is logged and skipped, so configure carries on. Null or empty strings
        // leave the current value.
        try {
            if(messageContextString != null && !messageContextString.equals(""))
                setMessageContextInfo(new JSONObject(messageContextString));
        } catch (JSONException e) {
            ChatUtils.logError("Error", "Invalid messageContext");
            e.printStackTrace();
        }

        try {
            if(authenticationInfoString != null && !authenticationInfoString.equals(""))
                setAuthenticationInfo(new JSONObject(authenticationInfoString));
        } catch (JSONException e) {
            ChatUtils.logError("Error", "Invalid authenticationInfo");
            e.printStackTrace();
        }

        // Both setters clear jwtToken, so the check below treats any non-null jwt as new.
        setUserId(userId);
        setUserName(userName);
        this.notifyOnMessage = displayNotification;

        // A new jwt replaces the user claims with the ones it carries
        if (jwt != null && (jwtToken == null || !jwtToken.equals(jwt))) {
            jwtToken = jwt;
            pendingUpdate = true;
            HashMap<String, Object> claims = JwtUtils.parseJwt(jwt);
            this.userId = (String) claims.get("userId");
            this.userName = (String) claims.get("userName");
            userExtra = (JSONObject) claims.get("extra");
            getUserName();
            config.connection.clear();
            scheduleDelayedUpdate();
        }
    }

    public boolean notifyOnMessage;

    /**
     * Decodes the hex secret and derives apiKey as the hex SHA-256 of the raw bytes, so the
     * 32-byte digest gives a 64-character key. Null, empty or odd-length input throws
     * IllegalArgumentException.
     */
    public void setApiSecret(String secret) {
        if (secret == null || secret.isEmpty() || secret.length() % 2 == 1)
            throw new IllegalArgumentException("Mitanix: Invalid apiSecret");

        apiSecret = ChatUtils.fromHex(secret);
        ChatUtils.fromHex(getApiSecretEncoded());
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(apiSecret);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String apiKeyComputed = ChatUtils.toHex(hash);
        this.apiKey = apiKeyComputed;
        pendingUpdate = true;
        scheduleDelayedUpdate();
    }


    /**
     * Get-er for the apiSecret
     *
     * @return the apiSecret hex-encoded, or { null } if the apiSecret is not set.
     */
    public String getApiSecretEncoded() {
        if (apiSecret != null)
            return ChatUtils.toHex(apiSecret);
        else
            return null;
    }

    /**
     * Falls back to the token stored under device_token in the connection's draft storage
     * preferences, with an empty string as the default.
     */
    public String getDeviceToken() {
        if (deviceToken == null || deviceToken.equals(""))
            deviceToken = config.connection.draftStorage.preferences.getString("device_token", "");
        return deviceToken;
    }

    public int tokenVersion;

    /**
     * Returns the cached token when there is one. Otherwise, with a secret set, it builds a JWT
     * from an HS256 header and claims holding the optional extra, userId and userName plus apiKey
     * and installationId. Each part is base64url-encoded, the parts are joined by dots, and the
     * result is signed with HMAC-SHA256 over the ASCII bytes. Without a secret it returns null.
     */
    public String buildJwt() {

        if (jwtToken == null && apiSecret != null) {

            JSONObject claims = new JSONObject();
            try {
                if (userExtra != null)
                    claims.put("extra", userExtra);
                if (userId != null)
                    claims.put("userId", userId);
                if (userName != null)
                    claims.put("userName", userName);

                claims.put("apiKey", apiKey);
                synchronized (this) {
                    claims.put("installationId", installationId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            byte[] secret = apiSecret;
            JSONObject header = new JSONObject();
            try {
                header.put("typ", "JWT");
                if (!header.has("alg")) {
                    header.put("alg", "HS256");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String unsignedToken = ChatUtils.base64UrlEncode(header.toString().getBytes()) + "."
                    + ChatUtils.base64UrlEncode(claims.toString().getBytes());

            byte[] signature;
            try {
                byte[] unsignedBytes = unsignedToken.getBytes(Charset.forName("US-ASCII"));
                String algorithm = header.getString("alg");
                if (algorithm.equals("HS256")) {
                    try {
                        Mac mac = Mac.getInstance("HmacSHA256");
                        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
                        signature = mac.doFinal(unsignedBytes);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        signature = null;
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                        signature = null;
                    }
                } else if (algorithm.equals("HS512")) {
                    // HS512 signing is not supported
                    signature = null;
                } else {
                    signature = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                signature = null;
            }
            // A failed signature leaves jwtToken null, so the next call tries again.
            jwtToken = signature != null ? unsignedToken + "." + ChatUtils.base64UrlEncode(signature) : null;

        }
        return jwtToken;
    }

    /**
     * Runs on the main thread. Each post may run it, but pendingUpdate lets only the first run
     * after a change register, and runs while buildJwt still returns null do nothing.
     */
    private final Runnable pendingRunner =  new Runnable() {
        @Override
        public void run() {
            if (pendingUpdate && buildJwt() != null) {
                pendingUpdate = false;
                tokenVersion = tokenVersion + 1;
                config.apiClient.register(null);
            }
        }
    };

    /**
     * Posts the pending registration on the main thread after a short delay.
     */
    public final void scheduleDelayedUpdate() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        // Earlier posts are not removed, so several calls in a row queue several runs, which
        // pendingUpdate reduces to one registration.
        mainHandler.postDelayed(pendingRunner, 500);
    }

    /**
     * Set message context, in json format.
     * set null to remove message context
     * @param message_context Message context
     */
    public void setMessageContextInfo(JSONObject message_context) {
        // Keys are only checked for warnings. The object is stored whatever keys it has, and
        // nothing is scheduled.
        validateExtraKeys("messageContextInfo", message_context);
        messageContext = message_context;
    }

    /**
     * Set user authenticationInfo, in json format.
     * It is sent as the "extra" claim of the jwt.
     * set null to remove user context
     *
     * @param userContext
     */
    public void setAuthenticationInfo(JSONObject userContext) {
        // Becomes the extra claim, so the cached JWT is dropped and a new registration is
        // scheduled.
        validateExtraKeys("authenticationInfo", userContext);
        userExtra = userContext;
        jwtToken = null;
        pendingUpdate = true;
        scheduleDelayedUpdate();
    }

    /**
     * Reads the count held by the connection's user store, which SuccessAdapter refreshes from
     * server results.
     */
    public int getUnreadCount() {
        return config.connection.userStore.unreadCount;
    }

    /**
     * Warns about keys that are blank or contain a dot or a dollar sign, such as "a.b", but never
     * rejects the object. Null input is accepted.
     */
    public final void validateExtraKeys(String context, JSONObject json) {
        if (json == null) return;

        for(Iterator<String> iter = json.keys(); iter.hasNext();) {
            String key = iter.next();
            if (key.trim().isEmpty() || key.contains(".") || key.contains("$")) {
                ChatUtils.warn("invalid " + context+ " key: " + key);
            }
        }
    }

    /**
     * A changed domain clears the connection and sets pendingUpdate but schedules nothing itself;
     * configure schedules right after calling this.
     */
    public final void setDomainName(String domainName) {
        if (domainName == null)
            throw new IllegalArgumentException("Mitanix: Invalid domainName");
        Matcher matcher = domainPattern.matcher(domainName);
        if(matcher.find()) {
            if (this.domainName == null || !this.domainName.equals(domainName)) {
                this.domainName = domainName;
                pendingUpdate = true;
                config.connection.clear();
            }

        }
        else{
            throw new IllegalArgumentException("Mitanix: Invalid domainName");
        }
    }

    /**
     * An unchanged token changes nothing. Otherwise it is stored, an update is scheduled, and
     * getDeviceToken replaces a null or empty value with the stored one or an empty string.
     */
    public void setDeviceToken(String deviceToken) {
        if (this.deviceToken != null && this.deviceToken.equals(deviceToken)) {
            this.deviceToken = deviceToken;
        }
        else {
            this.deviceToken = deviceToken;
            pendingUpdate = true;
            getDeviceToken();
            scheduleDelayedUpdate();
        }
    }

    /**
     * Unlike setUserName, this also clears the connection's cached state.
     */
    public void setUserId(String userId){
        this.userId = userId;
        jwtToken = null;
        pendingUpdate = true;
        config.connection.clear();
        scheduleDelayedUpdate();
    }

    public void setUserName(String userName){
        this.userName = userName;
        jwtToken = null;
        pendingUpdate = true;
        getUserName();
        scheduleDelayedUpdate();
    }

    /**
     * Turns a null name into an empty string, so it never returns null.
     */
    public String getUserName() {
        if (userName == null)
            userName = "";
        return userName;
    }

    /**
     * Returns the id of the deprecated string resource named by key if the app still defines it, else defaultId.
     */
    public int resolveStringResource(Context context, String key, int defaultId) {
        // getIdentifier returns 0 when the app has no string with the legacy name. When the app
        // does define one, such as permission_explanation_title, that string wins over the rc_
        // default and a deprecation warning is logged.
        if (context.getResources().getIdentifier(key, "string", context.getPackageName()) != 0) {
            ChatUtils.warn(key + " key is deprecated, please use rc_" + key);
            return context.getResources().getIdentifier(key, "string", context.getPackageName());
        }
        return defaultId;
    }

    public void removeMessageView(ChatFragment view) {
        if (messages.contains(view))
            messages.remove(view);
    }

    public final int countVisibleMessages() {

        int num = 0;
        Iterator<ChatFragment> iterator = messages.iterator();
        while (iterator.hasNext()) {
            ChatFragment view = iterator.next();
            if (view.isChatVisible()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Receives the unread count or the API error from SuccessAdapter through ResultAdapter.
     */
    public static interface ChatResultListener {
        void onSuccess(int unreadCount);
        void onError(MessagingClient.ApiError error);
    }

}
