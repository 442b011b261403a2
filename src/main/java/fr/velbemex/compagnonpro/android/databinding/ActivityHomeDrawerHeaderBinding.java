/*
 * Binds the activity_home_drawer_header layout. bind finds the photo_account ImageView and the
 * text_account TextView under a RelativeLayout root and builds an instance only when both exist.
 * The inflate overloads inflate the layout and reuse bind.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class ActivityHomeDrawerHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoAccount;

  @NonNull
  public final TextView textAccount;

  /**
   * Private; reached only from bind, with both views already checked non-null.
   */
  private ActivityHomeDrawerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoAccount, @NonNull TextView textAccount) {
    this.rootView = rootView;
    this.photoAccount = photoAccount;
    this.textAccount = textAccount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false nothing is added to parent, and the caller adds the returned root
    // itself if needed.
    View root = inflater.inflate(R.layout.activity_home_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeDrawerHeaderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with its ID kept in id.
    int id;
    missingId: {
      // photo_account is checked before text_account, so it is the one named when both are absent.
      id = R.id.photo_account;
      ImageView photoAccount = rootView.findViewById(id);
      if (photoAccount == null) {
        break missingId;
      }

      id = R.id.text_account;
      TextView textAccount = rootView.findViewById(id);
      if (textAccount == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups pass; a root of another class throws
      // ClassCastException here.
      return new ActivityHomeDrawerHeaderBinding((RelativeLayout) rootView, photoAccount,
          textAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
