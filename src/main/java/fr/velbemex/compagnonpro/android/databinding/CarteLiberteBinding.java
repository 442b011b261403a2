/*
 * Wraps the carte_liberte layout, exposing its ConstraintLayout root and the
 * carteLiberteBackground image. Either inflate overload builds the tree and passes it to bind,
 * which returns a binding only when that image exists and the root is a ConstraintLayout.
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

public final class CarteLiberteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never null on a returned binding, since bind throws before construction if the lookup fails.
   */
  @NonNull
  public final ImageView carteLiberteBackground;

  private CarteLiberteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carteLiberteBackground) {
    this.rootView = rootView;
    this.carteLiberteBackground = carteLiberteBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarteLiberteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarteLiberteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.carte_liberte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarteLiberteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.carteLiberteBackground;
      // On a null result, id still holds carteLiberteBackground, so the message below names that
      // view.
      ImageView carteLiberteBackground = rootView.findViewById(id);
      if (carteLiberteBackground == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new CarteLiberteBinding((ConstraintLayout) rootView, carteLiberteBackground);
    }
    // Converts the id of the failed lookup into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
