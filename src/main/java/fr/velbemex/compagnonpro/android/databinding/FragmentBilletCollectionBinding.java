/*
 * Binds fragment_billet_collection to typed references for its TabLayout and ViewPager2, with the
 * root typed as RelativeLayout. The inflate overloads build the tree and pass its root to bind.
 * bind checks the tab layout first, then the pager, and throws NullPointerException on the first
 * one missing, so a returned binding always holds both views.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentBilletCollectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout billetcollectionTablayout;

  @NonNull
  public final ViewPager2 billetcollectionViewpager;

  private FragmentBilletCollectionBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout billetcollectionTablayout,
      @NonNull ViewPager2 billetcollectionViewpager) {
    this.rootView = rootView;
    this.billetcollectionTablayout = billetcollectionTablayout;
    this.billetcollectionViewpager = billetcollectionViewpager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilletCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilletCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts to
    // RelativeLayout; attaching, when requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_billet_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBilletCollectionBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Because this lookup runs first and breaks out, only billetcollection_tablayout is reported
      // if both views are absent.
      id = R.id.billetcollection_tablayout;
      TabLayout billetcollectionTablayout = rootView.findViewById(id);
      if (billetcollectionTablayout == null) {
        break missingId;
      }

      id = R.id.billetcollection_viewpager;
      ViewPager2 billetcollectionViewpager = rootView.findViewById(id);
      if (billetcollectionViewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a RelativeLayout.
      return new FragmentBilletCollectionBinding((RelativeLayout) rootView,
          billetcollectionTablayout, billetcollectionViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
