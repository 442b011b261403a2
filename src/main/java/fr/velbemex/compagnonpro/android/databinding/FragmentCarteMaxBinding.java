/*
 * Binds fragment_carte_max, exposing a TextView and a CustomRecyclerView under a NestedScrollView
 * root. Both inflate overloads end in bind, which looks up carteMaxActifDerniereMaj before
 * cartemaxdetail_recyclerview. It stops at the first one missing and reports it through a
 * NullPointerException, so a returned binding never carries a missing view.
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

public final class FragmentCarteMaxBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView carteMaxActifDerniereMaj;

  @NonNull
  public final CustomRecyclerView cartemaxdetailRecyclerview;

  private FragmentCarteMaxBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView carteMaxActifDerniereMaj,
      @NonNull CustomRecyclerView cartemaxdetailRecyclerview) {
    this.rootView = rootView;
    this.carteMaxActifDerniereMaj = carteMaxActifDerniereMaj;
    this.cartemaxdetailRecyclerview = cartemaxdetailRecyclerview;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarteMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarteMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind's cast; when
    // attachToParent is true the root is added afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_carte_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarteMaxBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.carteMaxActifDerniereMaj;
      TextView carteMaxActifDerniereMaj = rootView.findViewById(id);
      if (carteMaxActifDerniereMaj == null) {
        break missingId;
      }

      // id now holds the recycler's id, so a null result here makes the error name
      // cartemaxdetail_recyclerview rather than the text view found above.
      id = R.id.cartemaxdetail_recyclerview;
      CustomRecyclerView cartemaxdetailRecyclerview = rootView.findViewById(id);
      if (cartemaxdetailRecyclerview == null) {
        break missingId;
      }

      return new FragmentCarteMaxBinding((NestedScrollView) rootView, carteMaxActifDerniereMaj,
          cartemaxdetailRecyclerview);
    }
    // getResourceName turns the failed int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
