/*
 * Binds gare_plan, a layout whose LinearLayout root is the only view kept, with no child ids to
 * look up.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

import java.util.Objects;

public final class GarePlanBinding {
  @NonNull
  private final LinearLayout rootView;

  private GarePlanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gare_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarePlanBinding bind(@NonNull View rootView) {
    // With no child to look up, there are only two checks. This one throws NullPointerException
    // with the message rootView on null, and the cast below needs a LinearLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new GarePlanBinding((LinearLayout) rootView);
  }
}
