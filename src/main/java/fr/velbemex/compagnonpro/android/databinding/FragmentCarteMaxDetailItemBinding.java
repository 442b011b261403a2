/*
 * Wraps the view tree of the fragment_carte_max_detail_item layout so callers reach its single
 * CarteMaxDetailView through a typed field instead of repeated lookups. Either inflate overload
 * builds the tree and hands its root to bind. bind checks that the view exists and stores it with
 * the root. getRoot then returns the ConstraintLayout for the caller to place on screen.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteMaxDetailView;

public final class FragmentCarteMaxDetailItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarteMaxDetailView carteMaxDetailItem;

  private FragmentCarteMaxDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarteMaxDetailView carteMaxDetailItem) {
    this.rootView = rootView;
    this.carteMaxDetailItem = carteMaxDetailItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarteMaxDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarteMaxDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false still lets a non-null parent supply layout params. It also
    // keeps the returned view as the layout root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_carte_max_detail_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarteMaxDetailItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.carte_max_detail_item;
      CarteMaxDetailView carteMaxDetailItem = rootView.findViewById(id);
      if (carteMaxDetailItem == null) {
        break missingId;
      }

      return new FragmentCarteMaxDetailItemBinding((ConstraintLayout) rootView,
          carteMaxDetailItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
