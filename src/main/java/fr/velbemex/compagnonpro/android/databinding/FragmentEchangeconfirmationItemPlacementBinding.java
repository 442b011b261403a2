/*
 * Wraps the fragment_echangeconfirmation_item_placement layout: a LinearLayout root with two
 * TextViews. The inflate methods build the tree and hand its root to bind. bind finds both
 * TextViews by id, in a fixed order, and stores them with the root, throwing if either is absent.
 * Each instance is independent and holds only these three references.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

/**
 * Instances exist only through bind, so both TextView fields are non-null whenever an object is
 * reachable.
 */
public final class FragmentEchangeconfirmationItemPlacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView echangeconfirmationItemPlacementTextviewOriginDestination;

  @NonNull
  public final TextView echangeconfirmationItemPlacementTextviewPlacement;

  private FragmentEchangeconfirmationItemPlacementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView echangeconfirmationItemPlacementTextviewOriginDestination,
      @NonNull TextView echangeconfirmationItemPlacementTextviewPlacement) {
    this.rootView = rootView;
    this.echangeconfirmationItemPlacementTextviewOriginDestination = echangeconfirmationItemPlacementTextviewOriginDestination;
    this.echangeconfirmationItemPlacementTextviewPlacement = echangeconfirmationItemPlacementTextviewPlacement;
  }

  /**
   * Gives back the LinearLayout root passed to bind, typed so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEchangeconfirmationItemPlacementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching makes the call return the layout root, which bind requires.
   * Passing attachToParent as true with a null parent ends in a NullPointerException from addView.
   */
  @NonNull
  public static FragmentEchangeconfirmationItemPlacementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_echangeconfirmation_item_placement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEchangeconfirmationItemPlacementBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // The origin-destination TextView is checked before the placement TextView, so when both are
    // missing, the first one's id appears in the error.
    missingId: {
      id = R.id.echangeconfirmation_item_placement_textview_origin_destination;
      TextView echangeconfirmationItemPlacementTextviewOriginDestination = rootView.findViewById(id);
      if (echangeconfirmationItemPlacementTextviewOriginDestination == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_placement_textview_placement;
      TextView echangeconfirmationItemPlacementTextviewPlacement = rootView.findViewById(id);
      if (echangeconfirmationItemPlacementTextviewPlacement == null) {
        break missingId;
      }

      // Only reached after both lookups succeed. A root that is not a LinearLayout fails this
      // cast.
      return new FragmentEchangeconfirmationItemPlacementBinding((LinearLayout) rootView,
          echangeconfirmationItemPlacementTextviewOriginDestination,
          echangeconfirmationItemPlacementTextviewPlacement);
    }
    // Looks up the resource name of the id left in id, so the thrown message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
