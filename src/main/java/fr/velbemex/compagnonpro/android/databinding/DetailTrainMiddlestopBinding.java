/*
 * Binds the detail_train_middlestop layout, keeping its root LinearLayout both as the root and as
 * stop, plus the stopGare and stopHeure text views found under it. inflate reaches bind after
 * inflation. bind either returns a complete binding or throws naming the first missing view.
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

public final class DetailTrainMiddlestopBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stop;

  @NonNull
  public final TextView stopGare;

  @NonNull
  public final TextView stopHeure;

  private DetailTrainMiddlestopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stop,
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
  public static DetailTrainMiddlestopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailTrainMiddlestopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_train_middlestop, parent, false);
    // The parent is used to attach only when attachToParent is true, so it must not be null in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException when the root is not a LinearLayout, and NullPointerException when
   * stopGare or stopHeure cannot be found under it.
   */
  @NonNull
  public static DetailTrainMiddlestopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "stop" view
      LinearLayout stop = (LinearLayout) rootView;
      // For example, with stopGare present and stopHeure absent, id is R.id.stopHeure at the break
      // and that name ends up in the message.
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

      return new DetailTrainMiddlestopBinding((LinearLayout) rootView, stop, stopGare, stopHeure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
