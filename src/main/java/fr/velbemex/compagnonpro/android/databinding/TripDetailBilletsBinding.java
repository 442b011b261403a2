/*
 * Binds the trip_detail_billets layout, a ConstraintLayout root with one required ImageView child.
 * The root is exposed twice, through getRoot and as tripDetailBilletContainer, and both refer to
 * the same view. TripDetailFragmentBinding also calls bind on its detailBillet child, so a failure
 * here surfaces through that parent binding.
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

public final class TripDetailBilletsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appCompatImageView2;

  /**
   * This is the same object as rootView. bind assigns it from the root cast rather than from a
   * lookup, so it can never be missing.
   */
  @NonNull
  public final ConstraintLayout tripDetailBilletContainer;

  private TripDetailBilletsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appCompatImageView2,
      @NonNull ConstraintLayout tripDetailBilletContainer) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.tripDetailBilletContainer = tripDetailBilletContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailBilletsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDetailBilletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.trip_detail_billets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDetailBilletsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.appCompatImageView2;
      ImageView appCompatImageView2 = rootView.findViewById(id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      // No findViewById is needed because the container is the root. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout tripDetailBilletContainer = (ConstraintLayout) rootView;

      return new TripDetailBilletsBinding((ConstraintLayout) rootView, appCompatImageView2,
          tripDetailBilletContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
