/*
 * Binds an inflated fragment_horaire_gare_empty layout, whose root is a ConstraintLayout, to its
 * one ImageView and one TextView. inflate creates the tree and calls bind. bind finds both
 * children and throws naming the first missing id; otherwise it builds the instance around the
 * cast root.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentHoraireGareEmptyBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of the neighbouring bindings, so bind
   * must receive a view of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectionpassageremptyviewImageView;

  @NonNull
  public final TextView selectionpassageremptyviewTextView;

  private FragmentHoraireGareEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectionpassageremptyviewImageView,
      @NonNull TextView selectionpassageremptyviewTextView) {
    this.rootView = rootView;
    this.selectionpassageremptyviewImageView = selectionpassageremptyviewImageView;
    this.selectionpassageremptyviewTextView = selectionpassageremptyviewTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHoraireGareEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHoraireGareEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_horaire_gare_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHoraireGareEmptyBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.selectionpassageremptyview_imageView;
      ImageView selectionpassageremptyviewImageView = rootView.findViewById(id);
      if (selectionpassageremptyviewImageView == null) {
        break missingId;
      }

      // Checked second: if both children are absent, the message names
      // selectionpassageremptyview_imageView, because the first break leaves id at that value.
      id = R.id.selectionpassageremptyview_textView;
      TextView selectionpassageremptyviewTextView = rootView.findViewById(id);
      if (selectionpassageremptyviewTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new FragmentHoraireGareEmptyBinding((ConstraintLayout) rootView,
          selectionpassageremptyviewImageView, selectionpassageremptyviewTextView);
    }
    // Only reached through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
