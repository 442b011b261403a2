/*
 * Binds the Play Store button, tab layout and pager of the beta layout to typed fields, and
 * implements ViewBinding so getRoot is available through that interface. Both inflate overloads
 * end in bind, which looks up each of the three views by id and builds the instance only when all
 * are present.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.velbemex.compagnonpro.android.R;

/**
 * Holds the pager, its tab indicator and the Play Store button of R.layout.fragment_beta.
 */
public final class FragmentBetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button betaPlaystoreButton;

  @NonNull
  public final TabLayout betaTablayout;

  @NonNull
  public final ViewPager2 betaViewpager;

  private FragmentBetaBinding(@NonNull LinearLayout rootView, @NonNull Button betaPlaystoreButton,
      @NonNull TabLayout betaTablayout, @NonNull ViewPager2 betaViewpager) {
    this.rootView = rootView;
    this.betaPlaystoreButton = betaPlaystoreButton;
    this.betaTablayout = betaTablayout;
    this.betaViewpager = betaViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build layout params for the root. Attaching, when asked, is done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBetaBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here to the throw, with id still naming that view. The order
    // is button, tabs, then pager, so the first absent one is reported.
    missingId: {
      id = R.id.beta_playstore_button;
      Button betaPlaystoreButton = rootView.findViewById(id);
      if (betaPlaystoreButton == null) {
        break missingId;
      }

      id = R.id.beta_tablayout;
      TabLayout betaTablayout = rootView.findViewById(id);
      if (betaTablayout == null) {
        break missingId;
      }

      id = R.id.beta_viewpager;
      ViewPager2 betaViewpager = rootView.findViewById(id);
      if (betaViewpager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentBetaBinding((LinearLayout) rootView, betaPlaystoreButton, betaTablayout,
          betaViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
