/*
 * Gives typed access to list_gares: a LinearLayout root containing a ListView and another
 * LinearLayout, both found by id. inflate builds the tree from the layout and passes it to bind.
 * bind looks up both children and throws a NullPointerException naming the first missing id.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ListGaresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listGaresFavoris;

  @NonNull
  public final LinearLayout mainLayout;

  private ListGaresBinding(@NonNull LinearLayout rootView, @NonNull ListView listGaresFavoris,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.listGaresFavoris = listGaresFavoris;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListGaresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListGaresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind needs. The parent supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_gares, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListGaresBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    // Checks listGaresFavoris first, then main_layout. Since findViewById also matches the view it
    // is called on, a root carrying one of these ids satisfies that lookup itself.
    missingId: {
      id = R.id.listGaresFavoris;
      ListView listGaresFavoris = rootView.findViewById(id);
      if (listGaresFavoris == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ListGaresBinding((LinearLayout) rootView, listGaresFavoris, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
