/*
 * Binds disabled_ticket_exchange_layout: bind finds a LinearLayout call_layout, a TextView
 * layout_ng_label and a MaterialButton ligne_direct_button under the root LinearLayout and keeps
 * them in public final fields. The inflate overloads inflate the layout and then delegate to bind,
 * so both entry points run the same checks.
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

public final class DisabledTicketExchangeLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final TextView layoutNgLabel;

  @NonNull
  public final MaterialButton ligneDirectButton;

  /**
   * Private; bind calls it only after all three views were found, so no field is ever null.
   */
  private DisabledTicketExchangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout callLayout, @NonNull TextView layoutNgLabel,
      @NonNull MaterialButton ligneDirectButton) {
    this.rootView = rootView;
    this.callLayout = callLayout;
    this.layoutNgLabel = layoutNgLabel;
    this.ligneDirectButton = ligneDirectButton;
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
  public static DisabledTicketExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisabledTicketExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disabled_ticket_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisabledTicketExchangeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go call_layout, layout_ng_label, then ligne_direct_button; the first one returning
      // null breaks out with id left on it.
      id = R.id.call_layout;
      LinearLayout callLayout = (LinearLayout) rootView.findViewById(id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.layout_ng_label;
      TextView layoutNgLabel = (TextView) rootView.findViewById(id);
      if (layoutNgLabel == null) {
        break missingId;
      }

      id = R.id.ligne_direct_button;
      // The cast expects a MaterialButton; a view with this id of another type throws
      // ClassCastException instead of reaching the null check.
      MaterialButton ligneDirectButton = (MaterialButton) rootView.findViewById(id);
      if (ligneDirectButton == null) {
        break missingId;
      }

      return new DisabledTicketExchangeLayoutBinding((LinearLayout) rootView, callLayout,
          layoutNgLabel, ligneDirectButton);
    }
    // Reached only via break, so id always names a view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
