/*
 * Gives typed access to the seven child views of the fragment_echange_proposition_item layout,
 * whose root is a ConstraintLayout. inflate produces a detached root, optionally adds it to a
 * parent, then calls bind. bind looks up each id in declaration order and either builds the holder
 * or throws, naming the first absent id. bind can also wrap a root inflated elsewhere without
 * inflating again.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.TripStopsView;

public final class FragmentEchangePropositionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout Group: setting its visibility also sets it on the views it
   * references in the layout, so those views can be shown or hidden through this one field.
   */
  @NonNull
  public final Group echangepropositionitemGroupInformation;

  /**
   * Typed as ImageButton, so a view with this id of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageButton echangepropositionitemImagebuttonInformation;

  @NonNull
  public final TextView echangepropositionitemTextviewCorrespondance;

  @NonNull
  public final TextView echangepropositionitemTextviewDatetrajet;

  @NonNull
  public final TextView echangepropositionitemTextviewDureetrajet;

  @NonNull
  public final TextView echangepropositionitemTextviewInformation;

  @NonNull
  public final TripStopsView echangepropositionitemTripstopsview;

  /**
   * The constructor is private, so every instance comes from bind and all seven fields are
   * non-null lookups from the same root.
   */
  private FragmentEchangePropositionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group echangepropositionitemGroupInformation,
      @NonNull ImageButton echangepropositionitemImagebuttonInformation,
      @NonNull TextView echangepropositionitemTextviewCorrespondance,
      @NonNull TextView echangepropositionitemTextviewDatetrajet,
      @NonNull TextView echangepropositionitemTextviewDureetrajet,
      @NonNull TextView echangepropositionitemTextviewInformation,
      @NonNull TripStopsView echangepropositionitemTripstopsview) {
    this.rootView = rootView;
    this.echangepropositionitemGroupInformation = echangepropositionitemGroupInformation;
    this.echangepropositionitemImagebuttonInformation = echangepropositionitemImagebuttonInformation;
    this.echangepropositionitemTextviewCorrespondance = echangepropositionitemTextviewCorrespondance;
    this.echangepropositionitemTextviewDatetrajet = echangepropositionitemTextviewDatetrajet;
    this.echangepropositionitemTextviewDureetrajet = echangepropositionitemTextviewDureetrajet;
    this.echangepropositionitemTextviewInformation = echangepropositionitemTextviewInformation;
    this.echangepropositionitemTripstopsview = echangepropositionitemTripstopsview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEchangePropositionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams. A caller that adds the
    // root later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEchangePropositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root itself, which bind needs.
    // Here the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_echange_proposition_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true. The view is added before bind
      // runs, so a bind failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEchangePropositionItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.echangepropositionitem_group_information;
      // Group extends View, so findViewById finds it like any other child.
      Group echangepropositionitemGroupInformation = rootView.findViewById(id);
      if (echangepropositionitemGroupInformation == null) {
        break missingId;
      }

      id = R.id.echangepropositionitem_imagebutton_information;
      ImageButton echangepropositionitemImagebuttonInformation = rootView.findViewById(id);
      if (echangepropositionitemImagebuttonInformation == null) {
        break missingId;
      }

      id = R.id.echangepropositionitem_textview_correspondance;
      TextView echangepropositionitemTextviewCorrespondance = rootView.findViewById(id);
      if (echangepropositionitemTextviewCorrespondance == null) {
        break missingId;
      }

      id = R.id.echangepropositionitem_textview_datetrajet;
      TextView echangepropositionitemTextviewDatetrajet = rootView.findViewById(id);
      if (echangepropositionitemTextviewDatetrajet == null) {
        break missingId;
      }

      id = R.id.echangepropositionitem_textview_dureetrajet;
      TextView echangepropositionitemTextviewDureetrajet = rootView.findViewById(id);
      if (echangepropositionitemTextviewDureetrajet == null) {
        break missingId;
      }

      id = R.id.echangepropositionitem_textview_information;
      TextView echangepropositionitemTextviewInformation = rootView.findViewById(id);
      if (echangepropositionitemTextviewInformation == null) {
        break missingId;
      }

      id = R.id.echangepropositionitem_tripstopsview;
      TripStopsView echangepropositionitemTripstopsview = rootView.findViewById(id);
      if (echangepropositionitemTripstopsview == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a ConstraintLayout, even
      // when every child lookup succeeded.
      return new FragmentEchangePropositionItemBinding((ConstraintLayout) rootView,
          echangepropositionitemGroupInformation, echangepropositionitemImagebuttonInformation,
          echangepropositionitemTextviewCorrespondance, echangepropositionitemTextviewDatetrajet,
          echangepropositionitemTextviewDureetrajet, echangepropositionitemTextviewInformation,
          echangepropositionitemTripstopsview);
    }
    // Example: if textview_datetrajet is absent, the first three checks pass and id holds
    // datetrajet, so its resource name is reported. Later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
