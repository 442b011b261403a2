/*
 * Wraps the fragment_echangeconfirmation layout so callers can use its child views through typed
 * fields instead of repeated lookups. Both inflate methods build the view tree from that layout
 * resource and pass its root to bind. bind looks up eighteen child views by id and stores them,
 * with the root, in final fields. Each bind call does a fresh set of lookups and returns a new
 * object, and no state is shared between instances. If the layout lacks any of the ids, bind
 * throws instead of returning a partly filled binding.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CardInfoView;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout;

/**
 * Instances come only from the static bind method, directly or through inflate, so a caller
 * holding one knows every field below was found in the tree.
 */
public final class FragmentEchangeconfirmationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding contract returns the layout's top
   * view; its type matches the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and non-null for the life of the object: bind reaches the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final MaterialButton echangeconfirmationButtonCancel;

  @NonNull
  public final MaterialButton echangeconfirmationButtonConfirm;

  @NonNull
  public final MaterialButton echangeconfirmationButtonPlacement;

  @NonNull
  public final CardInfoView echangeconfirmationCardinfoviewPassagerUnselected;

  @NonNull
  public final CardInfoView echangeconfirmationCardinfoviewService;

  @NonNull
  public final AppCompatCheckBox echangeconfirmationCheckboxMentions;

  @NonNull
  public final LinearLayout echangeconfirmationLayoutAccespro;

  @NonNull
  public final CustomRecyclerView echangeconfirmationRecyclerviewPassagersegment;

  @NonNull
  public final CustomRecyclerView echangeconfirmationRecyclerviewSegment;

  @NonNull
  public final NestedScrollView echangeconfirmationScrollview;

  @NonNull
  public final CustomTextInputLayout echangeconfirmationTextinputlayoutEmail;

  @NonNull
  public final TextView echangeconfirmationTextviewCountdown;

  @NonNull
  public final TextView echangeconfirmationTextviewDate;

  @NonNull
  public final TextView echangeconfirmationTextviewMentions;

  @NonNull
  public final TextView echangeconfirmationTextviewOrigineDestination;

  @NonNull
  public final TextView echangeconfirmationTextviewPlacements;

  @NonNull
  public final TextView echangeconfirmationTextviewRef;

  @NonNull
  public final TextView echangeconfirmationTextviewSurclassement;

  /**
   * Private so the non-null guarantee on the fields cannot be bypassed; it only stores references
   * and does no checking of its own.
   */
  private FragmentEchangeconfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton echangeconfirmationButtonCancel,
      @NonNull MaterialButton echangeconfirmationButtonConfirm,
      @NonNull MaterialButton echangeconfirmationButtonPlacement,
      @NonNull CardInfoView echangeconfirmationCardinfoviewPassagerUnselected,
      @NonNull CardInfoView echangeconfirmationCardinfoviewService,
      @NonNull AppCompatCheckBox echangeconfirmationCheckboxMentions,
      @NonNull LinearLayout echangeconfirmationLayoutAccespro,
      @NonNull CustomRecyclerView echangeconfirmationRecyclerviewPassagersegment,
      @NonNull CustomRecyclerView echangeconfirmationRecyclerviewSegment,
      @NonNull NestedScrollView echangeconfirmationScrollview,
      @NonNull CustomTextInputLayout echangeconfirmationTextinputlayoutEmail,
      @NonNull TextView echangeconfirmationTextviewCountdown,
      @NonNull TextView echangeconfirmationTextviewDate,
      @NonNull TextView echangeconfirmationTextviewMentions,
      @NonNull TextView echangeconfirmationTextviewOrigineDestination,
      @NonNull TextView echangeconfirmationTextviewPlacements,
      @NonNull TextView echangeconfirmationTextviewRef,
      @NonNull TextView echangeconfirmationTextviewSurclassement) {
    this.rootView = rootView;
    this.echangeconfirmationButtonCancel = echangeconfirmationButtonCancel;
    this.echangeconfirmationButtonConfirm = echangeconfirmationButtonConfirm;
    this.echangeconfirmationButtonPlacement = echangeconfirmationButtonPlacement;
    this.echangeconfirmationCardinfoviewPassagerUnselected = echangeconfirmationCardinfoviewPassagerUnselected;
    this.echangeconfirmationCardinfoviewService = echangeconfirmationCardinfoviewService;
    this.echangeconfirmationCheckboxMentions = echangeconfirmationCheckboxMentions;
    this.echangeconfirmationLayoutAccespro = echangeconfirmationLayoutAccespro;
    this.echangeconfirmationRecyclerviewPassagersegment = echangeconfirmationRecyclerviewPassagersegment;
    this.echangeconfirmationRecyclerviewSegment = echangeconfirmationRecyclerviewSegment;
    this.echangeconfirmationScrollview = echangeconfirmationScrollview;
    this.echangeconfirmationTextinputlayoutEmail = echangeconfirmationTextinputlayoutEmail;
    this.echangeconfirmationTextviewCountdown = echangeconfirmationTextviewCountdown;
    this.echangeconfirmationTextviewDate = echangeconfirmationTextviewDate;
    this.echangeconfirmationTextviewMentions = echangeconfirmationTextviewMentions;
    this.echangeconfirmationTextviewOrigineDestination = echangeconfirmationTextviewOrigineDestination;
    this.echangeconfirmationTextviewPlacements = echangeconfirmationTextviewPlacements;
    this.echangeconfirmationTextviewRef = echangeconfirmationTextviewRef;
    this.echangeconfirmationTextviewSurclassement = echangeconfirmationTextviewSurclassement;
  }

  /**
   * Returns the same root view that was passed to bind, narrowed to LinearLayout so callers need
   * no cast when adding it to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for building a detached tree, with no parent and no attaching, for a caller that will
   * add the root itself.
   */
  @NonNull
  public static FragmentEchangeconfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEchangeconfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout params, and the call returns the layout's own root rather than the parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.fragment_echangeconfirmation, parent, false);
    // Attaching is done by hand after inflation. A caller passing attachToParent as true must also
    // pass a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the lookups see the complete inflated tree either way.
    return bind(root);
  }

  @NonNull
  public static FragmentEchangeconfirmationBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Lookups run in a fixed order, and id always holds the id of the lookup in progress. If both
    // the cancel and confirm buttons were absent, the exception would name only the cancel
    // button's id, because the first failure ends the block.
    missingId: {
      // findViewById searches rootView and its descendants, so these views may sit at any depth in
      // the layout, not only as direct children.
      id = R.id.echangeconfirmation_button_cancel;
      MaterialButton echangeconfirmationButtonCancel = rootView.findViewById(id);
      if (echangeconfirmationButtonCancel == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_button_confirm;
      MaterialButton echangeconfirmationButtonConfirm = rootView.findViewById(id);
      if (echangeconfirmationButtonConfirm == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_button_placement;
      MaterialButton echangeconfirmationButtonPlacement = rootView.findViewById(id);
      if (echangeconfirmationButtonPlacement == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_cardinfoview_passager_unselected;
      CardInfoView echangeconfirmationCardinfoviewPassagerUnselected = rootView.findViewById(id);
      if (echangeconfirmationCardinfoviewPassagerUnselected == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_cardinfoview_service;
      CardInfoView echangeconfirmationCardinfoviewService = rootView.findViewById(id);
      if (echangeconfirmationCardinfoviewService == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_checkbox_mentions;
      AppCompatCheckBox echangeconfirmationCheckboxMentions = rootView.findViewById(id);
      if (echangeconfirmationCheckboxMentions == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_layout_accespro;
      LinearLayout echangeconfirmationLayoutAccespro = rootView.findViewById(id);
      if (echangeconfirmationLayoutAccespro == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_recyclerview_passagersegment;
      CustomRecyclerView echangeconfirmationRecyclerviewPassagersegment = rootView.findViewById(id);
      if (echangeconfirmationRecyclerviewPassagersegment == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_recyclerview_segment;
      CustomRecyclerView echangeconfirmationRecyclerviewSegment = rootView.findViewById(id);
      if (echangeconfirmationRecyclerviewSegment == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_scrollview;
      NestedScrollView echangeconfirmationScrollview = rootView.findViewById(id);
      if (echangeconfirmationScrollview == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_textinputlayout_email;
      CustomTextInputLayout echangeconfirmationTextinputlayoutEmail = rootView.findViewById(id);
      if (echangeconfirmationTextinputlayoutEmail == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_textview_countdown;
      TextView echangeconfirmationTextviewCountdown = rootView.findViewById(id);
      if (echangeconfirmationTextviewCountdown == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_textview_date;
      TextView echangeconfirmationTextviewDate = rootView.findViewById(id);
      if (echangeconfirmationTextviewDate == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_textview_mentions;
      TextView echangeconfirmationTextviewMentions = rootView.findViewById(id);
      if (echangeconfirmationTextviewMentions == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_textview_origine_destination;
      TextView echangeconfirmationTextviewOrigineDestination = rootView.findViewById(id);
      if (echangeconfirmationTextviewOrigineDestination == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_textview_placements;
      TextView echangeconfirmationTextviewPlacements = rootView.findViewById(id);
      if (echangeconfirmationTextviewPlacements == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_textview_ref;
      TextView echangeconfirmationTextviewRef = rootView.findViewById(id);
      if (echangeconfirmationTextviewRef == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_textview_surclassement;
      TextView echangeconfirmationTextviewSurclassement = rootView.findViewById(id);
      if (echangeconfirmationTextviewSurclassement == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast expects the layout's top view
      // to be a LinearLayout; binding any other kind of view throws ClassCastException here.
      return new FragmentEchangeconfirmationBinding((LinearLayout) rootView,
          echangeconfirmationButtonCancel, echangeconfirmationButtonConfirm,
          echangeconfirmationButtonPlacement, echangeconfirmationCardinfoviewPassagerUnselected,
          echangeconfirmationCardinfoviewService, echangeconfirmationCheckboxMentions,
          echangeconfirmationLayoutAccespro, echangeconfirmationRecyclerviewPassagersegment,
          echangeconfirmationRecyclerviewSegment, echangeconfirmationScrollview,
          echangeconfirmationTextinputlayoutEmail, echangeconfirmationTextviewCountdown,
          echangeconfirmationTextviewDate, echangeconfirmationTextviewMentions,
          echangeconfirmationTextviewOrigineDestination, echangeconfirmationTextviewPlacements,
          echangeconfirmationTextviewRef, echangeconfirmationTextviewSurclassement);
    }
    // Turns the numeric id left in id into its resource name, so the error message names the view
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with a NullPointerException whose message names the first missing view, instead
    // of handing out an object with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
