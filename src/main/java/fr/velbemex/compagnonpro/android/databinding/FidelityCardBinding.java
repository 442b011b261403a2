/*
 * Gives typed access to the five children of the fidelity_card layout: a border view, an image and
 * three text views, under a ConstraintLayout root. The inflate overloads create that layout and
 * delegate to bind. bind resolves each child by id and stops at the first one not found; otherwise
 * it constructs the binding with all references filled in.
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

public final class FidelityCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View fidelityCardBorder;

  @NonNull
  public final ImageView fidelityCardImg;

  @NonNull
  public final TextView fidelityCardNom;

  @NonNull
  public final TextView fidelityCardNumber;

  @NonNull
  public final TextView fidelityCardSeeMore;

  private FidelityCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fidelityCardBorder, @NonNull ImageView fidelityCardImg,
      @NonNull TextView fidelityCardNom, @NonNull TextView fidelityCardNumber,
      @NonNull TextView fidelityCardSeeMore) {
    this.rootView = rootView;
    this.fidelityCardBorder = fidelityCardBorder;
    this.fidelityCardImg = fidelityCardImg;
    this.fidelityCardNom = fidelityCardNom;
    this.fidelityCardNumber = fidelityCardNumber;
    this.fidelityCardSeeMore = fidelityCardSeeMore;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FidelityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FidelityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to root. attachToRoot false makes inflate return
    // root itself rather than parent, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fidelity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FidelityCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run border, img, nom, number, see_more. This order decides which id is reported when
    // several are missing: with the image and number both absent, the error names
    // fidelity_card_img.
    missingId: {
      id = R.id.fidelity_card_border;
      View fidelityCardBorder = rootView.findViewById(id);
      if (fidelityCardBorder == null) {
        break missingId;
      }

      id = R.id.fidelity_card_img;
      ImageView fidelityCardImg = rootView.findViewById(id);
      if (fidelityCardImg == null) {
        break missingId;
      }

      id = R.id.fidelity_card_nom;
      TextView fidelityCardNom = rootView.findViewById(id);
      if (fidelityCardNom == null) {
        break missingId;
      }

      id = R.id.fidelity_card_number;
      TextView fidelityCardNumber = rootView.findViewById(id);
      if (fidelityCardNumber == null) {
        break missingId;
      }

      id = R.id.fidelity_card_see_more;
      TextView fidelityCardSeeMore = rootView.findViewById(id);
      if (fidelityCardSeeMore == null) {
        break missingId;
      }

      return new FidelityCardBinding((ConstraintLayout) rootView, fidelityCardBorder,
          fidelityCardImg, fidelityCardNom, fidelityCardNumber, fidelityCardSeeMore);
    }
    // Converts the last attempted id into its full resource name for the exception message built
    // on the next line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
