/*
 * Wraps a view tree inflated from item_list_gares, a LinearLayout with a distance TextView and a
 * name TextView, in a holder with typed fields. inflate builds the tree and passes it to bind.
 * bind finds both children by id and fails with a NullPointerException naming the first one
 * absent.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ItemListGaresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gareitemDistance;

  @NonNull
  public final TextView gareitemNom;

  private ItemListGaresBinding(@NonNull LinearLayout rootView, @NonNull TextView gareitemDistance,
      @NonNull TextView gareitemNom) {
    this.rootView = rootView;
    this.gareitemDistance = gareitemDistance;
    this.gareitemNom = gareitemNom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGaresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListGaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the new root rather than the parent, and
    // the parent only supplies layout params. Attaching happens below when asked, and then the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_list_gares, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGaresBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    // Lookups run in field order, distance then name. If distance is missing, the name lookup is
    // skipped and id still holds gareitem_distance for the message.
    missingId: {
      id = R.id.gareitem_distance;
      TextView gareitemDistance = rootView.findViewById(id);
      if (gareitemDistance == null) {
        break missingId;
      }

      id = R.id.gareitem_nom;
      TextView gareitemNom = rootView.findViewById(id);
      if (gareitemNom == null) {
        break missingId;
      }

      // Both children were found; the cast assumes the root is a LinearLayout and throws
      // ClassCastException otherwise.
      return new ItemListGaresBinding((LinearLayout) rootView, gareitemDistance, gareitemNom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
