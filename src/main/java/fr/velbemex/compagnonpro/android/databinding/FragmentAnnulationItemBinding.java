/*
 * Binds the views of one cancellation row layout to typed fields, so callers reach them without
 * their own lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * finds each required child by id and builds the instance only when all nine are present. The
 * fields are final and set once in the private constructor, so an instance keeps the views found
 * at bind time. There is no mutable state and no call order beyond creating an instance through
 * inflate or bind.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.InfoTrainView;

/**
 * Holds the views of one prestation row of the cancellation screen,
 * R.layout.fragment_annulation_item.
 */
public final class FragmentAnnulationItemBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the given view to LinearLayout, so a
   * layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox annulationItemCheckbox;

  @NonNull
  public final InfoTrainView annulationItemInfotrainview;

  @NonNull
  public final TextView annulationItemTextviewDate;

  @NonNull
  public final TextView annulationItemTextviewGareArrivee;

  @NonNull
  public final TextView annulationItemTextviewGareDepart;

  @NonNull
  public final TextView annulationItemTextviewHeurArrivee;

  @NonNull
  public final TextView annulationItemTextviewHeurDepart;

  @NonNull
  public final TextView annulationItemTextviewPassagerNom;

  @NonNull
  public final TextView annulationItemTextviewPnr;

  /**
   * Reached only from bind, after every lookup has returned non-null, which is what backs the
   * NonNull marks on the fields.
   */
  private FragmentAnnulationItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox annulationItemCheckbox,
      @NonNull InfoTrainView annulationItemInfotrainview,
      @NonNull TextView annulationItemTextviewDate,
      @NonNull TextView annulationItemTextviewGareArrivee,
      @NonNull TextView annulationItemTextviewGareDepart,
      @NonNull TextView annulationItemTextviewHeurArrivee,
      @NonNull TextView annulationItemTextviewHeurDepart,
      @NonNull TextView annulationItemTextviewPassagerNom,
      @NonNull TextView annulationItemTextviewPnr) {
    this.rootView = rootView;
    this.annulationItemCheckbox = annulationItemCheckbox;
    this.annulationItemInfotrainview = annulationItemInfotrainview;
    this.annulationItemTextviewDate = annulationItemTextviewDate;
    this.annulationItemTextviewGareArrivee = annulationItemTextviewGareArrivee;
    this.annulationItemTextviewGareDepart = annulationItemTextviewGareDepart;
    this.annulationItemTextviewHeurArrivee = annulationItemTextviewHeurArrivee;
    this.annulationItemTextviewHeurDepart = annulationItemTextviewHeurDepart;
    this.annulationItemTextviewPassagerNom = annulationItemTextviewPassagerNom;
    this.annulationItemTextviewPnr = annulationItemTextviewPnr;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnulationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnulationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build layout params for
    // the root from it. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_annulation_item, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnulationItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any lookup that returns null breaks out of this labeled block to the throw below. The return
    // at its end is reached only when all nine views exist.
    missingId: {
      // Lookups run in this order, so the first missing view is the one reported. findViewById
      // searches the root and all its descendants.
      id = R.id.annulation_item_checkbox;
      CheckBox annulationItemCheckbox = rootView.findViewById(id);
      if (annulationItemCheckbox == null) {
        break missingId;
      }

      id = R.id.annulation_item_infotrainview;
      InfoTrainView annulationItemInfotrainview = rootView.findViewById(id);
      if (annulationItemInfotrainview == null) {
        break missingId;
      }

      id = R.id.annulation_item_textview_date;
      TextView annulationItemTextviewDate = rootView.findViewById(id);
      if (annulationItemTextviewDate == null) {
        break missingId;
      }

      id = R.id.annulation_item_textview_gare_arrivee;
      TextView annulationItemTextviewGareArrivee = rootView.findViewById(id);
      if (annulationItemTextviewGareArrivee == null) {
        break missingId;
      }

      id = R.id.annulation_item_textview_gare_depart;
      TextView annulationItemTextviewGareDepart = rootView.findViewById(id);
      if (annulationItemTextviewGareDepart == null) {
        break missingId;
      }

      id = R.id.annulation_item_textview_heur_arrivee;
      TextView annulationItemTextviewHeurArrivee = rootView.findViewById(id);
      if (annulationItemTextviewHeurArrivee == null) {
        break missingId;
      }

      id = R.id.annulation_item_textview_heur_depart;
      TextView annulationItemTextviewHeurDepart = rootView.findViewById(id);
      if (annulationItemTextviewHeurDepart == null) {
        break missingId;
      }

      id = R.id.annulation_item_textview_passager_nom;
      TextView annulationItemTextviewPassagerNom = rootView.findViewById(id);
      if (annulationItemTextviewPassagerNom == null) {
        break missingId;
      }

      id = R.id.annulation_item_textview_pnr;
      TextView annulationItemTextviewPnr = rootView.findViewById(id);
      if (annulationItemTextviewPnr == null) {
        break missingId;
      }

      return new FragmentAnnulationItemBinding((LinearLayout) rootView,
          annulationItemCheckbox,
          annulationItemInfotrainview,
          annulationItemTextviewDate,
          annulationItemTextviewGareArrivee,
          annulationItemTextviewGareDepart,
          annulationItemTextviewHeurArrivee,
          annulationItemTextviewHeurDepart,
          annulationItemTextviewPassagerNom,
          annulationItemTextviewPnr);
    }
    // Example: if the checkbox is found but the train info view is not, id is still
    // R.id.annulation_item_infotrainview here. The message then ends with that id's full resource
    // name, in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
