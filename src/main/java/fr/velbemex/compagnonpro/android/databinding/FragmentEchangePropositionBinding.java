/*
 * Binds the fragment_echange_proposition layout, giving typed access to a CustomRecyclerView, a
 * SwipeRefreshLayout and a TextView under a ConstraintLayout root. The inflate overloads build the
 * tree and delegate to bind. bind resolves the three ids in order and builds the binding only if
 * none is missing.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;

public final class FragmentEchangePropositionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView echangepropositionRecyclerview;

  /**
   * Held as a separate reference from the recycler view. bind only requires both views to be
   * somewhere under the root; the layout decides whether the list sits inside this refresh
   * container.
   */
  @NonNull
  public final SwipeRefreshLayout echangepropositionSwipe;

  @NonNull
  public final TextView echangepropositionTextviewInformations;

  private FragmentEchangePropositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView echangepropositionRecyclerview,
      @NonNull SwipeRefreshLayout echangepropositionSwipe,
      @NonNull TextView echangepropositionTextviewInformations) {
    this.rootView = rootView;
    this.echangepropositionRecyclerview = echangepropositionRecyclerview;
    this.echangepropositionSwipe = echangepropositionSwipe;
    this.echangepropositionTextviewInformations = echangepropositionTextviewInformations;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEchangePropositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds with no parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEchangePropositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_echange_proposition, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEchangePropositionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If both the swipe layout and the text view were absent, the break after the swipe check
    // leaves id on echangeproposition_swipe. Only that name then reaches the message.
    missingId: {
      id = R.id.echangeproposition_recyclerview;
      CustomRecyclerView echangepropositionRecyclerview = rootView.findViewById(id);
      if (echangepropositionRecyclerview == null) {
        break missingId;
      }

      id = R.id.echangeproposition_swipe;
      SwipeRefreshLayout echangepropositionSwipe = rootView.findViewById(id);
      if (echangepropositionSwipe == null) {
        break missingId;
      }

      id = R.id.echangeproposition_textview_informations;
      TextView echangepropositionTextviewInformations = rootView.findViewById(id);
      if (echangepropositionTextviewInformations == null) {
        break missingId;
      }

      return new FragmentEchangePropositionBinding((ConstraintLayout) rootView,
          echangepropositionRecyclerview, echangepropositionSwipe,
          echangepropositionTextviewInformations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
