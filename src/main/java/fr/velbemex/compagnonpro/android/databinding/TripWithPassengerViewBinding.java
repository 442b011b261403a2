/*
 * Binds the trip_with_passenger_view layout, whose root is a CardView, to typed fields for an
 * avatar image, a name text view and a LinearLayout. inflate builds the layout and forwards its
 * root to bind. bind resolves the three ids in order and throws with the resource name of the
 * first missing one; otherwise it constructs the binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class TripWithPassengerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView tripWithAvatar;

  /**
   * The binding only references this container and adds no children to it; any rows placed in it
   * are handled by the caller.
   */
  @NonNull
  public final LinearLayout tripWithLegs;

  @NonNull
  public final TextView tripWithName;

  private TripWithPassengerViewBinding(@NonNull CardView rootView,
      @NonNull ImageView tripWithAvatar, @NonNull LinearLayout tripWithLegs,
      @NonNull TextView tripWithName) {
    this.rootView = rootView;
    this.tripWithAvatar = tripWithAvatar;
    this.tripWithLegs = tripWithLegs;
    this.tripWithName = tripWithName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripWithPassengerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripWithPassengerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the card root rather than the parent, which matters because
    // bind casts it to CardView.
    View root = inflater.inflate(R.layout.trip_with_passenger_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripWithPassengerViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.tripWithAvatar;
      ImageView tripWithAvatar = rootView.findViewById(id);
      if (tripWithAvatar == null) {
        break missingId;
      }

      id = R.id.tripWithLegs;
      LinearLayout tripWithLegs = rootView.findViewById(id);
      if (tripWithLegs == null) {
        break missingId;
      }

      id = R.id.tripWithName;
      TextView tripWithName = rootView.findViewById(id);
      if (tripWithName == null) {
        break missingId;
      }

      // Reached only with all three views found; the view given to bind must itself be a CardView.
      return new TripWithPassengerViewBinding((CardView) rootView, tripWithAvatar, tripWithLegs,
          tripWithName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
