/*
 * Holds an ordered list of attachments and converts it to and from JSON arrays, delegating each
 * element to Attachment's JSON constructor and toJson.
 */
package app.attachment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentList {

    public final ArrayList<Attachment> items;

    public AttachmentList() {
        this.items = new ArrayList<Attachment>();
    }

    //Get attachment by his UUID
    public Attachment findByUuid(String uuid) {
        // Linear scan that returns the first attachment whose uuid matches, or null when none
        // does.
        for (Attachment attachment : this.items) {
            if (attachment.uuid.equals(uuid)) {
                return attachment;
            }
        }
        return null;
    }

    public int size() {
        return this.items.size();
    }

    public JSONArray toJsonArray()
    {
        JSONArray attachs = new JSONArray();
        for (Attachment attachment : this.items) {
            attachs.put(attachment.toJson());
        }
        return attachs;
    }

    /**
     * Emits only references: one {"uuid": ...} object per attachment, in list order.
     */
    public JSONArray toJsonUuidArray() {
        JSONArray attachs = new JSONArray();
        JSONObject obj;
        for (Attachment attachment : this.items) {
            obj = new JSONObject();
            try {
                obj.put("uuid", attachment.uuid);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            attachs.put(obj);
        }
        return attachs;
    }

    /**
     * Appends to the current items without clearing them, so calling it twice on the same array
     * duplicates entries.
     */
    public void fromJsonArray(JSONArray json)
    {
        for(int i = 0; i < json.length(); i++) {
            // An element that is not a JSON object stops the loop; elements before it stay added
            // and later ones are skipped.
            try {
                this.items.add(new Attachment(json.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
    }


}
