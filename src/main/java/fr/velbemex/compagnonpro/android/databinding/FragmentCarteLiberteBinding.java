/*
 * Binds fragment_carte_liberte, exposing a CarteLiberteDetailView and a TextView under a
 * NestedScrollView root. The inflate overloads create the tree, optionally add it to a parent by
 * hand, and call bind. bind looks up the detail view first and the text view second, throwing
 * NullPointerException with the resource name of the first missing id. On success both final
 * fields are non-null for the binding's lifetime.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteLiberteDetailView;

public final class FragmentCarteLiberteBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CarteLiberteDetailView carteLiberteComposant;

  @NonNull
  public final TextView carteLiberteDerniereMaj;

  private FragmentCarteLiberteBinding(@NonNull NestedScrollView rootView,
      @NonNull CarteLiberteDetailView carteLiberteComposant,
      @NonNull TextView carteLiberteDerniereMaj) {
    this.rootView = rootView;
    this.carteLiberteComposant = carteLiberteComposant;
    this.carteLiberteDerniereMaj = carteLiberteDerniereMaj;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarteLiberteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarteLiberteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the NestedScrollView root;
    // attaching happens only through the addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_carte_liberte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarteLiberteBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.carteLiberteComposant;
      CarteLiberteDetailView carteLiberteComposant = rootView.findViewById(id);
      if (carteLiberteComposant == null) {
        break missingId;
      }

      // Reached only if carteLiberteComposant was found; if both views are missing the error names
      // carteLiberteComposant.
      id = R.id.carteLiberteDerniereMaj;
      TextView carteLiberteDerniereMaj = rootView.findViewById(id);
      if (carteLiberteDerniereMaj == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a
      // NestedScrollView.
      return new FragmentCarteLiberteBinding((NestedScrollView) rootView, carteLiberteComposant,
          carteLiberteDerniereMaj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
