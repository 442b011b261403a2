/*
 * Binds the item_station_layout layout, a LinearLayout holding one TextView, to a holder object.
 * The two inflate overloads create the tree and delegate to bind. bind locates the text view by id
 * and stops with a NullPointerException naming it if it is absent.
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

public final class ItemStationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemStationText;

  private ItemStationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemStationText) {
    this.rootView = rootView;
    this.itemStationText = itemStationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's own root, which
    // bind requires. The parent is used for layout params and must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_station_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationLayoutBinding bind(@NonNull View rootView) {
    // Reports the required child if it is missing.
    int id;
    missingId: {
      id = R.id.item_station_text;
      TextView itemStationText = rootView.findViewById(id);
      if (itemStationText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or the cast throws ClassCastException.
      return new ItemStationLayoutBinding((LinearLayout) rootView, itemStationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
