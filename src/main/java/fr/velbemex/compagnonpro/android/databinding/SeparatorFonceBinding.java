/*
 * Wraps separator_fonce, a layout whose root is a plain View with no child views to look up; bind
 * stores that root without casting.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class SeparatorFonceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SeparatorFonceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorFonceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeparatorFonceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new view only because attach is false. Attaching is done below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.separator_fonce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorFonceBinding bind(@NonNull View rootView) {
    // Since the annotation does not stop a null at run time, this check gives a named exception
    // instead of a holder with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeparatorFonceBinding(rootView);
  }
}
