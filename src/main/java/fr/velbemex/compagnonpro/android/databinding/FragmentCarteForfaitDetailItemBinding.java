/*
 * Binds fragment_carte_forfait_detail_item, whose one required view is a CarteForfaitDetailView
 * under a ConstraintLayout root. The inflate overloads build the tree and hand its root to bind.
 * bind checks that single view directly instead of through a labelled block and returns a binding
 * holding both references.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteForfaitDetailView;

public final class FragmentCarteForfaitDetailItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarteForfaitDetailView carteForfaitDetailItem;

  private FragmentCarteForfaitDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarteForfaitDetailView carteForfaitDetailItem) {
    this.rootView = rootView;
    this.carteForfaitDetailItem = carteForfaitDetailItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarteForfaitDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarteForfaitDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the ConstraintLayout root itself, as bind's
    // cast expects; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_carte_forfait_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarteForfaitDetailItemBinding bind(@NonNull View rootView) {
    CarteForfaitDetailView carteForfaitDetailItem =
        rootView.findViewById(R.id.carte_forfait_detail_item);
    // A missing view throws NullPointerException carrying the resource name of
    // carte_forfait_detail_item, so no binding is returned without it.
    if (carteForfaitDetailItem == null) {
      String missingId = rootView.getResources().getResourceName(R.id.carte_forfait_detail_item);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentCarteForfaitDetailItemBinding((ConstraintLayout) rootView, carteForfaitDetailItem);
  }
}
