/*
 * Collects the sixteen views of one fragment_trajet_item card into final fields: text fields,
 * action icons, two ConstraintLayout groups and several custom trip views. bind looks up each id
 * under a MaterialCardView root in a fixed order and breaks out at the first null, so an instance
 * exists only once all sixteen are found. When one is missing, the exception names that first
 * missing id. inflate only builds the tree and reuses bind, and getRoot returns the card for
 * attaching.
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

import com.google.android.material.card.MaterialCardView;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.BanniereConditionsEchangesView;
import fr.velbemex.compagnonpro.android.ui.components.InfoTrainView;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.Trip3InfosView;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.TripInfoVoyageurView;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.TripStopsView;

public final class FragmentTrajetItemBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public field is final and set once in the constructor. It keeps pointing at the same view
   * for the life of the binding, even if that view is later detached or hidden.
   */
  @NonNull
  public final ImageView trajetItemAnnuler;

  @NonNull
  public final BanniereConditionsEchangesView trajetItemBanniereconditionechangeview;

  @NonNull
  public final ImageView trajetItemEchanger;

  @NonNull
  public final InfoTrainView trajetItemInfotrainview;

  /**
   * Both this field and trajetItemLayoutAccessrapide are ConstraintLayouts found by id anywhere
   * under the card; bind does not check how they nest.
   */
  @NonNull
  public final ConstraintLayout trajetItemLayout;

  @NonNull
  public final ConstraintLayout trajetItemLayoutAccessrapide;

  @NonNull
  public final ImageView trajetItemQrcode;

  @NonNull
  public final ImageView trajetItemRepas;

  @NonNull
  public final TextView trajetItemTextviewDate;

  @NonNull
  public final TextView trajetItemTextviewOd;

  @NonNull
  public final TextView trajetItemTextviewRef;

  @NonNull
  public final TripInfoVoyageurView trajetItemTripinfovoyageur;

  @NonNull
  public final TripStopsView trajetItemTripstopsview;

  @NonNull
  public final Trip3InfosView trajetItemTriptyque;

  @NonNull
  public final ImageView trajetItemWifi;

  /**
   * Typed only as View, so a caller that needs a subclass method must cast; bind accepts any view
   * with this id.
   */
  @NonNull
  public final View trajetitemViewRepasbackgroundanim;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * each argument is non-null.
   */
  private FragmentTrajetItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView trajetItemAnnuler,
      @NonNull BanniereConditionsEchangesView trajetItemBanniereconditionechangeview,
      @NonNull ImageView trajetItemEchanger, @NonNull InfoTrainView trajetItemInfotrainview,
      @NonNull ConstraintLayout trajetItemLayout,
      @NonNull ConstraintLayout trajetItemLayoutAccessrapide, @NonNull ImageView trajetItemQrcode,
      @NonNull ImageView trajetItemRepas, @NonNull TextView trajetItemTextviewDate,
      @NonNull TextView trajetItemTextviewOd, @NonNull TextView trajetItemTextviewRef,
      @NonNull TripInfoVoyageurView trajetItemTripinfovoyageur,
      @NonNull TripStopsView trajetItemTripstopsview, @NonNull Trip3InfosView trajetItemTriptyque,
      @NonNull ImageView trajetItemWifi, @NonNull View trajetitemViewRepasbackgroundanim) {
    this.rootView = rootView;
    this.trajetItemAnnuler = trajetItemAnnuler;
    this.trajetItemBanniereconditionechangeview = trajetItemBanniereconditionechangeview;
    this.trajetItemEchanger = trajetItemEchanger;
    this.trajetItemInfotrainview = trajetItemInfotrainview;
    this.trajetItemLayout = trajetItemLayout;
    this.trajetItemLayoutAccessrapide = trajetItemLayoutAccessrapide;
    this.trajetItemQrcode = trajetItemQrcode;
    this.trajetItemRepas = trajetItemRepas;
    this.trajetItemTextviewDate = trajetItemTextviewDate;
    this.trajetItemTextviewOd = trajetItemTextviewOd;
    this.trajetItemTextviewRef = trajetItemTextviewRef;
    this.trajetItemTripinfovoyageur = trajetItemTripinfovoyageur;
    this.trajetItemTripstopsview = trajetItemTripstopsview;
    this.trajetItemTriptyque = trajetItemTriptyque;
    this.trajetItemWifi = trajetItemWifi;
    this.trajetitemViewRepasbackgroundanim = trajetitemViewRepasbackgroundanim;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrajetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a card with no parent, so it has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrajetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it to build the root's layout params. Attaching to
    // it happens only in the branch below, and bind then runs on the same root.
    View root = inflater.inflate(R.layout.fragment_trajet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrajetItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.trajet_item_annuler;
      ImageView trajetItemAnnuler = rootView.findViewById(id);
      if (trajetItemAnnuler == null) {
        break missingId;
      }

      id = R.id.trajet_item_banniereconditionechangeview;
      // findViewById returns a generic type, so a view with this id but a different class would
      // throw ClassCastException at this assignment.
      BanniereConditionsEchangesView trajetItemBanniereconditionechangeview = rootView.findViewById(id);
      if (trajetItemBanniereconditionechangeview == null) {
        break missingId;
      }

      id = R.id.trajet_item_echanger;
      ImageView trajetItemEchanger = rootView.findViewById(id);
      if (trajetItemEchanger == null) {
        break missingId;
      }

      id = R.id.trajet_item_infotrainview;
      InfoTrainView trajetItemInfotrainview = rootView.findViewById(id);
      if (trajetItemInfotrainview == null) {
        break missingId;
      }

      id = R.id.trajet_item_layout;
      ConstraintLayout trajetItemLayout = rootView.findViewById(id);
      if (trajetItemLayout == null) {
        break missingId;
      }

      id = R.id.trajet_item_layout_accessrapide;
      ConstraintLayout trajetItemLayoutAccessrapide = rootView.findViewById(id);
      if (trajetItemLayoutAccessrapide == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ids, which is why unrelated views such as the
      // QR code and the meal icon sit next to each other.
      id = R.id.trajet_item_qrcode;
      ImageView trajetItemQrcode = rootView.findViewById(id);
      if (trajetItemQrcode == null) {
        break missingId;
      }

      // Suppose a layout is missing both trajet_item_repas and trajet_item_wifi. bind reports only
      // trajet_item_repas, the earlier one, and once it is present the next bind reports
      // trajet_item_wifi.
      id = R.id.trajet_item_repas;
      ImageView trajetItemRepas = rootView.findViewById(id);
      if (trajetItemRepas == null) {
        break missingId;
      }

      id = R.id.trajet_item_textview_date;
      TextView trajetItemTextviewDate = rootView.findViewById(id);
      if (trajetItemTextviewDate == null) {
        break missingId;
      }

      id = R.id.trajet_item_textview_od;
      TextView trajetItemTextviewOd = rootView.findViewById(id);
      if (trajetItemTextviewOd == null) {
        break missingId;
      }

      id = R.id.trajet_item_textview_ref;
      TextView trajetItemTextviewRef = rootView.findViewById(id);
      if (trajetItemTextviewRef == null) {
        break missingId;
      }

      id = R.id.trajet_item_tripinfovoyageur;
      TripInfoVoyageurView trajetItemTripinfovoyageur = rootView.findViewById(id);
      if (trajetItemTripinfovoyageur == null) {
        break missingId;
      }

      id = R.id.trajet_item_tripstopsview;
      TripStopsView trajetItemTripstopsview = rootView.findViewById(id);
      if (trajetItemTripstopsview == null) {
        break missingId;
      }

      id = R.id.trajet_item_triptyque;
      Trip3InfosView trajetItemTriptyque = rootView.findViewById(id);
      if (trajetItemTriptyque == null) {
        break missingId;
      }

      id = R.id.trajet_item_wifi;
      ImageView trajetItemWifi = rootView.findViewById(id);
      if (trajetItemWifi == null) {
        break missingId;
      }

      // Last id checked, so its absence is reported only when all fifteen earlier views are
      // present.
      id = R.id.trajetitem_view_repasbackgroundanim;
      View trajetitemViewRepasbackgroundanim = rootView.findViewById(id);
      if (trajetitemViewRepasbackgroundanim == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView; the sixteen views follow the same order as the
      // constructor parameters and fields.
      return new FragmentTrajetItemBinding((MaterialCardView) rootView, trajetItemAnnuler,
          trajetItemBanniereconditionechangeview, trajetItemEchanger, trajetItemInfotrainview,
          trajetItemLayout, trajetItemLayoutAccessrapide, trajetItemQrcode, trajetItemRepas,
          trajetItemTextviewDate, trajetItemTextviewOd, trajetItemTextviewRef,
          trajetItemTripinfovoyageur, trajetItemTripstopsview, trajetItemTriptyque, trajetItemWifi,
          trajetitemViewRepasbackgroundanim);
    }
    // getResourceName gives the full resource name of the failing id. The message therefore reads
    // as the prefix followed by the package, :id/ and the entry, for example ending in
    // :id/trajet_item_wifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
