/*
 * Image callback for a message row. It switches the holder to its big cell and shows the
 * placeholder drawable while loading or on error. When the load succeeds, it shows the flipper's
 * second child and hands the bitmap to showImage, with the spinner visible until the message is
 * synced.
 */
package app.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import fr.velbemex.compagnonpro.android.R;

import app.attachment.Message;

import mitanix.chat.image.ImageResult;

public class PlaceholderLoadCallback implements ChatManager.ImageCallback {
    public final MessageAdapter.BaseMessageHolder holder;
    public final Message message;

    public PlaceholderLoadCallback(MessageAdapter.BaseMessageHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onResult(ImageResult imageResult, boolean responseFromCache) {
        this.holder.attachmentFlipper.setDisplayedChild(1);
        this.holder.progressSpinner.setVisibility(message.syncedWithServer ? View.GONE : View.VISIBLE);
        this.holder.bigCellView.setVisibility(View.VISIBLE);
        this.holder.smallCellView.setVisibility(View.GONE);
        // responseFromCache, and whether the message is still unsynced, are passed straight to
        // showImage.
        MessageAdapter.BaseMessageHolder.showImage(this.holder, imageResult.bitmap, responseFromCache,
                !message.syncedWithServer);
    }

    @Override
    public void onLoadStart() {
        this.holder.bigCellView.setVisibility(View.VISIBLE);
        this.holder.smallCellView.setVisibility(View.GONE);
        // The placeholder is decoded from resources on every call and passed to showImage with
        // both flags true.
        Bitmap placeholderBitmap = BitmapFactory
                .decodeResource(this.holder.itemView.getContext().getResources(), R.drawable.placeholder);
        MessageAdapter.BaseMessageHolder.showImage(this.holder, placeholderBitmap, true, true);
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onError(MessagingClient.ApiError error) {
        this.holder.bigCellView.setVisibility(View.VISIBLE);
        this.holder.smallCellView.setVisibility(View.GONE);
        Bitmap placeholderBitmap = BitmapFactory
                .decodeResource(this.holder.itemView.getContext().getResources(), R.drawable.placeholder);
        MessageAdapter.BaseMessageHolder.showImage(this.holder, placeholderBitmap, true, true);
    }
}
