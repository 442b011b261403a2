/*
 * Binds an inflated fragment_horaires_gare layout to its TabLayout and ViewPager2. inflate creates
 * the tree and calls bind. bind requires both children and a LinearLayout root before constructing
 * the instance, and any missing child ends in a NullPointerException naming it.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentHorairesGareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout horairesgareTablayout;

  @NonNull
  public final ViewPager2 horairesgareViewpager;

  private FragmentHorairesGareBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout horairesgareTablayout, @NonNull ViewPager2 horairesgareViewpager) {
    this.rootView = rootView;
    this.horairesgareTablayout = horairesgareTablayout;
    this.horairesgareViewpager = horairesgareViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHorairesGareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHorairesGareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root and the parent only supplies
    // layout parameters. addView attaches when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_horaires_gare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHorairesGareBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.horairesgare_tablayout;
      TabLayout horairesgareTablayout = rootView.findViewById(id);
      if (horairesgareTablayout == null) {
        break missingId;
      }

      // Looked up only after the TabLayout was found, so when both are missing the message names
      // horairesgare_tablayout.
      id = R.id.horairesgare_viewpager;
      ViewPager2 horairesgareViewpager = rootView.findViewById(id);
      if (horairesgareViewpager == null) {
        break missingId;
      }

      // Both children are non-null here; the cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      return new FragmentHorairesGareBinding((LinearLayout) rootView, horairesgareTablayout,
          horairesgareViewpager);
    }
    // getResourceName maps the numeric id left by the break to its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
