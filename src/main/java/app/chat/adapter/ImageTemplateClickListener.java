package app.chat.adapter;

import android.view.View;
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

        Mitanix.ensureInitialized();

        i.d.b.d builder = i.d.b.i_2.h(anchorView.getContext()).c(template.dataUrl + "?jwt=" + Mitanix.getInstance().buildJwt());
        i.d.b.m_2.a requestInfo = builder.K;
        i.d.b.h_2 requestTask = new i.d.b.h_2<>(builder, builder.I, requestInfo);

        requestTask.m(anchorView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_chat_template_width), maxSize);
        requestTask.r = 3;
        requestTask.n(requestTask.c.k);
        requestTask.g(shapesImage);
    }
}
