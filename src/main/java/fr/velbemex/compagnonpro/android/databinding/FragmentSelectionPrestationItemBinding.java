/*
 * Wraps the fragment_selection_prestation_item layout, which exposes only its ConstraintLayout
 * root and no child views, so bind performs no id lookups.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentSelectionPrestationItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentSelectionPrestationItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionPrestationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionPrestationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the item root is what gets returned; a given parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_selection_prestation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionPrestationItemBinding bind(@NonNull View rootView) {
    // With no children to find there is no missing-view path, so a null root is rejected here by
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the item's top view is not a ConstraintLayout.
    return new FragmentSelectionPrestationItemBinding((ConstraintLayout) rootView);
  }
}
