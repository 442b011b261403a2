/*
 * Wraps the fragment_echange_proposition_empty layout so callers reach its image view and text
 * view through typed final fields instead of repeated lookups. The inflate overloads inflate the
 * layout detached, optionally add it to a parent, then hand the root to bind, which looks up each
 * view once and builds the holder. bind can also be called directly on a root inflated elsewhere.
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

public final class FragmentEchangePropositionEmptyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectionpassageremptyviewImageView;

  @NonNull
  public final TextView selectionpassageremptyviewTextView;

  private FragmentEchangePropositionEmptyBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentEchangePropositionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEchangePropositionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which bind needs for its cast. With a null parent, the root's layout_ attributes
    // are not turned into LayoutParams.
    View root = inflater.inflate(R.layout.fragment_echange_proposition_empty, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEchangePropositionEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.selectionpassageremptyview_imageView;
      ImageView selectionpassageremptyviewImageView = rootView.findViewById(id);
      if (selectionpassageremptyviewImageView == null) {
        break missingId;
      }

      id = R.id.selectionpassageremptyview_textView;
      TextView selectionpassageremptyviewTextView = rootView.findViewById(id);
      if (selectionpassageremptyviewTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. Both fields are
      // non-null here because each lookup was checked.
      return new FragmentEchangePropositionEmptyBinding((ConstraintLayout) rootView,
          selectionpassageremptyviewImageView, selectionpassageremptyviewTextView);
    }
    // Example: if neither view exists, id still holds selectionpassageremptyview_imageView, so
    // that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
