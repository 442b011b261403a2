/*
 * Loads an attachment's image as an animated GIF into a shaped image view when its placeholder is
 * clicked. onClick hides the image and the hidden button, makes sure the image loader is set up,
 * and then builds one load request whose URL carries the Mitanix JWT as a query parameter.
 */
package app.chat.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import android.widget.ImageView;

import com.mitanix.dimelosdk.utilities.DMXShapesImage;

import fr.velbemex.compagnonpro.android.R;

import app.attachment.Attachment;

public class ImageTemplateClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final View hiddenView;
    public final View anchorView;
    public final Attachment template;
    public final int maxSize;
    public final DMXShapesImage shapesImage;
    public ImageTemplateClickListener(MessageAdapter chatView, ImageView imgView, View hiddenButton, View anchor, Attachment structuredContent, int imgMaxSize, DMXShapesImage shapes) {
        imageView = imgView;
        hiddenView = hiddenButton;
        anchorView = anchor;
        template = structuredContent;
        maxSize = imgMaxSize;
        shapesImage = shapes;
    }
    @Override
    public void onClick(View v) {
        imageView.setVisibility(View.GONE);
        hiddenView.setVisibility(View.GONE);

        // Only the image loader is set up here. Mitanix.getInstance below still throws
        // IllegalStateException if Mitanix.setup has not run.
        Mitanix.ensureInitialized(anchorView.getContext());

        RequestManager requestManager = Glide.with(anchorView.getContext());
        RequestBuilder<GifDrawable> requestTask = requestManager.asGif().load(template.dataUrl + "?jwt=" + Mitanix.getInstance().buildJwt());

        // Width comes from the template width dimension and height from maxSize, and fitCenter
        // then scales the image inside that box.
        requestTask = requestTask.override(anchorView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_width), maxSize);
        // DATA caches the downloaded source bytes on disk, not the resized result.
        requestTask = requestTask.diskCacheStrategy(DiskCacheStrategy.DATA);
        requestTask = requestTask.fitCenter();
        requestTask.into(shapesImage);
    }
}
