/*
 * On click, hands the link's URL to the system as an ACTION_VIEW intent so another app can open
 * it.
 */
package app.chat.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.attachment.StructuredContent;

public class LinkClickListener implements View.OnClickListener {
    public final MessageAdapter chatView;
    public final StructuredContent link;
    public LinkClickListener(MessageAdapter chatView, StructuredContent link) {
        this.chatView = chatView;
        this.link = link;
    }
    @Override
    public void onClick(View v) {
        MessageAdapter view = chatView;
        String url = link.url;
        try {
            // The clicked view supplies the context. When no activity matches, the exception is
            // caught and nothing else happens.
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app can open the link
        }
    }
}
