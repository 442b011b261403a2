/*
 * Binds fragment_carte_forfait, exposing its TextView and CustomRecyclerView under a
 * NestedScrollView root. Either inflate overload builds the tree without letting the inflater
 * attach it, optionally adds it to the parent by hand, then calls bind. bind looks up the text
 * view before the recycler view and throws NullPointerException naming the first id not found.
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
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;

public final class FragmentCarteForfaitBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView carteForfaitDerniereMaj;

  @NonNull
  public final CustomRecyclerView carteforfaitdetailRecyclerview;

  private FragmentCarteForfaitBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView carteForfaitDerniereMaj,
      @NonNull CustomRecyclerView carteforfaitdetailRecyclerview) {
    this.rootView = rootView;
    this.carteForfaitDerniereMaj = carteForfaitDerniereMaj;
    this.carteforfaitdetailRecyclerview = carteforfaitdetailRecyclerview;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarteForfaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarteForfaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as in the one-argument overload, the root gets no LayoutParams from the
    // inflater; with attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_carte_forfait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarteForfaitBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // This lookup runs first, so if both views are missing the error names
      // carteForfaitDerniereMaj.
      id = R.id.carteForfaitDerniereMaj;
      TextView carteForfaitDerniereMaj = rootView.findViewById(id);
      if (carteForfaitDerniereMaj == null) {
        break missingId;
      }

      id = R.id.carteforfaitdetail_recyclerview;
      CustomRecyclerView carteforfaitdetailRecyclerview = rootView.findViewById(id);
      if (carteforfaitdetailRecyclerview == null) {
        break missingId;
      }

      // Reached only with both views present; the cast requires the root passed to bind to be a
      // NestedScrollView.
      return new FragmentCarteForfaitBinding((NestedScrollView) rootView, carteForfaitDerniereMaj,
          carteforfaitdetailRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
