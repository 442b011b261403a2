/*
 * Wraps the carte_forfait layout, exposing its ConstraintLayout root and the
 * carteForfaitBackground image. The inflate overloads build the tree and pass it to bind, which
 * requires that image to be present and the root to be a ConstraintLayout.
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

public final class CarteForfaitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carteForfaitBackground;

  private CarteForfaitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carteForfaitBackground) {
    this.rootView = rootView;
    this.carteForfaitBackground = carteForfaitBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarteForfaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarteForfaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately with addView so the returned view is the layout root; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.carte_forfait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarteForfaitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.carteForfaitBackground;
      // If the image is absent, id still holds carteForfaitBackground when the block is left, and
      // the message below names it.
      ImageView carteForfaitBackground = rootView.findViewById(id);
      if (carteForfaitBackground == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new CarteForfaitBinding((ConstraintLayout) rootView, carteForfaitBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
