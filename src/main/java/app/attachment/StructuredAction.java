package app.attachment;

import org.json.JSONObject;

/**
 * One option of a structured message (quick reply, template or carousel button). type "url"
 * opens url; any other type is sent back as a structured reply.
 */
public class StructuredAction {
    public String identifier;
    public String title;
    public String text;
    public String payload;
    public String type;
    public String url;
    /** uuid of the message the option belongs to, set when it is tapped. */
    public String inReplyToUuid;

    public StructuredAction(JSONObject json) {
        identifier = json.optString("identifier", null);
        title = json.optString("title", null);
        text = json.optString("text", null);
        payload = json.optString("payload", null);
        type = json.optString("type", "");
        url = json.optString("url", null);
    }
}
