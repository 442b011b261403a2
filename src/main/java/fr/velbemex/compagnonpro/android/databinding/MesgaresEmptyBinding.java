/*
 * Wraps mesgares_empty, a LinearLayout root with no child fields, so bind only checks for null and
 * casts.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class MesgaresEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MesgaresEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MesgaresEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MesgaresEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root needs attach set to false. When attachToParent is set, the root
    // is added to the parent afterwards, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.mesgares_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MesgaresEmptyBinding bind(@NonNull View rootView) {
    // Null is rejected here with a named exception, since the non-null annotation is not checked
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a LinearLayout fails this cast with ClassCastException.
    return new MesgaresEmptyBinding((LinearLayout) rootView);
  }
}
