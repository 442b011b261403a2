/*
 * Binds the single web view of the ticket help layout to a typed field under a FrameLayout root.
 * inflate creates the layout, and bind looks the web view up, throwing NullPointerException with
 * its resource name when it is absent.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

/**
 * Holds the web view of R.layout.fragment_billet_aide.
 */
public final class FragmentBilletAideBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView billetaideWebview;

  private FragmentBilletAideBinding(@NonNull FrameLayout rootView,
      @NonNull WebView billetaideWebview) {
    this.rootView = rootView;
    this.billetaideWebview = billetaideWebview;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilletAideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilletAideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overload, attachment is done by addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_billet_aide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBilletAideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billetaide_webview;
      WebView billetaideWebview = rootView.findViewById(id);
      if (billetaideWebview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentBilletAideBinding((FrameLayout) rootView, billetaideWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
