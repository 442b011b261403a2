/*
 * Wraps the cancel_journey_legal layout, which exposes no child views here, so the binding only
 * carries its LinearLayout root. Inflation goes through inflate and then bind, which checks the
 * root and casts it.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class CancelJourneyLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CancelJourneyLegalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelJourneyLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelJourneyLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated layout root is returned; a true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.cancel_journey_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelJourneyLegalBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null becomes an NPE naming the
    // parameter; a root that is not a LinearLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CancelJourneyLegalBinding((LinearLayout) rootView);
  }
}
