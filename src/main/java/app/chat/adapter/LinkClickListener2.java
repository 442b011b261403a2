/*
 * Handles a tap on one structured-message item. It marks the action as a reply to its message and
 * shows the tapped colors; 400 ms later it restores the normal colors and runs the action. A "url"
 * action opens its URL with an ACTION_VIEW intent, and other types are sent back through the chat
 * fragment's sendStructuredAction.
 */
package app.chat.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.velbemex.compagnonpro.android.R;

import app.attachment.Message;
import app.attachment.StructuredAction;
import app.attachment.StructuredContent;

import app.chat.ChatUtils;

public class LinkClickListener2 implements View.OnClickListener {
  public final MessageAdapter adapter;
  public final StructuredAction attachment;
  public final Message message;
  public final TextView linkView;
  public final StructuredContent chat;
  public final View itemView;

  public LinkClickListener2(MessageAdapter adapter, StructuredAction attachment, Message message,
      TextView linkView, StructuredContent chat, View itemView) {
    this.adapter = adapter;
    this.attachment = attachment;
    this.message = message;
    this.linkView = linkView;
    this.chat = chat;
    this.itemView = itemView;
  }

  @Override
  public void onClick(View v) {
    // Set first, so the action carries the uuid of the message it answers when it is sent.
    attachment.inReplyToUuid = message.uuid;
    linkView.setTextColor(adapter.settings.structuredItemTappedTextColor);
    // The last item's background must be a GradientDrawable. Recoloring that drawable keeps it in
    // place, whereas setBackgroundColor, used for the other items, replaces the background with a
    // plain color.
    if (chat.items.indexOf(attachment) == chat.items.size() - 1) {
      GradientDrawable drawable = (GradientDrawable) linkView.getBackground();
      drawable.setColor(adapter.settings.structuredItemTappedColor);
      linkView.setBackground(drawable);
    } else {
      linkView.setBackgroundColor(adapter.settings.structuredItemTappedColor);
    }
    // Posting to the main looper keeps the highlight on screen for 400 ms before it is reset and
    // the action runs on the UI thread.
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        linkView.setTextColor(adapter.settings.structuredItemTextColor);
        if (chat.items.indexOf(attachment) == chat.items.size() - 1) {
          GradientDrawable drawable = (GradientDrawable) linkView.getBackground();
          drawable.setColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
          linkView.setBackground(drawable);
        } else {
          linkView.setBackgroundColor(
              ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        }
        ChatFragment callbacks = adapter.callbacks;
        if (attachment.type.equals("url")) {
          try {
            callbacks.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(attachment.url)));
          } catch (ActivityNotFoundException e) {
            ChatUtils.logError("Please configure your deeplink (AndroidManifest)");
          }
        } else {
          callbacks.sendStructuredAction(attachment);
        }
      }
    }, 400);
  }
}
