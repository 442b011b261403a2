/*
 * Binds an inflated fragment_horaire_gare layout to typed fields for its recycler view,
 * SwipeRefreshLayout, TabHolder and two text views, lastUpdate and tableauLibelleOd. Either
 * inflate overload creates the tree and delegates to bind. bind looks each child up in a fixed
 * order and throws a NullPointerException naming the first one not found. Once built, the fields
 * and root never change, and getRoot returns the LinearLayout that bind received.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;
import fr.velbemex.compagnonpro.android.ui.components.TabHolder;

public final class FragmentHoraireGareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView horairegareRecyclerview;

  @NonNull
  public final SwipeRefreshLayout horairegareSwipe;

  @NonNull
  public final TabHolder horairegareTabholder;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final TextView tableauLibelleOd;

  private FragmentHoraireGareBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecyclerView horairegareRecyclerview,
      @NonNull SwipeRefreshLayout horairegareSwipe, @NonNull TabHolder horairegareTabholder,
      @NonNull TextView lastUpdate, @NonNull TextView tableauLibelleOd) {
    this.rootView = rootView;
    this.horairegareRecyclerview = horairegareRecyclerview;
    this.horairegareSwipe = horairegareSwipe;
    this.horairegareTabholder = horairegareTabholder;
    this.lastUpdate = lastUpdate;
    this.tableauLibelleOd = tableauLibelleOd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root's layout attributes have no parent to apply to, and
   * the caller attaches getRoot later.
   */
  @NonNull
  public static FragmentHoraireGareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHoraireGareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the inflated root itself; any
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_horaire_gare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHoraireGareBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.horairegare_recyclerview;
      CustomRecyclerView horairegareRecyclerview = rootView.findViewById(id);
      if (horairegareRecyclerview == null) {
        break missingId;
      }

      // The swipe layout is looked up from the same root as the recycler view. It only has to be
      // somewhere in this tree, and bind does not check how the two are nested.
      id = R.id.horairegare_swipe;
      SwipeRefreshLayout horairegareSwipe = rootView.findViewById(id);
      if (horairegareSwipe == null) {
        break missingId;
      }

      id = R.id.horairegare_tabholder;
      TabHolder horairegareTabholder = rootView.findViewById(id);
      if (horairegareTabholder == null) {
        break missingId;
      }

      // Unlike the other ids, lastUpdate carries no layout prefix. findViewById still searches
      // only this root and its descendants, and returns the first match.
      id = R.id.lastUpdate;
      TextView lastUpdate = rootView.findViewById(id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.tableau_libelle_od;
      TextView tableauLibelleOd = rootView.findViewById(id);
      if (tableauLibelleOd == null) {
        break missingId;
      }

      // All five children are non-null here; the cast throws ClassCastException if the layout root
      // is not a LinearLayout.
      return new FragmentHoraireGareBinding((LinearLayout) rootView, horairegareRecyclerview,
          horairegareSwipe, horairegareTabholder, lastUpdate, tableauLibelleOd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
