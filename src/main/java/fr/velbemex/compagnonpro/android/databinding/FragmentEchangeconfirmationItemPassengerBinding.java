/*
 * Wraps the fragment_echangeconfirmation_item_passenger layout, whose top view is a
 * MaterialCardView holding a CustomRecyclerView and a TextView. The inflate methods create the
 * tree, and bind finds both children by id and keeps them with the root in final fields. A missing
 * child makes bind throw with that child's resource name.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;

/**
 * Only bind creates instances, so both public fields are always set once an object exists.
 */
public final class FragmentEchangeconfirmationItemPassengerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CustomRecyclerView echangeconfirmationItemPassengerRecyclerviewPlacement;

  @NonNull
  public final TextView echangeconfirmationItemPassengerTextviewName;

  private FragmentEchangeconfirmationItemPassengerBinding(@NonNull MaterialCardView rootView,
      @NonNull CustomRecyclerView echangeconfirmationItemPassengerRecyclerviewPlacement,
      @NonNull TextView echangeconfirmationItemPassengerTextviewName) {
    this.rootView = rootView;
    this.echangeconfirmationItemPassengerRecyclerviewPlacement = echangeconfirmationItemPassengerRecyclerviewPlacement;
    this.echangeconfirmationItemPassengerTextviewName = echangeconfirmationItemPassengerTextviewName;
  }

  /**
   * Returns the card itself, typed as MaterialCardView, for adding to a list or container.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Produces a detached card, with no parent and no attaching.
   */
  @NonNull
  public static FragmentEchangeconfirmationItemPassengerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEchangeconfirmationItemPassengerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card rather than the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_echangeconfirmation_item_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEchangeconfirmationItemPassengerBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // The recycler view is looked up first, so if both children are missing, its id is the one
    // reported.
    missingId: {
      id = R.id.echangeconfirmation_item_passenger_recyclerview_placement;
      CustomRecyclerView echangeconfirmationItemPassengerRecyclerviewPlacement = rootView.findViewById(id);
      if (echangeconfirmationItemPassengerRecyclerviewPlacement == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_passenger_textview_name;
      TextView echangeconfirmationItemPassengerTextviewName = rootView.findViewById(id);
      if (echangeconfirmationItemPassengerTextviewName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other view type makes this cast throw
      // ClassCastException.
      return new FragmentEchangeconfirmationItemPassengerBinding((MaterialCardView) rootView,
          echangeconfirmationItemPassengerRecyclerviewPlacement,
          echangeconfirmationItemPassengerTextviewName);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
