/*
 * Binds the trip_info_voyageur layout, whose root is a ConstraintLayout, to typed fields for its
 * icon, label, text and see-more views. inflate creates the tree from the resource and calls bind.
 * bind takes the container straight from the root and finds the other six views by ID, throwing a
 * NullPointerException that names the first missing ID. An instance therefore has every field
 * non-null, with rootView and tripInfoVoyageurContainer pointing at the same object.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;

public final class TripInfoVoyageurBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root to both; changing it through either field
   * affects the one view.
   */
  @NonNull
  public final ConstraintLayout tripInfoVoyageurContainer;

  @NonNull
  public final ImageView tripInfoVoyageurIcon;

  @NonNull
  public final TextView tripInfoVoyageurLabel;

  @NonNull
  public final LinearLayout tripInfoVoyageurSeeContainer;

  @NonNull
  public final TextView tripInfoVoyageurSeeMore;

  @NonNull
  public final ImageView tripInfoVoyageurSeeMoreIcon;

  @NonNull
  public final TextView tripInfoVoyageurText;

  private TripInfoVoyageurBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tripInfoVoyageurContainer, @NonNull ImageView tripInfoVoyageurIcon,
      @NonNull TextView tripInfoVoyageurLabel, @NonNull LinearLayout tripInfoVoyageurSeeContainer,
      @NonNull TextView tripInfoVoyageurSeeMore, @NonNull ImageView tripInfoVoyageurSeeMoreIcon,
      @NonNull TextView tripInfoVoyageurText) {
    this.rootView = rootView;
    this.tripInfoVoyageurContainer = tripInfoVoyageurContainer;
    this.tripInfoVoyageurIcon = tripInfoVoyageurIcon;
    this.tripInfoVoyageurLabel = tripInfoVoyageurLabel;
    this.tripInfoVoyageurSeeContainer = tripInfoVoyageurSeeContainer;
    this.tripInfoVoyageurSeeMore = tripInfoVoyageurSeeMore;
    this.tripInfoVoyageurSeeMoreIcon = tripInfoVoyageurSeeMoreIcon;
    this.tripInfoVoyageurText = tripInfoVoyageurText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripInfoVoyageurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripInfoVoyageurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. addView below attaches the
    // root, and passing attachToParent true with a null parent throws a NullPointerException
    // there.
    View root = inflater.inflate(R.layout.trip_info_voyageur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripInfoVoyageurBinding bind(@NonNull View rootView) {
    int id;
    // The container needs no lookup and cannot trigger the break. If the root is not a
    // ConstraintLayout, the cast inside throws a ClassCastException before any child is searched.
    missingId: {
      // The root view itself serves as the container
      ConstraintLayout tripInfoVoyageurContainer = (ConstraintLayout) rootView;

      id = R.id.tripInfoVoyageurIcon;
      ImageView tripInfoVoyageurIcon = (ImageView) rootView.findViewById(id);
      if (tripInfoVoyageurIcon == null) {
        break missingId;
      }

      id = R.id.tripInfoVoyageurLabel;
      TextView tripInfoVoyageurLabel = (TextView) rootView.findViewById(id);
      if (tripInfoVoyageurLabel == null) {
        break missingId;
      }

      id = R.id.tripInfoVoyageurSeeContainer;
      LinearLayout tripInfoVoyageurSeeContainer = (LinearLayout) rootView.findViewById(id);
      if (tripInfoVoyageurSeeContainer == null) {
        break missingId;
      }

      id = R.id.tripInfoVoyageurSeeMore;
      TextView tripInfoVoyageurSeeMore = (TextView) rootView.findViewById(id);
      if (tripInfoVoyageurSeeMore == null) {
        break missingId;
      }

      id = R.id.tripInfoVoyageurSeeMoreIcon;
      ImageView tripInfoVoyageurSeeMoreIcon = (ImageView) rootView.findViewById(id);
      if (tripInfoVoyageurSeeMoreIcon == null) {
        break missingId;
      }

      id = R.id.tripInfoVoyageurText;
      TextView tripInfoVoyageurText = (TextView) rootView.findViewById(id);
      if (tripInfoVoyageurText == null) {
        break missingId;
      }

      return new TripInfoVoyageurBinding((ConstraintLayout) rootView, tripInfoVoyageurContainer,
          tripInfoVoyageurIcon, tripInfoVoyageurLabel, tripInfoVoyageurSeeContainer,
          tripInfoVoyageurSeeMore, tripInfoVoyageurSeeMoreIcon, tripInfoVoyageurText);
    }
    // id is always assigned here because every break follows an assignment to it. The first such
    // step is the icon lookup, so the container is never reported as missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
