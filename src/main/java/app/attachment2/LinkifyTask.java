/*
 * Turns each link that the helper's pattern finds in a TextView's text into a clickable LinkSpan.
 * doInBackground builds the spannable on a worker thread: it first collects every match with its
 * range, then attaches the spans. onPostExecute puts the result back into the view on the UI
 * thread.
 */
package app.attachment2;

import android.os.AsyncTask;
import android.text.SpannableString;
import android.widget.TextView;

import java.util.regex.Matcher;

public class LinkifyTask extends AsyncTask<Void, Void, SpannableString> {
  public final LinkifyHelper helper;
  public final TextView textView;

  public LinkifyTask(LinkifyHelper helper, TextView textView) {
    this.helper = helper;
    this.textView = textView;
  }


  @Override
  public SpannableString doInBackground(Void... params) {
    LinkifyHelper helper = this.helper;
    String received = this.textView.getText().toString();
    SpannableString s = helper.spannable = new SpannableString(received);
    Matcher m = helper.linkPattern.matcher(s);

    while (m.find()) {
      int start = m.start();
      int end = m.end();
      LinkifyHelper.LinkMatch match = helper.new LinkMatch();
      // The match text is cut from the spannable so that LinkSpan can later open it as a URI.
      match.text = helper.spannable.subSequence(start, end);
      match.span = new LinkSpan(helper, match);
      match.start = start;
      match.end = end;
      helper.matches.add(match);
    }

    for (LinkifyHelper.LinkMatch match : helper.matches) {
      helper.spannable.setSpan(match.span, match.start, match.end, 18);
    }

    return helper.spannable;
  }

  @Override
  public void onPostExecute(SpannableString result) {
    this.textView.setText(result);
  }
}
