/*
 * Binds the detail_train_firststop layout: bind exposes the root LinearLayout as stop and finds
 * the stopGare and stopHeure text views inside it. The inflate overloads inflate the layout and
 * pass its root to bind. Because stop is the root, stop, getRoot and getRootLayout all return one
 * object.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class DetailTrainFirststopBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stop;

  @NonNull
  public final TextView stopGare;

  @NonNull
  public final TextView stopHeure;

  private DetailTrainFirststopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stop,
      @NonNull TextView stopGare, @NonNull TextView stopHeure) {
    this.rootView = rootView;
    this.stop = stop;
    this.stopGare = stopGare;
    this.stopHeure = stopHeure;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DetailTrainFirststopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailTrainFirststopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_train_firststop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailTrainFirststopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "stop" view
      LinearLayout stop = (LinearLayout) rootView;
      // The first of the two lookups that returns null breaks out with id still set to it, so the
      // exception names that view; stopHeure is only searched once stopGare is found.
      id = R.id.stopGare;
      TextView stopGare = (TextView) rootView.findViewById(id);
      if (stopGare == null) {
        break missingId;
      }

      id = R.id.stopHeure;
      TextView stopHeure = (TextView) rootView.findViewById(id);
      if (stopHeure == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as stop, so both fields share the same
      // LinearLayout.
      return new DetailTrainFirststopBinding((LinearLayout) rootView, stop, stopGare, stopHeure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
