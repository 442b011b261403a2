/*
 * Wraps the card_demat_account_view layout, giving callers its ConstraintLayout root and the
 * single image view cardDematImg. Both inflate overloads funnel into bind, which looks the image
 * up once and throws if it is missing, so a returned binding always has both fields set.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class CardDematAccountViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardDematImg;

  private CardDematAccountViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardDematImg) {
    this.rootView = rootView;
    this.cardDematImg = cardDematImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDematAccountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDematAccountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given here only supplies layout params; attachment happens afterwards through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_demat_account_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDematAccountViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.card_demat_img;
      // findViewById searches rootView and its descendants; on a null result id is still
      // card_demat_img, so the thrown message names it.
      ImageView cardDematImg = rootView.findViewById(id);
      if (cardDematImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CardDematAccountViewBinding((ConstraintLayout) rootView, cardDematImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
