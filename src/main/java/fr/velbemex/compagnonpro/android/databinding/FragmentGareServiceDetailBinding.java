/*
 * Wraps one inflated fragment_gare_service_detail layout and exposes its nine required child views
 * as final fields, so callers reach them without lookups of their own. Control runs from either
 * inflate overload down to bind. bind finds every child by id, stops at the first one that is
 * absent, and otherwise passes the root and all children to the private constructor. The root must
 * be a LinearLayout, because bind casts it, and getRoot returns that same object. An instance
 * holds no state beyond these references and never changes them after construction.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentGareServiceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton gareservicedetailButtonTelephone;

  @NonNull
  public final LinearLayout gareservicedetailLayoutContact;

  @NonNull
  public final LinearLayout gareservicedetailLayoutItems;

  @NonNull
  public final LinearLayout gareservicedetailLayoutService;

  @NonNull
  public final RelativeLayout gareservicedetailLayoutTelephone;

  @NonNull
  public final TextView gareservicedetailTextviewAdresse;

  @NonNull
  public final TextView gareservicedetailTextviewHoraires;

  @NonNull
  public final TextView gareservicedetailTextviewHoraireslabel;

  @NonNull
  public final TextView gareservicedetailTextviewSoustitre;

  private FragmentGareServiceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton gareservicedetailButtonTelephone,
      @NonNull LinearLayout gareservicedetailLayoutContact,
      @NonNull LinearLayout gareservicedetailLayoutItems,
      @NonNull LinearLayout gareservicedetailLayoutService,
      @NonNull RelativeLayout gareservicedetailLayoutTelephone,
      @NonNull TextView gareservicedetailTextviewAdresse,
      @NonNull TextView gareservicedetailTextviewHoraires,
      @NonNull TextView gareservicedetailTextviewHoraireslabel,
      @NonNull TextView gareservicedetailTextviewSoustitre) {
    this.rootView = rootView;
    this.gareservicedetailButtonTelephone = gareservicedetailButtonTelephone;
    this.gareservicedetailLayoutContact = gareservicedetailLayoutContact;
    this.gareservicedetailLayoutItems = gareservicedetailLayoutItems;
    this.gareservicedetailLayoutService = gareservicedetailLayoutService;
    this.gareservicedetailLayoutTelephone = gareservicedetailLayoutTelephone;
    this.gareservicedetailTextviewAdresse = gareservicedetailTextviewAdresse;
    this.gareservicedetailTextviewHoraires = gareservicedetailTextviewHoraires;
    this.gareservicedetailTextviewHoraireslabel = gareservicedetailTextviewHoraireslabel;
    this.gareservicedetailTextviewSoustitre = gareservicedetailTextviewSoustitre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the root's layout attributes get no container to be applied
   * against, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentGareServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGareServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for it. Because
    // attaching is false, the inflater returns the inflated layout root, not the parent, and any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_gare_service_detail, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so
    // callers passing true must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGareServiceDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    // The block can only exit normally through the return at its end. Every break lands on the
    // exception below, with id still set to the view that was not found.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the first
      // one tried. For example, if both the contact and items layouts are missing, id holds
      // gareservicedetail_layout_contact when the break fires.
      id = R.id.gareservicedetail_button_telephone;
      // The generic findViewById casts its result to the declared type. A view that has this id
      // but a different class therefore raises ClassCastException instead of taking the break.
      MaterialButton gareservicedetailButtonTelephone = rootView.findViewById(id);
      if (gareservicedetailButtonTelephone == null) {
        break missingId;
      }

      id = R.id.gareservicedetail_layout_contact;
      LinearLayout gareservicedetailLayoutContact = rootView.findViewById(id);
      if (gareservicedetailLayoutContact == null) {
        break missingId;
      }

      id = R.id.gareservicedetail_layout_items;
      LinearLayout gareservicedetailLayoutItems = rootView.findViewById(id);
      if (gareservicedetailLayoutItems == null) {
        break missingId;
      }

      id = R.id.gareservicedetail_layout_service;
      LinearLayout gareservicedetailLayoutService = rootView.findViewById(id);
      if (gareservicedetailLayoutService == null) {
        break missingId;
      }

      id = R.id.gareservicedetail_layout_telephone;
      RelativeLayout gareservicedetailLayoutTelephone = rootView.findViewById(id);
      if (gareservicedetailLayoutTelephone == null) {
        break missingId;
      }

      id = R.id.gareservicedetail_textview_adresse;
      TextView gareservicedetailTextviewAdresse = rootView.findViewById(id);
      if (gareservicedetailTextviewAdresse == null) {
        break missingId;
      }

      id = R.id.gareservicedetail_textview_horaires;
      TextView gareservicedetailTextviewHoraires = rootView.findViewById(id);
      if (gareservicedetailTextviewHoraires == null) {
        break missingId;
      }

      id = R.id.gareservicedetail_textview_horaireslabel;
      TextView gareservicedetailTextviewHoraireslabel = rootView.findViewById(id);
      if (gareservicedetailTextviewHoraireslabel == null) {
        break missingId;
      }

      id = R.id.gareservicedetail_textview_soustitre;
      TextView gareservicedetailTextviewSoustitre = rootView.findViewById(id);
      if (gareservicedetailTextviewSoustitre == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new FragmentGareServiceDetailBinding((LinearLayout) rootView,
          gareservicedetailButtonTelephone, gareservicedetailLayoutContact,
          gareservicedetailLayoutItems, gareservicedetailLayoutService,
          gareservicedetailLayoutTelephone, gareservicedetailTextviewAdresse,
          gareservicedetailTextviewHoraires, gareservicedetailTextviewHoraireslabel,
          gareservicedetailTextviewSoustitre);
    }
    // Turns the numeric id left by the break into its resource name, so the message shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
