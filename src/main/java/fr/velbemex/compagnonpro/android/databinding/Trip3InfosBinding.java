/*
 * Gives typed access to the trip_3_infos layout: a ConstraintLayout root and eleven required
 * children (four ImageViews, six TextViews and one TripPaxSeatView). Callers either inflate, which
 * builds the tree and passes it to bind, or call bind directly on an existing tree. bind resolves
 * the children in a fixed order and constructs the instance only when all of them are found. The
 * fields are final, so a binding keeps the views it was built from.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.TripPaxSeatView;

public final class Trip3InfosBinding implements ViewBinding {
  /**
   * This field is private and returned by getRoot, typed as ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView separator1;

  @NonNull
  public final ImageView separator2;

  @NonNull
  public final ImageView tripDateImage;

  @NonNull
  public final TextView tripDateLabel;

  @NonNull
  public final TextView tripDateValue;

  @NonNull
  public final TextView tripPlace;

  /**
   * The field is typed as TripPaxSeatView, so findViewById infers that type. If the view with this
   * ID is of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TripPaxSeatView tripPlaceImage;

  @NonNull
  public final ImageView tripVoieImage;

  @NonNull
  public final TextView tripVoieLabel;

  @NonNull
  public final TextView tripVoieValue;

  @NonNull
  public final TextView tripVoiture;

  private Trip3InfosBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView separator1,
      @NonNull ImageView separator2, @NonNull ImageView tripDateImage,
      @NonNull TextView tripDateLabel, @NonNull TextView tripDateValue,
      @NonNull TextView tripPlace, @NonNull TripPaxSeatView tripPlaceImage,
      @NonNull ImageView tripVoieImage, @NonNull TextView tripVoieLabel,
      @NonNull TextView tripVoieValue, @NonNull TextView tripVoiture) {
    this.rootView = rootView;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.tripDateImage = tripDateImage;
    this.tripDateLabel = tripDateLabel;
    this.tripDateValue = tripDateValue;
    this.tripPlace = tripPlace;
    this.tripPlaceImage = tripPlaceImage;
    this.tripVoieImage = tripVoieImage;
    this.tripVoieLabel = tripVoieLabel;
    this.tripVoieValue = tripVoieValue;
    this.tripVoiture = tripVoiture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Trip3InfosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Trip3InfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent. Attaching is done afterward by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.trip_3_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Trip3InfosBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // id is updated before each lookup, so after a break it holds the ID of the first missing
    // child. For example, if separator1 and separator2 are present but tripDateImage is not, the
    // third check breaks and the message names tripDateImage, never a later child.
    missingId: {
      id = R.id.separator1;
      ImageView separator1 = rootView.findViewById(id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      ImageView separator2 = rootView.findViewById(id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.tripDateImage;
      ImageView tripDateImage = rootView.findViewById(id);
      if (tripDateImage == null) {
        break missingId;
      }

      id = R.id.tripDateLabel;
      TextView tripDateLabel = rootView.findViewById(id);
      if (tripDateLabel == null) {
        break missingId;
      }

      id = R.id.tripDateValue;
      TextView tripDateValue = rootView.findViewById(id);
      if (tripDateValue == null) {
        break missingId;
      }

      id = R.id.tripPlace;
      TextView tripPlace = rootView.findViewById(id);
      if (tripPlace == null) {
        break missingId;
      }

      id = R.id.tripPlaceImage;
      TripPaxSeatView tripPlaceImage = rootView.findViewById(id);
      if (tripPlaceImage == null) {
        break missingId;
      }

      id = R.id.tripVoieImage;
      ImageView tripVoieImage = rootView.findViewById(id);
      if (tripVoieImage == null) {
        break missingId;
      }

      id = R.id.tripVoieLabel;
      TextView tripVoieLabel = rootView.findViewById(id);
      if (tripVoieLabel == null) {
        break missingId;
      }

      id = R.id.tripVoieValue;
      TextView tripVoieValue = rootView.findViewById(id);
      if (tripVoieValue == null) {
        break missingId;
      }

      id = R.id.tripVoiture;
      TextView tripVoiture = rootView.findViewById(id);
      if (tripVoiture == null) {
        break missingId;
      }

      return new Trip3InfosBinding((ConstraintLayout) rootView, separator1, separator2,
          tripDateImage, tripDateLabel, tripDateValue, tripPlace, tripPlaceImage, tripVoieImage,
          tripVoieLabel, tripVoieValue, tripVoiture);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
