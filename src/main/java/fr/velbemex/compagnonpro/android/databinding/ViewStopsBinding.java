/*
 * Holds no child references: inflate adds the layout's views straight into the given parent, and
 * bind wraps whatever view it receives. As a result, getRoot returns the parent passed to inflate,
 * not a view created by the layout.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ViewStopsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewStopsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStopsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent. That
    // is why parent, not the inflated result, is bound.
    inflater.inflate(R.layout.view_stops, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStopsBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null rootView is rejected here with a
    // message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewStopsBinding(rootView);
  }
}
