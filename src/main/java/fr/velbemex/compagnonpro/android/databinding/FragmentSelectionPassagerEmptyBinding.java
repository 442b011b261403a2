/*
 * Binds the fragment_selection_passager_empty layout, a ConstraintLayout root holding one
 * ImageView and one TextView. inflate creates the tree and delegates to bind. bind resolves both
 * children by id and builds the holder, or throws a NullPointerException naming the first id it
 * cannot find.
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

import fr.velbemex.compagnonpro.android.R;

public final class FragmentSelectionPassagerEmptyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectionpassageremptyviewImageView;

  @NonNull
  public final TextView selectionpassageremptyviewTextView;

  /**
   * Private so that only bind, after both lookups succeed, can produce an instance.
   */
  private FragmentSelectionPassagerEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectionpassageremptyviewImageView,
      @NonNull TextView selectionpassageremptyviewTextView) {
    this.rootView = rootView;
    this.selectionpassageremptyviewImageView = selectionpassageremptyviewImageView;
    this.selectionpassageremptyviewTextView = selectionpassageremptyviewTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionPassagerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionPassagerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the returned view is always this layout's root
    // and never the parent.
    View root = inflater.inflate(R.layout.fragment_selection_passager_empty, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionPassagerEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The image is checked before the text, so when both are absent the error names the image
      // id.
      id = R.id.selectionpassageremptyview_imageView;
      ImageView selectionpassageremptyviewImageView = (ImageView) rootView.findViewById(id);
      if (selectionpassageremptyviewImageView == null) {
        break missingId;
      }

      id = R.id.selectionpassageremptyview_textView;
      TextView selectionpassageremptyviewTextView = (TextView) rootView.findViewById(id);
      if (selectionpassageremptyviewTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentSelectionPassagerEmptyBinding((ConstraintLayout) rootView,
          selectionpassageremptyviewImageView, selectionpassageremptyviewTextView);
    }
    // Turns the int id left by the failed lookup back into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
