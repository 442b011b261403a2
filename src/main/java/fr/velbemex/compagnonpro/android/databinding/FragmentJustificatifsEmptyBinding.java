/*
 * Wraps an inflated fragment_justificatifs_empty layout whose only bound view is its LinearLayout
 * root; bind checks for null and casts, with no child lookups.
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

public final class FragmentJustificatifsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentJustificatifsEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJustificatifsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJustificatifsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_justificatifs_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJustificatifsEmptyBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a caller from passing null, so this explicit check
    // raises NullPointerException with the parameter name instead of storing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException; getRoot later returns this same object.
    return new FragmentJustificatifsEmptyBinding((LinearLayout) rootView);
  }
}
