/*
 * Binds the icon, step container, subtitle and title of the beta item layout to typed fields under
 * a ScrollView root, and implements ViewBinding. inflate creates the layout and passes its root to
 * bind. bind finds the four children by id and throws on the first one missing, so a returned
 * instance holds all of them.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

/**
 * Holds the icon, title, subtitle and step container of R.layout.fragment_beta_item.
 */
public final class FragmentBetaItemBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ScrollView, so bind accepts only a view of
   * that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView betaitemIconImageview;

  @NonNull
  public final LinearLayout betaitemLinearlayout;

  @NonNull
  public final TextView betaitemSoustitreTextview;

  @NonNull
  public final TextView betaitemTitreTextview;

  private FragmentBetaItemBinding(@NonNull ScrollView rootView,
      @NonNull ImageView betaitemIconImageview, @NonNull LinearLayout betaitemLinearlayout,
      @NonNull TextView betaitemSoustitreTextview, @NonNull TextView betaitemTitreTextview) {
    this.rootView = rootView;
    this.betaitemIconImageview = betaitemIconImageview;
    this.betaitemLinearlayout = betaitemLinearlayout;
    this.betaitemSoustitreTextview = betaitemSoustitreTextview;
    this.betaitemTitreTextview = betaitemTitreTextview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBetaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBetaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; the root is added by hand afterwards,
    // which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_beta_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBetaItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any null lookup into a jump to the throw, and id keeps the id that
    // failed. For example, it holds R.id.betaitem_soustitre_textview when only the subtitle is
    // absent.
    missingId: {
      id = R.id.betaitem_icon_imageview;
      ImageView betaitemIconImageview = rootView.findViewById(id);
      if (betaitemIconImageview == null) {
        break missingId;
      }

      id = R.id.betaitem_linearlayout;
      LinearLayout betaitemLinearlayout = rootView.findViewById(id);
      if (betaitemLinearlayout == null) {
        break missingId;
      }

      id = R.id.betaitem_soustitre_textview;
      TextView betaitemSoustitreTextview = rootView.findViewById(id);
      if (betaitemSoustitreTextview == null) {
        break missingId;
      }

      id = R.id.betaitem_titre_textview;
      TextView betaitemTitreTextview = rootView.findViewById(id);
      if (betaitemTitreTextview == null) {
        break missingId;
      }

      return new FragmentBetaItemBinding((ScrollView) rootView, betaitemIconImageview,
          betaitemLinearlayout, betaitemSoustitreTextview, betaitemTitreTextview);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
