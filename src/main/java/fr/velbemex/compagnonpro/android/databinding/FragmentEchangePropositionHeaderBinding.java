/*
 * Holds typed references to the sixteen child views of the fragment_echange_proposition_header
 * layout, whose root is a ConstraintLayout, so callers use them without repeated findViewById
 * calls. Control runs from inflate to bind to the private constructor. The inflate overloads build
 * a detached root and optionally attach it. bind checks each id in a fixed order and fails on the
 * first one absent. bind can also wrap an existing root directly, with the same checks.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CardInfoView;
import fr.velbemex.compagnonpro.android.ui.components.InfoTrainView;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.TripStopsView;

public final class FragmentEchangePropositionHeaderBinding {
  /**
   * This field is private, so callers get the root only through getRoot. It is the object passed
   * to bind, not the parent given to inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardInfoView echangepropositionheaderCardinfoviewSurclassement;

  /**
   * These are nested ConstraintLayouts found inside the root. They are separate objects from
   * rootView even though they share its type.
   */
  @NonNull
  public final ConstraintLayout echangepropositionheaderConstraintlayoutDateheure;

  @NonNull
  public final ConstraintLayout echangepropositionheaderConstraintlayoutPassager;

  @NonNull
  public final ImageView echangepropositionheaderImageviewDateheure;

  @NonNull
  public final ImageView echangepropositionheaderImageviewPassager;

  @NonNull
  public final InfoTrainView echangepropositionheaderInfotrainview;

  @NonNull
  public final TextView echangepropositionheaderTextviewDateheure;

  @NonNull
  public final TextView echangepropositionheaderTextviewDatetrajet;

  @NonNull
  public final TextView echangepropositionheaderTextviewPassager;

  @NonNull
  public final TextView echangepropositionheaderTextviewPassagerNom;

  @NonNull
  public final TextView echangepropositionheaderTextviewReferencedv;

  @NonNull
  public final TextView echangepropositionheaderTextviewResultat;

  @NonNull
  public final TripStopsView echangepropositionheaderTripstopviewOriginedestination;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout uses for these ids.
   */
  @NonNull
  public final View echangepropositionheaderViewSeparateur;

  @NonNull
  public final View echangepropositionheaderViewSeparateur2;

  @NonNull
  public final View echangepropositionheaderViewSeparateur3;

  private FragmentEchangePropositionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardInfoView echangepropositionheaderCardinfoviewSurclassement,
      @NonNull ConstraintLayout echangepropositionheaderConstraintlayoutDateheure,
      @NonNull ConstraintLayout echangepropositionheaderConstraintlayoutPassager,
      @NonNull ImageView echangepropositionheaderImageviewDateheure,
      @NonNull ImageView echangepropositionheaderImageviewPassager,
      @NonNull InfoTrainView echangepropositionheaderInfotrainview,
      @NonNull TextView echangepropositionheaderTextviewDateheure,
      @NonNull TextView echangepropositionheaderTextviewDatetrajet,
      @NonNull TextView echangepropositionheaderTextviewPassager,
      @NonNull TextView echangepropositionheaderTextviewPassagerNom,
      @NonNull TextView echangepropositionheaderTextviewReferencedv,
      @NonNull TextView echangepropositionheaderTextviewResultat,
      @NonNull TripStopsView echangepropositionheaderTripstopviewOriginedestination,
      @NonNull View echangepropositionheaderViewSeparateur,
      @NonNull View echangepropositionheaderViewSeparateur2,
      @NonNull View echangepropositionheaderViewSeparateur3) {
    this.rootView = rootView;
    this.echangepropositionheaderCardinfoviewSurclassement = echangepropositionheaderCardinfoviewSurclassement;
    this.echangepropositionheaderConstraintlayoutDateheure = echangepropositionheaderConstraintlayoutDateheure;
    this.echangepropositionheaderConstraintlayoutPassager = echangepropositionheaderConstraintlayoutPassager;
    this.echangepropositionheaderImageviewDateheure = echangepropositionheaderImageviewDateheure;
    this.echangepropositionheaderImageviewPassager = echangepropositionheaderImageviewPassager;
    this.echangepropositionheaderInfotrainview = echangepropositionheaderInfotrainview;
    this.echangepropositionheaderTextviewDateheure = echangepropositionheaderTextviewDateheure;
    this.echangepropositionheaderTextviewDatetrajet = echangepropositionheaderTextviewDatetrajet;
    this.echangepropositionheaderTextviewPassager = echangepropositionheaderTextviewPassager;
    this.echangepropositionheaderTextviewPassagerNom = echangepropositionheaderTextviewPassagerNom;
    this.echangepropositionheaderTextviewReferencedv = echangepropositionheaderTextviewReferencedv;
    this.echangepropositionheaderTextviewResultat = echangepropositionheaderTextviewResultat;
    this.echangepropositionheaderTripstopviewOriginedestination = echangepropositionheaderTripstopviewOriginedestination;
    this.echangepropositionheaderViewSeparateur = echangepropositionheaderViewSeparateur;
    this.echangepropositionheaderViewSeparateur2 = echangepropositionheaderViewSeparateur2;
    this.echangepropositionheaderViewSeparateur3 = echangepropositionheaderViewSeparateur3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root rather than the parent, even when attachToParent was true, so callers must
    // not treat it as the container they supplied.
    return rootView;
  }

  @NonNull
  public static FragmentEchangePropositionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams. A container
    // that later adds the root applies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEchangePropositionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the inflated ConstraintLayout
    // itself. Passing true would return the parent, and bind's cast and lookups would then act on
    // the wrong view. The parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_echange_proposition_header, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation. A true flag with a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    // bind can still throw if the layout lacks an expected id, and by then the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEchangePropositionHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.echangepropositionheader_cardinfoview_surclassement;
      // Assigning to CardInfoView casts the result of the generic findViewById. A view with this
      // id but another class therefore throws ClassCastException instead of being reported as
      // missing.
      CardInfoView echangepropositionheaderCardinfoviewSurclassement = rootView.findViewById(id);
      if (echangepropositionheaderCardinfoviewSurclassement == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_constraintlayout_dateheure;
      ConstraintLayout echangepropositionheaderConstraintlayoutDateheure = rootView.findViewById(id);
      if (echangepropositionheaderConstraintlayoutDateheure == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_constraintlayout_passager;
      ConstraintLayout echangepropositionheaderConstraintlayoutPassager = rootView.findViewById(id);
      if (echangepropositionheaderConstraintlayoutPassager == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_imageview_dateheure;
      ImageView echangepropositionheaderImageviewDateheure = rootView.findViewById(id);
      if (echangepropositionheaderImageviewDateheure == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_imageview_passager;
      ImageView echangepropositionheaderImageviewPassager = rootView.findViewById(id);
      if (echangepropositionheaderImageviewPassager == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_infotrainview;
      InfoTrainView echangepropositionheaderInfotrainview = rootView.findViewById(id);
      if (echangepropositionheaderInfotrainview == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_textview_dateheure;
      TextView echangepropositionheaderTextviewDateheure = rootView.findViewById(id);
      if (echangepropositionheaderTextviewDateheure == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_textview_datetrajet;
      TextView echangepropositionheaderTextviewDatetrajet = rootView.findViewById(id);
      if (echangepropositionheaderTextviewDatetrajet == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_textview_passager;
      TextView echangepropositionheaderTextviewPassager = rootView.findViewById(id);
      if (echangepropositionheaderTextviewPassager == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_textview_passager_nom;
      TextView echangepropositionheaderTextviewPassagerNom = rootView.findViewById(id);
      if (echangepropositionheaderTextviewPassagerNom == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_textview_referencedv;
      TextView echangepropositionheaderTextviewReferencedv = rootView.findViewById(id);
      if (echangepropositionheaderTextviewReferencedv == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_textview_resultat;
      TextView echangepropositionheaderTextviewResultat = rootView.findViewById(id);
      if (echangepropositionheaderTextviewResultat == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_tripstopview_originedestination;
      TripStopsView echangepropositionheaderTripstopviewOriginedestination = rootView.findViewById(id);
      if (echangepropositionheaderTripstopviewOriginedestination == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_view_separateur;
      // No cast happens for plain View fields, so any view class with this id passes the check.
      View echangepropositionheaderViewSeparateur = rootView.findViewById(id);
      if (echangepropositionheaderViewSeparateur == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_view_separateur2;
      View echangepropositionheaderViewSeparateur2 = rootView.findViewById(id);
      if (echangepropositionheaderViewSeparateur2 == null) {
        break missingId;
      }

      id = R.id.echangepropositionheader_view_separateur3;
      View echangepropositionheaderViewSeparateur3 = rootView.findViewById(id);
      if (echangepropositionheaderViewSeparateur3 == null) {
        break missingId;
      }

      // The root is first cast here. A root of another type throws ClassCastException even after
      // all sixteen lookups succeed. Arguments must follow the constructor's parameter order; many
      // share a type, so a swap would still compile.
      return new FragmentEchangePropositionHeaderBinding((ConstraintLayout) rootView,
          echangepropositionheaderCardinfoviewSurclassement,
          echangepropositionheaderConstraintlayoutDateheure,
          echangepropositionheaderConstraintlayoutPassager, echangepropositionheaderImageviewDateheure,
          echangepropositionheaderImageviewPassager, echangepropositionheaderInfotrainview,
          echangepropositionheaderTextviewDateheure, echangepropositionheaderTextviewDatetrajet,
          echangepropositionheaderTextviewPassager, echangepropositionheaderTextviewPassagerNom,
          echangepropositionheaderTextviewReferencedv, echangepropositionheaderTextviewResultat,
          echangepropositionheaderTripstopviewOriginedestination, echangepropositionheaderViewSeparateur,
          echangepropositionheaderViewSeparateur2, echangepropositionheaderViewSeparateur3);
    }
    // Reached only through break. Example: if the tripstopview_originedestination and
    // view_separateur3 ids are both absent, the earlier check, tripstopview_originedestination, is
    // named. The message uses the full resource name returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
