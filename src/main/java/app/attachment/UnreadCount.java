package app.attachment;

import app.chat.adapter.DraftStorage;

import org.json.JSONObject;

/**
 * The number of agent messages the user has not read yet, as last reported by the server
 * (register, messages and mark_messages responses, and chat pushes).
 */
public class UnreadCount {
    public final DraftStorage storage;
    public int unreadCount;

    public UnreadCount(DraftStorage storage) {
        this.storage = storage;
    }

    /**
     * Takes the count from the "unreadCount" key; a JSON without it leaves the count unchanged.
     * The second argument is not used.
     */
    public void update(JSONObject json, Object unused) {
        if (json != null && json.has("unreadCount")) {
            unreadCount = json.optInt("unreadCount", unreadCount);
        }
    }
}
