/*
 * Wraps the label layout resource in one object holding its ConstraintLayout root, a text view and
 * an icon image view. inflate builds the tree and hands it to bind, which finds the two children
 * by id. The background field is the root itself, so getRoot and etiquetteviewLayoutBackground
 * return the same object.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ViewEtiquetteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView etiquetteTextview;

  @NonNull
  public final ImageView etiquetteviewImageviewIcon;

  /**
   * Same object as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final ConstraintLayout etiquetteviewLayoutBackground;

  private ViewEtiquetteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView etiquetteTextview,
      @NonNull ImageView etiquetteviewImageviewIcon,
      @NonNull ConstraintLayout etiquetteviewLayoutBackground) {
    this.rootView = rootView;
    this.etiquetteTextview = etiquetteTextview;
    this.etiquetteviewImageviewIcon = etiquetteviewImageviewIcon;
    this.etiquetteviewLayoutBackground = etiquetteviewLayoutBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEtiquetteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEtiquetteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout parameters during inflation. Attaching happens
    // separately through addView, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_etiquette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEtiquetteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    // Only the text view and the icon are searched for. A missing one leaves its id in id, and
    // that id becomes the resource name in the exception message.
    missingId: {
      id = R.id.etiquette_textview;
      AppCompatTextView etiquetteTextview = rootView.findViewById(id);
      if (etiquetteTextview == null) {
        break missingId;
      }

      id = R.id.etiquetteview_imageview_icon;
      ImageView etiquetteviewImageviewIcon = rootView.findViewById(id);
      if (etiquetteviewImageviewIcon == null) {
        break missingId;
      }

      // The background is the root view itself, so it can never be reported missing. A root that
      // is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout etiquetteviewLayoutBackground = (ConstraintLayout) rootView;

      return new ViewEtiquetteBinding((ConstraintLayout) rootView, etiquetteTextview,
          etiquetteviewImageviewIcon, etiquetteviewLayoutBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
