/*
 * Binds the trip_detail_definition layout, a RelativeLayout root holding one required
 * InfoTrainView. inflate builds the tree and hands it to bind. TripDetailSegmentBinding also calls
 * bind on its tripDetailDefinition child, so this layout's shape is a precondition of that binding
 * too.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.InfoTrainView;

public final class TripDetailDefinitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InfoTrainView tripDetailTrainDefinition;

  private TripDetailDefinitionBinding(@NonNull RelativeLayout rootView,
      @NonNull InfoTrainView tripDetailTrainDefinition) {
    this.rootView = rootView;
    this.tripDetailTrainDefinition = tripDetailTrainDefinition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDetailDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the inflater returns the layout root. parent,
    // when given, supplies layout parameters, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.trip_detail_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDetailDefinitionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.tripDetailTrainDefinition;
      InfoTrainView tripDetailTrainDefinition = rootView.findViewById(id);
      if (tripDetailTrainDefinition == null) {
        break missingId;
      }

      // The root cast runs only after the child lookup succeeds, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new TripDetailDefinitionBinding((RelativeLayout) rootView,
          tripDetailTrainDefinition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
