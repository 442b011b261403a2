/*
 * Binds menu_mitanix, whose views are an ImageView and a TextView found by id under the root.
 * inflate creates the tree and hands it to bind, and bind can also take a tree inflated elsewhere.
 * Both children must be present, or bind throws a NullPointerException naming the first missing
 * one.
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
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

/**
 * Binding for menu_mitanix. Its root is a RelativeLayout, unlike most bindings here.
 */
public final class MenuMitanixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notifImage;

  @NonNull
  public final TextView notifNumber;

  private MenuMitanixBinding(@NonNull RelativeLayout rootView, @NonNull ImageView notifImage,
      @NonNull TextView notifNumber) {
    this.rootView = rootView;
    this.notifImage = notifImage;
    this.notifNumber = notifNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMitanixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMitanixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater hands back the menu root rather than the parent, which bind
    // needs for its cast. The root is added to the parent below, and the parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.menu_mitanix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMitanixBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    // notif_image is looked up before notif_number, so if both are missing the message names
    // notif_image.
    missingId: {
      id = R.id.notif_image;
      ImageView notifImage = rootView.findViewById(id);
      if (notifImage == null) {
        break missingId;
      }

      id = R.id.notif_number;
      TextView notifNumber = rootView.findViewById(id);
      if (notifNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a RelativeLayout.
      return new MenuMitanixBinding((RelativeLayout) rootView, notifImage, notifNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
