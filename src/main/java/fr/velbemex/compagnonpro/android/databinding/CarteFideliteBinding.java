/*
 * Wraps the carte_fidelite layout in typed references: its ConstraintLayout root, two Guideline
 * views, a background image and two text views. Callers inflate or bind once, then set text or
 * images through the final fields rather than searching the tree again. bind checks the five
 * children in a fixed order and stops at the first absent one, so a returned binding never holds a
 * null field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class CarteFideliteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both guidelines are required like the visible views: a layout lacking either one makes bind
   * throw even when every text and image view is present.
   */
  @NonNull
  public final Guideline cartefideliteGuidelineHorizontal;

  @NonNull
  public final Guideline cartefideliteGuidelineVertical;

  @NonNull
  public final ImageView cartefideliteImageviewBackground;

  @NonNull
  public final TextView cartefideliteTextviewNomprenom;

  @NonNull
  public final TextView cartefideliteTextviewNumero;

  private CarteFideliteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline cartefideliteGuidelineHorizontal,
      @NonNull Guideline cartefideliteGuidelineVertical,
      @NonNull ImageView cartefideliteImageviewBackground,
      @NonNull TextView cartefideliteTextviewNomprenom,
      @NonNull TextView cartefideliteTextviewNumero) {
    this.rootView = rootView;
    this.cartefideliteGuidelineHorizontal = cartefideliteGuidelineHorizontal;
    this.cartefideliteGuidelineVertical = cartefideliteGuidelineVertical;
    this.cartefideliteImageviewBackground = cartefideliteImageviewBackground;
    this.cartefideliteTextviewNomprenom = cartefideliteTextviewNomprenom;
    this.cartefideliteTextviewNumero = cartefideliteTextviewNumero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarteFideliteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarteFideliteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view equal to the layout's
    // own root, which bind casts; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.carte_fidelite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarteFideliteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order; with both guidelines found but
      // cartefidelite_imageview_background absent, id holds that entry when the block is left and
      // the message names it.
      id = R.id.cartefidelite_guideline_horizontal;
      Guideline cartefideliteGuidelineHorizontal = rootView.findViewById(id);
      if (cartefideliteGuidelineHorizontal == null) {
        break missingId;
      }

      id = R.id.cartefidelite_guideline_vertical;
      Guideline cartefideliteGuidelineVertical = rootView.findViewById(id);
      if (cartefideliteGuidelineVertical == null) {
        break missingId;
      }

      id = R.id.cartefidelite_imageview_background;
      ImageView cartefideliteImageviewBackground = rootView.findViewById(id);
      if (cartefideliteImageviewBackground == null) {
        break missingId;
      }

      id = R.id.cartefidelite_textview_nomprenom;
      TextView cartefideliteTextviewNomprenom = rootView.findViewById(id);
      if (cartefideliteTextviewNomprenom == null) {
        break missingId;
      }

      id = R.id.cartefidelite_textview_numero;
      TextView cartefideliteTextviewNumero = rootView.findViewById(id);
      if (cartefideliteTextviewNumero == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; the cast throws ClassCastException for any
      // root other than a ConstraintLayout.
      return new CarteFideliteBinding((ConstraintLayout) rootView, cartefideliteGuidelineHorizontal,
          cartefideliteGuidelineVertical, cartefideliteImageviewBackground,
          cartefideliteTextviewNomprenom, cartefideliteTextviewNumero);
    }
    // Converts the integer id left by the failed lookup into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
