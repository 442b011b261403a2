/*
 * Receives the result of loading a message's image attachment and lays it out in the row's holder.
 * onLoadStart shows the flipper's first child. onResult sizes the image, swaps in the bitmap,
 * shows the second child, reflects the message's sync state and makes the image open the
 * attachment when tapped.
 */
package app.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import fr.velbemex.compagnonpro.android.R;

import app.attachment.Attachment;
import app.attachment.Message;

import mitanix.chat.image.ImageResult;

import app.util.JsonStrings;

public class ImageLoadCallback implements ChatManager.ImageCallback {
    public final MessageAdapter.BaseMessageHolder holder;
    public final Attachment attachment;
    public final Message message;

    public ImageLoadCallback(MessageAdapter.BaseMessageHolder holder, Attachment attachment, Message message) {
        this.holder = holder;
        this.attachment = attachment;
        this.message = message;
    }

    @Override
    public void onResult(ImageResult imageResult, boolean responseFromCache) {
        ViewGroup.LayoutParams attachmentParams = this.holder.attachmentImage.getLayoutParams();
        ViewGroup.LayoutParams bubbleParams = this.holder.imageBubbleBackground.getLayoutParams();
        int[] imageSize = attachment.imageSize;
        // With stored size values, the holder sizes the image from them; without them, only the
        // height is set, to rc_chat_attachment_height.
        if (imageSize != null) {
            this.holder.applyImageSize(attachmentParams, imageSize[0], imageSize[1]);
        } else {
            attachmentParams.height =
                    JsonStrings.dimensionOf(this.holder.itemView, R.dimen.rc_chat_attachment_height);
        }
        bubbleParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        bubbleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.holder.attachmentImage.setLayoutParams(attachmentParams);
        this.holder.imageBubbleBackground.setLayoutParams(bubbleParams);

        Bitmap bitmap = imageResult.bitmap;
        // release the bitmap kept from the previous load
        if (this.holder.currentBitmap != null) {
            this.holder.currentBitmap.recycle();
            this.holder.currentBitmap = null;
        }
        // Only bitmaps that came from the cache are kept in currentBitmap, so the next result
        // recycles the previous cached one; other bitmaps are not tracked here.
        if (responseFromCache) {
            this.holder.currentBitmap = bitmap;
        }
        this.holder.attachmentImage.setImageBitmap(bitmap);
        this.holder.attachmentFlipper.setDisplayedChild(1);
        // The spinner and the sending overlay stay visible until the message is synced with the
        // server.
        this.holder.progressSpinner.setVisibility(message.syncedWithServer ? View.GONE : View.VISIBLE);
        this.holder.sendingOverlay.setVisibility(message.syncedWithServer ? View.GONE : View.VISIBLE);
        this.holder.attachmentImage.setOnClickListener(
                new AttachmentClickListener(this.holder, attachment));
    }

    @Override
    public void onLoadStart() {
        this.holder.attachmentFlipper.setDisplayedChild(0);
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onError(MessagingClient.ApiError error) {

    }
}
