/*
 * Holds the views of one fragment_selection_passager_item layout: a ConstraintLayout root with an
 * AppCompatCheckBox and a TextView. inflate builds a new tree and passes it to bind, while bind
 * alone maps an already inflated item onto a holder. A missing child stops bind with a
 * NullPointerException that names the first id not found.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentSelectionPassagerItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox selectionpassageritemCheckbox;

  @NonNull
  public final TextView selectionpassageritemTextviewNomprenom;

  /**
   * Private, so every instance comes from bind with both child references already checked as
   * non-null.
   */
  private FragmentSelectionPassagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox selectionpassageritemCheckbox,
      @NonNull TextView selectionpassageritemTextviewNomprenom) {
    this.rootView = rootView;
    this.selectionpassageritemCheckbox = selectionpassageritemCheckbox;
    this.selectionpassageritemTextviewNomprenom = selectionpassageritemTextviewNomprenom;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionPassagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the item root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionPassagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the layout root itself is returned. A supplied parent only provides
    // layout parameters; attaching happens in the explicit step below.
    View root = inflater.inflate(R.layout.fragment_selection_passager_item, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionPassagerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.selectionpassageritem_checkbox;
      // The checkbox is looked up first, so if both children are absent the message names the
      // checkbox id.
      AppCompatCheckBox selectionpassageritemCheckbox = (AppCompatCheckBox) rootView.findViewById(id);
      if (selectionpassageritemCheckbox == null) {
        break missingId;
      }

      id = R.id.selectionpassageritem_textview_nomprenom;
      TextView selectionpassageritemTextviewNomprenom = (TextView) rootView.findViewById(id);
      if (selectionpassageritemTextviewNomprenom == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root cast throws ClassCastException unless the layout's
      // top view is a ConstraintLayout.
      return new FragmentSelectionPassagerItemBinding((ConstraintLayout) rootView,
          selectionpassageritemCheckbox, selectionpassageritemTextviewNomprenom);
    }
    // id still holds the failed lookup's value, and getResourceName maps it to a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
