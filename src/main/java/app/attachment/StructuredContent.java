package app.attachment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The body of a structured message, or one card of a carousel: header texts, an optional link
 * and image (attachmentUuid refers to the message's structured attachments) and its options.
 */
public class StructuredContent {
    public String title;
    public String subtitle;
    public String url;
    public String urlText;
    public String attachmentUuid;
    public List<StructuredAction> items = new ArrayList<>();
    public boolean centered;
    public boolean inputBarVisible;

    public StructuredContent(JSONObject json) {
        title = json.optString("title", null);
        subtitle = json.optString("subtitle", null);
        url = json.optString("url", null);
        urlText = json.optString("urlText", null);
        attachmentUuid = json.optString("attachmentUuid", null);
        centered = json.optBoolean("centered", false);
        inputBarVisible = json.optBoolean("inputBarVisible", true);
        JSONArray array = json.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(new StructuredAction(item));
                }
            }
        }
    }
}
