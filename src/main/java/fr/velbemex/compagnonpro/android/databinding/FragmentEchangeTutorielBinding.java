/*
 * Binds the fragment_echange_tutoriel layout, whose root is a LinearLayout, and exposes a text
 * view and a MaterialButton as final fields. inflate builds the root detached, adds it to a parent
 * on request, then calls bind. bind fetches both ids in order and throws NullPointerException
 * naming the first one absent.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentEchangeTutorielBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exchangeJourney;

  @NonNull
  public final MaterialButton exchangeTutorialButtonClose;

  private FragmentEchangeTutorielBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exchangeJourney,
      @NonNull MaterialButton exchangeTutorialButtonClose) {
    this.rootView = rootView;
    this.exchangeJourney = exchangeJourney;
    this.exchangeTutorialButtonClose = exchangeTutorialButtonClose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEchangeTutorielBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEchangeTutorielBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the LinearLayout itself, which bind's cast
    // needs. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_echange_tutoriel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEchangeTutorielBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.exchange_journey;
      TextView exchangeJourney = rootView.findViewById(id);
      if (exchangeJourney == null) {
        break missingId;
      }

      id = R.id.exchange_tutorial_button_close;
      // A view of another class at this id throws ClassCastException, not the missing-view error.
      MaterialButton exchangeTutorialButtonClose = rootView.findViewById(id);
      if (exchangeTutorialButtonClose == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. getRoot returns that same object unchanged.
      return new FragmentEchangeTutorielBinding((LinearLayout) rootView, exchangeJourney,
          exchangeTutorialButtonClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
