/*
 * Opens the holder's attachment through the adapter's callbacks when the view is tapped; the
 * holder and attachment are fixed at construction.
 */
package app.chat.adapter;

import android.view.View;

import app.attachment.Attachment;

public class SendClickListener implements View.OnClickListener {
    public final Attachment attachment;
    public final MessageAdapter.BaseMessageHolder owner;

    public SendClickListener(MessageAdapter.BaseMessageHolder holder,
        Attachment attachment) {
        this.owner = holder;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        owner.adapter.callbacks.openAttachment(this.attachment);
    }
}
