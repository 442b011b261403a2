/*
 * Binds detail_train_laststop, whose root LinearLayout doubles as the stop field, and locates the
 * stopGare and stopHeure text views under it. Both inflate overloads end in bind, and the returned
 * object keeps the root, so stop, getRoot and getRootLayout are the same instance.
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

public final class DetailTrainLaststopBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stop;

  @NonNull
  public final TextView stopGare;

  @NonNull
  public final TextView stopHeure;

  private DetailTrainLaststopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout stop,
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
  public static DetailTrainLaststopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailTrainLaststopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching happens just below
    // when attachToParent is true, and a non-null parent is then needed.
    View root = inflater.inflate(R.layout.detail_train_laststop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailTrainLaststopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the "stop" view
      LinearLayout stop = (LinearLayout) rootView;
      // Lookups run in order and stop at the first missing view, leaving id on that view so the
      // thrown message can name it.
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

      return new DetailTrainLaststopBinding((LinearLayout) rootView, stop, stopGare, stopHeure);
    }
    // getResourceName resolves the id kept from the failed lookup into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
