/*
 * Click listener that hands a tap to the held activity's back handling, as if Back had been
 * pressed.
 */
package app.chat.adapter;

import android.view.View;

import com.mitanix.dimelosdk.main.AttachmentActivity;

public class BackClickListener implements View.OnClickListener {
    public final AttachmentActivity activity;

    public BackClickListener(AttachmentActivity attachmentActivity) {
        this.activity = attachmentActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
