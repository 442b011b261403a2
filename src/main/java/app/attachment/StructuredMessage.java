package app.attachment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "structured_content" of a message. type is one of select, template, carousel or
 * rich_link; carousels carry their cards in carouselItems, the others their body in content.
 */
public class StructuredMessage {
    public String type;
    public StructuredContent content;
    public ArrayList<StructuredContent> carouselItems = new ArrayList<>();
    public final AttachmentList attachments;

    public StructuredMessage(JSONObject json, AttachmentList attachments) {
        this.attachments = attachments;
        type = json.optString("type", "");
        JSONObject contentJson = json.optJSONObject("content");
        if (contentJson != null) {
            content = new StructuredContent(contentJson);
        }
        JSONArray cards = json.optJSONArray("carouselItems");
        if (cards != null) {
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.optJSONObject(i);
                if (card != null) {
                    carouselItems.add(new StructuredContent(card));
                }
            }
        }
    }
}
