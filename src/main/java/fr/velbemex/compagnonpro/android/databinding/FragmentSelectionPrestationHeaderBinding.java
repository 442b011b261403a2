/*
 * Binds the fragment_selection_prestation_header layout, a ConstraintLayout root holding a single
 * TextView. bind looks up that one child and either builds the holder or throws a
 * NullPointerException naming the missing id; inflate builds the tree first and then delegates to
 * bind.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentSelectionPrestationHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView selectionprestationTextviewIntro;

  private FragmentSelectionPrestationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView selectionprestationTextviewIntro) {
    this.rootView = rootView;
    this.selectionprestationTextviewIntro = selectionprestationTextviewIntro;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionPrestationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the header root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionPrestationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the header's own root as the return value; a given parent only supplies layout
    // parameters before the addView below.
    View root = inflater.inflate(R.layout.fragment_selection_prestation_header, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionPrestationHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only one child, this is the only id that can appear in the missing-view message.
      id = R.id.selectionprestation_textview_intro;
      TextView selectionprestationTextviewIntro = (TextView) rootView.findViewById(id);
      if (selectionprestationTextviewIntro == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the header's top view is a
      // ConstraintLayout.
      return new FragmentSelectionPrestationHeaderBinding((ConstraintLayout) rootView,
          selectionprestationTextviewIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
