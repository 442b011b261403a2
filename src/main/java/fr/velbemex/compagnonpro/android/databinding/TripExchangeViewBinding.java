/*
 * Binds the trip_exchange_view layout, whose root is a LinearLayout, to three typed fields: two
 * RelativeLayout blocks and a LinearLayout container. inflate builds the tree from the resource
 * and delegates to bind, which finds each view by ID in a fixed order. bind throws a
 * NullPointerException naming the first ID it cannot find, so an instance always has every field
 * set.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class TripExchangeViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout tripCancelBlock;

  @NonNull
  public final RelativeLayout tripExchangeBlock;

  @NonNull
  public final LinearLayout tripExchangeContainer;

  private TripExchangeViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout tripCancelBlock, @NonNull RelativeLayout tripExchangeBlock,
      @NonNull LinearLayout tripExchangeContainer) {
    this.rootView = rootView;
    this.tripCancelBlock = tripCancelBlock;
    this.tripExchangeBlock = tripExchangeBlock;
    this.tripExchangeContainer = tripExchangeContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripExchangeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripExchangeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout parameters. Attaching happens
    // below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.trip_exchange_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripExchangeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tripCancelBlock;
      RelativeLayout tripCancelBlock = (RelativeLayout) rootView.findViewById(id);
      if (tripCancelBlock == null) {
        break missingId;
      }

      id = R.id.tripExchangeBlock;
      RelativeLayout tripExchangeBlock = (RelativeLayout) rootView.findViewById(id);
      if (tripExchangeBlock == null) {
        break missingId;
      }

      id = R.id.tripExchangeContainer;
      LinearLayout tripExchangeContainer = (LinearLayout) rootView.findViewById(id);
      if (tripExchangeContainer == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws a ClassCastException if the layout's top element
      // is anything else; the three children were already checked non-null above.
      return new TripExchangeViewBinding((LinearLayout) rootView, tripCancelBlock, tripExchangeBlock,
          tripExchangeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
