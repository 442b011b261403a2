/*
 * Gives typed access to the two views of the view_beta_item_etape layout, a chevron image and a
 * text view, under a ConstraintLayout root. The inflate overloads build the tree and pass its root
 * to bind. bind finds both ids in order and throws naming the first missing one; otherwise it
 * calls the private constructor, so any instance holds both views.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ViewBetaItemEtapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView betaitemetapeChevronImageview;

  @NonNull
  public final TextView betaitemetapeTextview;

  private ViewBetaItemEtapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView betaitemetapeChevronImageview, @NonNull TextView betaitemetapeTextview) {
    this.rootView = rootView;
    this.betaitemetapeChevronImageview = betaitemetapeChevronImageview;
    this.betaitemetapeTextview = betaitemetapeTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBetaItemEtapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params; the caller
    // attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBetaItemEtapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_beta_item_etape, parent, false);
    // attachToParent true requires a non-null parent. The root is added after inflation, so bind
    // still receives the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBetaItemEtapeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.betaitemetape_chevron_imageview;
      ImageView betaitemetapeChevronImageview = rootView.findViewById(id);
      if (betaitemetapeChevronImageview == null) {
        break missingId;
      }

      id = R.id.betaitemetape_textview;
      TextView betaitemetapeTextview = rootView.findViewById(id);
      if (betaitemetapeTextview == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires rootView itself to be a
      // ConstraintLayout.
      return new ViewBetaItemEtapeBinding((ConstraintLayout) rootView,
          betaitemetapeChevronImageview, betaitemetapeTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
