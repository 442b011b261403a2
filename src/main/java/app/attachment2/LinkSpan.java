/*
 * Clickable span for one matched link. A tap opens the match's text as a URI with an ACTION_VIEW
 * intent, and when no activity can handle it, the failure is only logged.
 */
package app.attachment2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import app.chat.ChatUtils;

public class LinkSpan extends ClickableSpan {
  public final LinkifyHelper.LinkMatch match;

  public LinkSpan(LinkifyHelper helper, LinkifyHelper.LinkMatch match) {
    super();
    this.match = match;
  }

  @Override
  public void onClick(View view) {
    try {
      view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.match.text.toString())));
    } catch (ActivityNotFoundException e) {
      ChatUtils.logError("Please configure your deeplink (AndroidManifest)");
    }

  }
}
