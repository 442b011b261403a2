/*
 * Binds a ConstraintLayout-rooted layout that holds a SwipeRefreshLayout and a CustomRecyclerView,
 * giving callers typed access to the list and its pull-to-refresh control. inflate and bind follow
 * a fixed path: inflate without attaching, optionally add to the parent, then resolve both
 * children once. If either child is missing, construction stops with a NullPointerException naming
 * it.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;

public final class FragmentMesVoyagesEnCoursBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's CustomRecyclerView, so the view under this ID must be that class or a
   * subclass; a plain RecyclerView would fail the assignment in bind.
   */
  @NonNull
  public final CustomRecyclerView mesVoyagesEnCoursRecyclerview;

  @NonNull
  public final SwipeRefreshLayout mesVoyagesEnCoursSwipe;

  private FragmentMesVoyagesEnCoursBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView mesVoyagesEnCoursRecyclerview,
      @NonNull SwipeRefreshLayout mesVoyagesEnCoursSwipe) {
    this.rootView = rootView;
    this.mesVoyagesEnCoursRecyclerview = mesVoyagesEnCoursRecyclerview;
    this.mesVoyagesEnCoursSwipe = mesVoyagesEnCoursSwipe;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params, matching inflate(inflater, null,
    // false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout-param resolution; actual attachment is the optional addView
    // below, which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_mes_voyages_en_cours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursBinding bind(@NonNull View rootView) {
    int id;
    // The recycler view is looked up before the swipe layout. findViewById searches the whole
    // subtree, so the recycler view is found whether or not the swipe layout is its direct parent.
    missingId: {
      id = R.id.mes_voyages_en_cours_recyclerview;
      CustomRecyclerView mesVoyagesEnCoursRecyclerview = rootView.findViewById(id);
      if (mesVoyagesEnCoursRecyclerview == null) {
        break missingId;
      }

      id = R.id.mes_voyages_en_cours_swipe;
      SwipeRefreshLayout mesVoyagesEnCoursSwipe = rootView.findViewById(id);
      if (mesVoyagesEnCoursSwipe == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentMesVoyagesEnCoursBinding((ConstraintLayout) rootView,
          mesVoyagesEnCoursRecyclerview, mesVoyagesEnCoursSwipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
