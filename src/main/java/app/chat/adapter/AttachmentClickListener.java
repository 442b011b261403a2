/*
 * Tap handler for an attachment view: it forwards its attachment to openAttachment on the
 * callbacks of the adapter that owns the message holder.
 */
package app.chat.adapter;

import android.view.View;

import app.attachment.Attachment;

public class AttachmentClickListener implements View.OnClickListener {
    public final MessageAdapter.BaseMessageHolder holder;
    public final Attachment attachment;

    public AttachmentClickListener(MessageAdapter.BaseMessageHolder holder, Attachment attachment) {
        this.holder = holder;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.callbacks.openAttachment(attachment);
    }
}
