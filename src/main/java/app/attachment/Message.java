/*
 * Holds one chat message and builds it from one of three sources: a push bundle whose appdata JSON
 * uses short keys, locally composed input, or a stored JSON record paired with an optional avatar
 * object. toJson writes the long-key form that the JSON-object constructor reads back, apart from
 * the avatar, which that constructor takes as a separate object; MessagePage uses it when saving.
 * Parse failures are caught and printed, leaving a partly filled object rather than throwing.
 */
package app.attachment;

import android.os.Bundle;

import app.chat.ChatUtils;
import mitanix.chat.image.ImageResult;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    public String uuid;
    public String sender;
    public String userName;
    public Long date;
    public String text;
    public String filename;
    public AttachmentList attachments;
    public PlaceLocation location;
    public String contentType;
    public boolean trusted;
    public int revision;
    public boolean hasAttachments;
    public boolean hasAvatar;
    public boolean isRead;
    public boolean syncedWithServer;
    public boolean failed;
    public Attachment avatar;
    public AttachmentList structuredAttachments;
    public StructuredMessage structuredContent;
    public boolean structured;
    /** Structured reply sent with the message: the chosen option (structured_reply_uuid) and the
     * message it answers (in_reply_to_uuid). */
    public String source;
    public String tag;

    /**
     * Parses a push payload and accepts it only when appdata has type "m" and a uuid; otherwise
     * the constructor returns early and fields such as uuid, sender and text stay at their
     * defaults.
     */
    public Message(Bundle bundle) {
        String appData = bundle.getString("appdata");

        ChatUtils.debug("appDataString: " + appData +
                (bundle.containsKey("alert") ? " and alert: " + bundle.getString("alert") : ""));

        try {
            JSONObject jsonObject = new JSONObject(appData);

            String type = jsonObject.getString("t");
            if (!type.equals("m")) {
                return;
            }
            if (!jsonObject.has("uuid")) {
                return;
            }

            // optBoolean yields false when structured is absent.
            structured = jsonObject.optBoolean("structured");

            String sender = null;
            // A missing s counts as an agent message, while an unknown code aborts the parse with
            // sender left null.
            String senderKey = "a";
            if (jsonObject.has("s")) {
                senderKey = jsonObject.getString("s");
            }

            switch (senderKey) {
                case "a":
                    sender = "agent";
                    break;
                case "u":
                    sender = "user";
                    break;
                case "s":
                    sender = "system";
                    break;
                default:
                    return;
            }

            this.sender = sender;
            if (jsonObject.has("u")) {
                userName = jsonObject.getString("u");
            }

            uuid = jsonObject.getString("uuid");
            // The text comes from the bundle's alert, else from the alert inside the aps JSON
            // string, else an empty string.
            if (bundle.containsKey("alert")) {
                text = bundle.getString("alert");
            } else if (bundle.containsKey("aps")) {
                text = new JSONObject(bundle.getString("aps")).getString("alert");
            } else {
                text = "";
            }

            // tr and d are required: getBoolean and getLong throw when they are absent, and the
            // catch then leaves attachments null and the later flags unset.
            trusted = jsonObject.getBoolean("tr");
            date = jsonObject.getLong("d");
            if (jsonObject.has("a")) {
                hasAttachments = jsonObject.getBoolean("a");
            }
            // Only whether avatar_url is non-empty is kept; optString gives an empty string when
            // it is missing, and the URL itself is not stored.
            hasAvatar = !jsonObject.optString("avatar_url").isEmpty();
            attachments = new AttachmentList();
            // A pushed message starts unsynced, so a later server copy with the same uuid can
            // replace it in MessagePage.updateMessage.
            syncedWithServer = false;
            failed = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isRead = false;
    }

    /**
     * Builds an outgoing message with a random uuid and the date in whole Unix seconds, e.g.
     * 12345678 ms gives 12345; it gets one attachment only when the image result has data. It is
     * marked read and unsynced, so MessagePage.findInsertPosition places it at the page end when
     * the sender is "user".
     */
    public Message(String text, ImageResult result, String id, PlaceLocation placeLocation, String sender) {
        uuid = UUID.randomUUID().toString();
        this.sender = sender;
        this.text = text != null ? text : "";
        this.date = new Date().getTime() / 1000;
        this.userName = "";
        this.attachments = new AttachmentList();
        if (result != null && result.hasData()) {
            Attachment attachment = new Attachment(result, id);
            this.attachments.items.add(attachment);
            hasAttachments = true;
        } else {
            hasAttachments = false;
        }
        if (placeLocation != null) {
            location = placeLocation;
        }
        isRead = true;
        syncedWithServer = false;
        failed = false;
    }

    /**
     * Restores a message from JSON; when the second object is not null it becomes the avatar, with
     * its previewUrl set to its dataUrl. Structured attachments are parsed first so that they can
     * be handed to the StructuredMessage.
     */
    public Message(JSONObject jsonObject, JSONObject jsonObject2) {
        attachments = new AttachmentList();
        structuredAttachments = new AttachmentList();
        try {
            if (jsonObject.has("userName"))
                userName = jsonObject.getString("userName");
            if (jsonObject2 != null) {
                avatar = new Attachment(jsonObject2);
                avatar.previewUrl = avatar.dataUrl;
            }

            JSONArray jsonArray = jsonObject.optJSONArray("structured_attachments");
            if (jsonArray != null) {
                structuredAttachments.fromJsonArray(jsonArray);
            }

            JSONObject jsonObject1 = jsonObject.optJSONObject("structured_content");
            if (jsonObject1 != null) {
                structuredContent = new StructuredMessage(jsonObject1, structuredAttachments);
            }

            if (jsonObject.has("uuid")) {
                uuid = jsonObject.getString("uuid");
            }
            if (jsonObject.has("sender")) {
                sender = jsonObject.getString("sender");
            }
            if (jsonObject.has("date")) {
                date = jsonObject.getLong("date");
            }
            // A missing or JSON-null text becomes an empty string, which keeps the text
            // comparisons in MessageList from meeting null.
            if (jsonObject.has("text") && !jsonObject.isNull("text")) {
                // Encodes the text with the platform default charset and decodes the bytes as
                // UTF-8.
                this.text = new String(jsonObject.getString("text").getBytes(), "UTF-8");
            } else {
                this.text = "";
            }
            if (jsonObject.has("userName")) {
                userName = jsonObject.getString("userName");
            }

            if (jsonObject.has("location") && !jsonObject.isNull("location")) {
                location = new PlaceLocation(jsonObject.getJSONObject("location"));
            }

            // hasAttachments follows the parsed count, so an empty attachments array gives false.
            if (jsonObject.has("attachments")) {
                attachments.fromJsonArray(jsonObject.getJSONArray("attachments"));

                hasAttachments = attachments.size() > 0;
            } else {
                hasAttachments = false;
            }
            // A missing local_is_read means unread, while a missing synced_with_server means
            // synced, so records without local flags count as server copies.
            isRead = jsonObject.has("local_is_read") && jsonObject.getBoolean("local_is_read");
            syncedWithServer = !jsonObject.has("synced_with_server") || jsonObject.getBoolean("synced_with_server");

        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public boolean hasLocation() {
        return location != null;
    }

    public boolean isFromUser() {
        // Compares with the literal "user", which the bundle constructor assigns for sender code
        // u.
        return this.sender.equals("user");
    }

    /**
     * Writes the keys the JSON-object constructor reads; structured_content is not written, so a
     * round trip keeps the structured attachments but not the structured message.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid);
            json.put("sender", sender);
            json.put("date", date);
            json.put("text", text);
            json.put("userName", userName);
            json.put("attachments", attachments.toJsonArray());
            if (structuredAttachments != null) {
                json.put("structured_attachments", structuredAttachments.toJsonArray());
            }
            if (avatar != null) {
                json.put("avatar", avatar.toJson());
            }
            if (location != null) {
                json.put("location", location.toJson());
            }
            json.put("local_is_read", isRead);
            json.put("synced_with_server", syncedWithServer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
