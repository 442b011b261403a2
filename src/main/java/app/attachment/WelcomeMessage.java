package app.attachment;

import app.chat.adapter.DraftStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The welcome text of the chat source, taken from the "sourceInfo" object of the register
 * response. Listeners hear about each new value.
 */
public class WelcomeMessage {

    public interface WelcomeMessageListener {
        void onChanged(String welcomeMessage);
    }

    public final DraftStorage storage;
    public String welcomeMessage;
    public final List<WelcomeMessageListener> listeners = new ArrayList<>();

    public WelcomeMessage(DraftStorage storage) {
        this.storage = storage;
    }

    /**
     * Reads "welcomeMessage" from sourceInfo (absent or null clears it) and notifies every
     * listener.
     */
    public void update(JSONObject sourceInfo) {
        welcomeMessage = sourceInfo.isNull("welcomeMessage") ? null : sourceInfo.optString("welcomeMessage", null);
        for (WelcomeMessageListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(welcomeMessage);
        }
    }
}
