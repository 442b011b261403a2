/*
 * Binds the fragment_selection_prestation layout, a ConstraintLayout root with one MaterialButton
 * and one CustomRecyclerView. inflate builds the tree and hands the root to bind. bind fetches
 * both children by id in order and returns the holder only if both are present; otherwise it
 * throws a NullPointerException carrying the missing view's resource name.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;

public final class FragmentSelectionPrestationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton selectionprestationButtonValider;

  @NonNull
  public final CustomRecyclerView selectionprestationRecyclerview;

  /**
   * Private; bind is the only caller, and it calls this only after both lookups are non-null.
   */
  private FragmentSelectionPrestationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton selectionprestationButtonValider,
      @NonNull CustomRecyclerView selectionprestationRecyclerview) {
    this.rootView = rootView;
    this.selectionprestationButtonValider = selectionprestationButtonValider;
    this.selectionprestationRecyclerview = selectionprestationRecyclerview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionPrestationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionPrestationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root, not the parent; attaching,
    // when asked for, happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_selection_prestation, parent, false);
    // parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionPrestationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.selectionprestation_button_valider;
      // The button is checked first; if both views are absent, the error reports the button id.
      MaterialButton selectionprestationButtonValider = (MaterialButton) rootView.findViewById(id);
      if (selectionprestationButtonValider == null) {
        break missingId;
      }

      id = R.id.selectionprestation_recyclerview;
      // A view under this id that is not a CustomRecyclerView fails here with ClassCastException
      // instead of the missing-view error.
      CustomRecyclerView selectionprestationRecyclerview = (CustomRecyclerView) rootView.findViewById(id);
      if (selectionprestationRecyclerview == null) {
        break missingId;
      }

      return new FragmentSelectionPrestationBinding((ConstraintLayout) rootView,
          selectionprestationButtonValider, selectionprestationRecyclerview);
    }
    // Maps the id of the failed lookup to its resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
