/*
 * Binds fragment_webview_seatmap, whose LinearLayout root holds a TextView and a WebView, and
 * exposes both as fields. inflate creates the tree and defers to bind, which needs both ids to
 * resolve and otherwise throws with the name of the first one absent. The TextView's id is tried
 * before the WebView's.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentWebviewSeatmapBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView webviewseatmapTextviewPlace;

  /**
   * Exposed as is: the binding sets nothing on the WebView, so settings and page loading are left
   * to whoever holds the binding.
   */
  @NonNull
  public final WebView webviewseatmapWebview;

  private FragmentWebviewSeatmapBinding(@NonNull LinearLayout rootView,
      @NonNull TextView webviewseatmapTextviewPlace, @NonNull WebView webviewseatmapWebview) {
    this.rootView = rootView;
    this.webviewseatmapTextviewPlace = webviewseatmapTextviewPlace;
    this.webviewseatmapWebview = webviewseatmapWebview;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewSeatmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewSeatmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview_seatmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewSeatmapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.webviewseatmap_textview_place;
      TextView webviewseatmapTextviewPlace = rootView.findViewById(id);
      if (webviewseatmapTextviewPlace == null) {
        break missingId;
      }

      id = R.id.webviewseatmap_webview;
      WebView webviewseatmapWebview = rootView.findViewById(id);
      if (webviewseatmapWebview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass; the two views can sit at any depth
      // below it.
      return new FragmentWebviewSeatmapBinding((LinearLayout) rootView, webviewseatmapTextviewPlace,
          webviewseatmapWebview);
    }
    // If only the WebView is absent, id still holds webviewseatmap_webview here, because it was
    // assigned just before that failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
