/*
 * Gives typed access to the three views of the fragment_connection_wifi_tutoriel layout: two
 * MaterialButtons and a TextView, held under a ScrollView root. The inflate overloads build the
 * tree from the layout resource and pass its root to bind. bind looks each view up by id in a
 * fixed order and constructs the binding only when all three are found. The fields are final and
 * set once, so a binding describes one inflated tree for its whole life.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentConnectionWifiTutorielBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton connectionwifitutorielButtonAcces;

  @NonNull
  public final MaterialButton connectionwifitutorielButtonDetails;

  @NonNull
  public final TextView connectionwifitutorielTextviewMauvaiswifi;

  private FragmentConnectionWifiTutorielBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton connectionwifitutorielButtonAcces,
      @NonNull MaterialButton connectionwifitutorielButtonDetails,
      @NonNull TextView connectionwifitutorielTextviewMauvaiswifi) {
    this.rootView = rootView;
    this.connectionwifitutorielButtonAcces = connectionwifitutorielButtonAcces;
    this.connectionwifitutorielButtonDetails = connectionwifitutorielButtonDetails;
    this.connectionwifitutorielTextviewMauvaiswifi = connectionwifitutorielTextviewMauvaiswifi;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionWifiTutorielBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no parent-derived layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionWifiTutorielBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument here is false, so the inflater returns the layout's own top view. With
    // true it would return parent instead, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_connection_wifi_tutoriel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionWifiTutorielBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.connectionwifitutoriel_button_acces;
      MaterialButton connectionwifitutorielButtonAcces = rootView.findViewById(id);
      if (connectionwifitutorielButtonAcces == null) {
        break missingId;
      }

      id = R.id.connectionwifitutoriel_button_details;
      MaterialButton connectionwifitutorielButtonDetails = rootView.findViewById(id);
      if (connectionwifitutorielButtonDetails == null) {
        break missingId;
      }

      id = R.id.connectionwifitutoriel_textview_mauvaiswifi;
      TextView connectionwifitutorielTextviewMauvaiswifi = rootView.findViewById(id);
      if (connectionwifitutorielTextviewMauvaiswifi == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ScrollView. A different root type fails
      // here with ClassCastException rather than with the missing-view message.
      return new FragmentConnectionWifiTutorielBinding((ScrollView) rootView,
          connectionwifitutorielButtonAcces, connectionwifitutorielButtonDetails,
          connectionwifitutorielTextviewMauvaiswifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
