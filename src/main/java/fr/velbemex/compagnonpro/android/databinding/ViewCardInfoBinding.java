/*
 * Binds the view_card_info layout, rooted in a FrameLayout, to fields for a ConstraintLayout
 * background, an icon and two text views. inflate produces the tree and passes its root to bind.
 * bind resolves the four ids in order and stops at the first absent one, throwing with its
 * resource name; otherwise it constructs the binding, so every field of an instance refers to a
 * found view.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ViewCardInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot with its FrameLayout type. The background ConstraintLayout is a separate
   * view under it, found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cardinfoviewBackground;

  @NonNull
  public final ImageView cardinfoviewIcon;

  @NonNull
  public final TextView cardinfoviewTextviewText;

  @NonNull
  public final TextView cardinfoviewTextviewTitle;

  private ViewCardInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cardinfoviewBackground, @NonNull ImageView cardinfoviewIcon,
      @NonNull TextView cardinfoviewTextviewText, @NonNull TextView cardinfoviewTextviewTitle) {
    this.rootView = rootView;
    this.cardinfoviewBackground = cardinfoviewBackground;
    this.cardinfoviewIcon = cardinfoviewIcon;
    this.cardinfoviewTextviewText = cardinfoviewTextviewText;
    this.cardinfoviewTextviewTitle = cardinfoviewTextviewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardInfoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cardinfoview_background;
      // findViewById's generic result is cast on assignment, so a view with this id that is not a
      // ConstraintLayout throws ClassCastException instead of raising the missing-id error.
      ConstraintLayout cardinfoviewBackground = rootView.findViewById(id);
      if (cardinfoviewBackground == null) {
        break missingId;
      }

      id = R.id.cardinfoview_icon;
      ImageView cardinfoviewIcon = rootView.findViewById(id);
      if (cardinfoviewIcon == null) {
        break missingId;
      }

      id = R.id.cardinfoview_textview_text;
      TextView cardinfoviewTextviewText = rootView.findViewById(id);
      if (cardinfoviewTextviewText == null) {
        break missingId;
      }

      id = R.id.cardinfoview_textview_title;
      TextView cardinfoviewTextviewTitle = rootView.findViewById(id);
      if (cardinfoviewTextviewTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the view given to bind must itself be a
      // FrameLayout.
      return new ViewCardInfoBinding((FrameLayout) rootView, cardinfoviewBackground,
          cardinfoviewIcon, cardinfoviewTextviewText, cardinfoviewTextviewTitle);
    }
    // If cardinfoview_icon is absent, id holds that id, the text and title lookups never run, and
    // the message names cardinfoview_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
