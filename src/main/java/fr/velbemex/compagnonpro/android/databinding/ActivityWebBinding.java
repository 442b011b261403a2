/*
 * Binds the activity_web layout: a LinearLayout root holding a toolbar, a WebView and a
 * FrameLayout overlay. bind looks the three up by ID in that order and throws a
 * NullPointerException naming the first one missing; otherwise it builds the instance. The inflate
 * overloads inflate the layout and reuse bind.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import fr.velbemex.compagnonpro.android.R;

public final class ActivityWebBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as android.webkit.WebView, so the webview element must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final FrameLayout webviewOverlay;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull WebView webview, @NonNull FrameLayout webviewOverlay) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webview = webview;
    this.webviewOverlay = webviewOverlay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching stays under attachToParent, so
    // bind gets the LinearLayout root.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_overlay;
      FrameLayout webviewOverlay = rootView.findViewById(id);
      if (webviewOverlay == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of another class, and it runs
      // only after all three lookups pass.
      return new ActivityWebBinding((LinearLayout) rootView, toolbar, webview, webviewOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
