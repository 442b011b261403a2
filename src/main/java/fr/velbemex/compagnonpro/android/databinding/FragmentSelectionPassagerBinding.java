/*
 * Gives typed access to the fragment_selection_passager layout: a ConstraintLayout root holding
 * two MaterialButtons, a CustomRecyclerView and two TextViews. inflate builds the tree and passes
 * its root to bind, and bind can also be used on a view inflated elsewhere. bind checks the five
 * children in declaration order and stops at the first one absent, throwing a NullPointerException
 * with that view's resource name. As a result, a holder exists only when all of its fields are
 * non-null.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;

/**
 * The private constructor means bind is the only way to create an instance, and it runs only after
 * every child lookup has passed.
 */
public final class FragmentSelectionPassagerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton selectionpassagerButtonAnnuler;

  @NonNull
  public final MaterialButton selectionpassagerButtonValider;

  @NonNull
  public final CustomRecyclerView selectionpassagerRecyclerview;

  @NonNull
  public final TextView selectionpassagerTextviewOriginedestination;

  @NonNull
  public final TextView selectionpassagerTextviewReferencedv;

  private FragmentSelectionPassagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton selectionpassagerButtonAnnuler,
      @NonNull MaterialButton selectionpassagerButtonValider,
      @NonNull CustomRecyclerView selectionpassagerRecyclerview,
      @NonNull TextView selectionpassagerTextviewOriginedestination,
      @NonNull TextView selectionpassagerTextviewReferencedv) {
    this.rootView = rootView;
    this.selectionpassagerButtonAnnuler = selectionpassagerButtonAnnuler;
    this.selectionpassagerButtonValider = selectionpassagerButtonValider;
    this.selectionpassagerRecyclerview = selectionpassagerRecyclerview;
    this.selectionpassagerTextviewOriginedestination = selectionpassagerTextviewOriginedestination;
    this.selectionpassagerTextviewReferencedv = selectionpassagerTextviewReferencedv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionPassagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and has no
    // parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionPassagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; any given parent is used only for
    // layout parameters, and attaching happens in the addView below.
    View root = inflater.inflate(R.layout.fragment_selection_passager, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionPassagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.selectionpassager_button_annuler;
      MaterialButton selectionpassagerButtonAnnuler = (MaterialButton) rootView.findViewById(id);
      if (selectionpassagerButtonAnnuler == null) {
        break missingId;
      }

      id = R.id.selectionpassager_button_valider;
      MaterialButton selectionpassagerButtonValider = (MaterialButton) rootView.findViewById(id);
      if (selectionpassagerButtonValider == null) {
        break missingId;
      }

      id = R.id.selectionpassager_recyclerview;
      // Cast to the app's own CustomRecyclerView; a view of another class under this id throws
      // ClassCastException rather than being reported as missing.
      CustomRecyclerView selectionpassagerRecyclerview = (CustomRecyclerView) rootView.findViewById(id);
      if (selectionpassagerRecyclerview == null) {
        break missingId;
      }

      id = R.id.selectionpassager_textview_originedestination;
      TextView selectionpassagerTextviewOriginedestination = (TextView) rootView.findViewById(id);
      if (selectionpassagerTextviewOriginedestination == null) {
        break missingId;
      }

      id = R.id.selectionpassager_textview_referencedv;
      TextView selectionpassagerTextviewReferencedv = (TextView) rootView.findViewById(id);
      if (selectionpassagerTextviewReferencedv == null) {
        break missingId;
      }

      // Reached only after all five lookups passed; the root must be a ConstraintLayout or this
      // cast throws.
      return new FragmentSelectionPassagerBinding((ConstraintLayout) rootView,
          selectionpassagerButtonAnnuler, selectionpassagerButtonValider,
          selectionpassagerRecyclerview, selectionpassagerTextviewOriginedestination,
          selectionpassagerTextviewReferencedv);
    }
    // For example, if the annuler button is found but the valider button is not, id still equals
    // R.id.selectionpassager_button_valider, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
