package app.attachment2;

import android.text.SpannableString;
import android.text.style.ClickableSpan;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * State shared with LinkifyTask: the pattern, the spanned text and the matches found.
 */
public class LinkifyHelper {
  public ArrayList<LinkMatch> matches = new ArrayList<>();
  public SpannableString spannable;
  public final Pattern linkPattern = Pattern.compile("([A-Za-z0-9]+([_\\\\.\\\\-]?[a-zA-Z0-9]+):\\/\\/[^ ,''>\\]\\)\\r\\n]*[^\\. ,''>\\]\\)\\r\\n])");

  public class LinkMatch {
    public CharSequence text;
    public ClickableSpan span;
    public int start;
    public int end;
  }
}
