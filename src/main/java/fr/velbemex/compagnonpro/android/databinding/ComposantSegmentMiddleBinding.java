/*
 * Holds the root LinearLayout of the composant_segment_middle layout, which has no child views
 * looked up by id. Both inflate overloads end in bind, and getRoot and getRootLayout return the
 * same root object.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class ComposantSegmentMiddleBinding {
  @NonNull
  private final LinearLayout rootView;

  private ComposantSegmentMiddleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ComposantSegmentMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposantSegmentMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from it without being
    // attached; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.composant_segment_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposantSegmentMiddleBinding bind(@NonNull View rootView) {
    // This explicit check is the only null guard here, since there is no child lookup that would
    // fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ComposantSegmentMiddleBinding((LinearLayout) rootView);
  }
}
