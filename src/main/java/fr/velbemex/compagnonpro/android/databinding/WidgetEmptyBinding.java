/*
 * Gives typed access to a layout that holds two text views under a linear-layout root. Both
 * inflate paths build the view tree and pass it to bind. bind looks up each required child by id
 * and fails fast if one is absent, so a returned binding always has all three views non-null.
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

public final class WidgetEmptyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView widgetAddTrip;

  @NonNull
  public final TextView widgetMyAccount;

  private WidgetEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView widgetAddTrip,
      @NonNull TextView widgetMyAccount) {
    this.rootView = rootView;
    this.widgetAddTrip = widgetAddTrip;
    this.widgetMyAccount = widgetMyAccount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the root is added at most once, by the
    // branch below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id, so
    // the message below can name it.
    missingId: {
      id = R.id.widgetAddTrip;
      TextView widgetAddTrip = rootView.findViewById(id);
      if (widgetAddTrip == null) {
        break missingId;
      }

      id = R.id.widgetMyAccount;
      TextView widgetMyAccount = rootView.findViewById(id);
      if (widgetMyAccount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type makes this throw
      // ClassCastException.
      return new WidgetEmptyBinding((LinearLayout) rootView, widgetAddTrip, widgetMyAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
