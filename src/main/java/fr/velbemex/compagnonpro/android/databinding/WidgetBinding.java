/*
 * Wraps the widget layout resource in one object holding a RelativeLayout root, an image button,
 * an image view, three nested layouts and ten text views. inflate builds the tree and passes it to
 * bind. bind looks up each child in declaration order and hands all seventeen references to the
 * private constructor. Callers then read the public final fields; widgetLayout is the root itself,
 * so it and getRoot share one object. bind either returns a binding with every field non-null or
 * throws, naming the first id it could not find.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton widgetImagebuttonBillet;

  @NonNull
  public final ImageView widgetImageviewPerturbations;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by lookup.
   */
  @NonNull
  public final RelativeLayout widgetLayout;

  @NonNull
  public final LinearLayout widgetLayoutHeures;

  @NonNull
  public final LinearLayout widgetLayoutInfotrain;

  @NonNull
  public final RelativeLayout widgetLayoutOriginedestination;

  @NonNull
  public final TextView widgetTextviewDate;

  @NonNull
  public final TextView widgetTextviewGaredestination;

  @NonNull
  public final TextView widgetTextviewGareorigine;

  @NonNull
  public final TextView widgetTextviewHeurearrivee;

  @NonNull
  public final TextView widgetTextviewHeuredepart;

  @NonNull
  public final TextView widgetTextviewInfotrain;

  @NonNull
  public final TextView widgetTextviewLigne;

  @NonNull
  public final TextView widgetTextviewPlacement;

  @NonNull
  public final TextView widgetTextviewReferencedossier;

  @NonNull
  public final TextView widgetTextviewVoiedepart;

  /**
   * All seventeen arguments are positional, and ten of them share the TextView type. The call in
   * bind must match this order exactly, because swapping two text views still compiles but wires
   * them to the wrong fields.
   */
  private WidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton widgetImagebuttonBillet,
      @NonNull ImageView widgetImageviewPerturbations, @NonNull RelativeLayout widgetLayout,
      @NonNull LinearLayout widgetLayoutHeures, @NonNull LinearLayout widgetLayoutInfotrain,
      @NonNull RelativeLayout widgetLayoutOriginedestination, @NonNull TextView widgetTextviewDate,
      @NonNull TextView widgetTextviewGaredestination, @NonNull TextView widgetTextviewGareorigine,
      @NonNull TextView widgetTextviewHeurearrivee, @NonNull TextView widgetTextviewHeuredepart,
      @NonNull TextView widgetTextviewInfotrain, @NonNull TextView widgetTextviewLigne,
      @NonNull TextView widgetTextviewPlacement, @NonNull TextView widgetTextviewReferencedossier,
      @NonNull TextView widgetTextviewVoiedepart) {
    this.rootView = rootView;
    this.widgetImagebuttonBillet = widgetImagebuttonBillet;
    this.widgetImageviewPerturbations = widgetImageviewPerturbations;
    this.widgetLayout = widgetLayout;
    this.widgetLayoutHeures = widgetLayoutHeures;
    this.widgetLayoutInfotrain = widgetLayoutInfotrain;
    this.widgetLayoutOriginedestination = widgetLayoutOriginedestination;
    this.widgetTextviewDate = widgetTextviewDate;
    this.widgetTextviewGaredestination = widgetTextviewGaredestination;
    this.widgetTextviewGareorigine = widgetTextviewGareorigine;
    this.widgetTextviewHeurearrivee = widgetTextviewHeurearrivee;
    this.widgetTextviewHeuredepart = widgetTextviewHeuredepart;
    this.widgetTextviewInfotrain = widgetTextviewInfotrain;
    this.widgetTextviewLigne = widgetTextviewLigne;
    this.widgetTextviewPlacement = widgetTextviewPlacement;
    this.widgetTextviewReferencedossier = widgetTextviewReferencedossier;
    this.widgetTextviewVoiedepart = widgetTextviewVoiedepart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only used to build layout parameters during inflation. When attachToParent is true,
   * addView is called on parent, which must then be non-null.
   */
  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    // id is set before each lookup, so on a break it holds the failing view's id. With the date
    // and placement text views both missing, only widget_textview_date is reported, since it is
    // checked first.
    missingId: {
      id = R.id.widget_imagebutton_billet;
      ImageButton widgetImagebuttonBillet = rootView.findViewById(id);
      if (widgetImagebuttonBillet == null) {
        break missingId;
      }

      id = R.id.widget_imageview_perturbations;
      ImageView widgetImageviewPerturbations = rootView.findViewById(id);
      if (widgetImageviewPerturbations == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups run. A root that is not a
      // RelativeLayout therefore throws ClassCastException before any later missing id can be
      // reported.
      RelativeLayout widgetLayout = (RelativeLayout) rootView;

      id = R.id.widget_layout_heures;
      LinearLayout widgetLayoutHeures = rootView.findViewById(id);
      if (widgetLayoutHeures == null) {
        break missingId;
      }

      id = R.id.widget_layout_infotrain;
      LinearLayout widgetLayoutInfotrain = rootView.findViewById(id);
      if (widgetLayoutInfotrain == null) {
        break missingId;
      }

      id = R.id.widget_layout_originedestination;
      // Declared as RelativeLayout, so a view of another class under this id fails the cast at
      // this assignment rather than being reported missing.
      RelativeLayout widgetLayoutOriginedestination = rootView.findViewById(id);
      if (widgetLayoutOriginedestination == null) {
        break missingId;
      }

      id = R.id.widget_textview_date;
      TextView widgetTextviewDate = rootView.findViewById(id);
      if (widgetTextviewDate == null) {
        break missingId;
      }

      id = R.id.widget_textview_garedestination;
      TextView widgetTextviewGaredestination = rootView.findViewById(id);
      if (widgetTextviewGaredestination == null) {
        break missingId;
      }

      id = R.id.widget_textview_gareorigine;
      TextView widgetTextviewGareorigine = rootView.findViewById(id);
      if (widgetTextviewGareorigine == null) {
        break missingId;
      }

      id = R.id.widget_textview_heurearrivee;
      TextView widgetTextviewHeurearrivee = rootView.findViewById(id);
      if (widgetTextviewHeurearrivee == null) {
        break missingId;
      }

      id = R.id.widget_textview_heuredepart;
      TextView widgetTextviewHeuredepart = rootView.findViewById(id);
      if (widgetTextviewHeuredepart == null) {
        break missingId;
      }

      id = R.id.widget_textview_infotrain;
      TextView widgetTextviewInfotrain = rootView.findViewById(id);
      if (widgetTextviewInfotrain == null) {
        break missingId;
      }

      id = R.id.widget_textview_ligne;
      TextView widgetTextviewLigne = rootView.findViewById(id);
      if (widgetTextviewLigne == null) {
        break missingId;
      }

      id = R.id.widget_textview_placement;
      TextView widgetTextviewPlacement = rootView.findViewById(id);
      if (widgetTextviewPlacement == null) {
        break missingId;
      }

      id = R.id.widget_textview_referencedossier;
      TextView widgetTextviewReferencedossier = rootView.findViewById(id);
      if (widgetTextviewReferencedossier == null) {
        break missingId;
      }

      id = R.id.widget_textview_voiedepart;
      TextView widgetTextviewVoiedepart = rootView.findViewById(id);
      if (widgetTextviewVoiedepart == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; rootView is cast again here and, after
      // the earlier cast passed, is known to be a RelativeLayout.
      return new WidgetBinding((RelativeLayout) rootView, widgetImagebuttonBillet,
          widgetImageviewPerturbations, widgetLayout, widgetLayoutHeures, widgetLayoutInfotrain,
          widgetLayoutOriginedestination, widgetTextviewDate, widgetTextviewGaredestination,
          widgetTextviewGareorigine, widgetTextviewHeurearrivee, widgetTextviewHeuredepart,
          widgetTextviewInfotrain, widgetTextviewLigne, widgetTextviewPlacement,
          widgetTextviewReferencedossier, widgetTextviewVoiedepart);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message; the
    // exception is a NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
