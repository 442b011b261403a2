/*
 * Wraps the trip_with_passenger_segment layout, a ConstraintLayout root with two text views, in a
 * binding whose fields are fixed at construction. inflate creates the tree and passes its root to
 * bind. bind looks up both ids in order and throws naming the first missing one; only a successful
 * bind reaches the private constructor.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class TripWithPassengerSegmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tripWithLegName;

  @NonNull
  public final TextView tripWithLegSeat;

  private TripWithPassengerSegmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tripWithLegName, @NonNull TextView tripWithLegSeat) {
    this.rootView = rootView;
    this.tripWithLegName = tripWithLegName;
    this.tripWithLegSeat = tripWithLegSeat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripWithPassengerSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripWithPassengerSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets layout params derived from the
    // parent and is still the view bind receives.
    View root = inflater.inflate(R.layout.trip_with_passenger_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripWithPassengerSegmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.tripWithLegName;
      TextView tripWithLegName = rootView.findViewById(id);
      if (tripWithLegName == null) {
        break missingId;
      }

      // If tripWithLegName is absent, this lookup never runs, and the error names tripWithLegName
      // even when this id is missing too.
      id = R.id.tripWithLegSeat;
      TextView tripWithLegSeat = rootView.findViewById(id);
      if (tripWithLegSeat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not itself a
      // ConstraintLayout.
      return new TripWithPassengerSegmentBinding((ConstraintLayout) rootView, tripWithLegName,
          tripWithLegSeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
