/*
 * Binds the activity_connexion layout. bind looks up the toolbar and then the fragment container
 * by ID, and only when both exist does it build an instance holding them with the
 * CoordinatorLayout root. The inflate overloads produce the layout and route it through the same
 * bind, so every path shares its checks.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fr.velbemex.compagnonpro.android.R;

public final class ActivityConnexionBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar connexionToolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityConnexionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar connexionToolbar, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.connexionToolbar = connexionToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnexionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnexionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned root is always the layout's own
    // CoordinatorLayout, which bind requires.
    View root = inflater.inflate(R.layout.activity_connexion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnexionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with its ID kept in id.
    int id;
    missingId: {
      // Looked up first, so if both children are missing the exception names connexion_toolbar.
      id = R.id.connexion_toolbar;
      Toolbar connexionToolbar = rootView.findViewById(id);
      if (connexionToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException once both
      // lookups succeed.
      return new ActivityConnexionBinding((CoordinatorLayout) rootView, connexionToolbar,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
