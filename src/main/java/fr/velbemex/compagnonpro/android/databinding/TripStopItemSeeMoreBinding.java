/*
 * Binds the trip_stop_item_see_more layout, whose root is a ConstraintLayout, to typed fields: a
 * guideline, two plain views, an arrow, a name container and title, and a nested separator
 * binding. inflate builds the tree and calls bind, which looks up each view by ID in a fixed
 * order. bind throws a NullPointerException naming the first missing one. The
 * stepSeeMoreBorderBottom view is not stored directly: bind wraps it with SeparatorBinding.bind,
 * so callers reach it through that nested object.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.velbemex.compagnonpro.android.R;

public final class TripStopItemSeeMoreBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View seeMoreGuidelineRight;

  @NonNull
  public final View seeMoreLine;

  /**
   * Holds the SeparatorBinding built from the view found under the stepSeeMoreBorderBottom ID, not
   * that view itself.
   */
  @NonNull
  public final SeparatorBinding stepSeeMoreBorderBottom;

  @NonNull
  public final ImageView tripStopArrow;

  @NonNull
  public final LinearLayout tripStopNameContainer;

  @NonNull
  public final TextView tripStopNameTitle;

  private TripStopItemSeeMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull View seeMoreGuidelineRight, @NonNull View seeMoreLine,
      @NonNull SeparatorBinding stepSeeMoreBorderBottom, @NonNull ImageView tripStopArrow,
      @NonNull LinearLayout tripStopNameContainer, @NonNull TextView tripStopNameTitle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.seeMoreGuidelineRight = seeMoreGuidelineRight;
    this.seeMoreLine = seeMoreLine;
    this.stepSeeMoreBorderBottom = stepSeeMoreBorderBottom;
    this.tripStopArrow = tripStopArrow;
    this.tripStopNameContainer = tripStopNameContainer;
    this.tripStopNameTitle = tripStopNameTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripStopItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripStopItemSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trip_stop_item_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripStopItemSeeMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.seeMoreGuidelineRight;
      // Looked up as a plain View with no cast, so any view type under this ID is accepted; only
      // absence fails.
      View seeMoreGuidelineRight = rootView.findViewById(id);
      if (seeMoreGuidelineRight == null) {
        break missingId;
      }

      id = R.id.seeMoreLine;
      View seeMoreLine = rootView.findViewById(id);
      if (seeMoreLine == null) {
        break missingId;
      }

      id = R.id.stepSeeMoreBorderBottom;
      View stepSeeMoreBorderBottom = rootView.findViewById(id);
      if (stepSeeMoreBorderBottom == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above succeeds. Any exception it throws
      // comes from SeparatorBinding, not from this method's missing-ID path, and aborts the
      // remaining lookups.
      SeparatorBinding binding_stepSeeMoreBorderBottom = SeparatorBinding.bind(stepSeeMoreBorderBottom);

      id = R.id.tripStopArrow;
      ImageView tripStopArrow = (ImageView) rootView.findViewById(id);
      if (tripStopArrow == null) {
        break missingId;
      }

      id = R.id.tripStopNameContainer;
      LinearLayout tripStopNameContainer = (LinearLayout) rootView.findViewById(id);
      if (tripStopNameContainer == null) {
        break missingId;
      }

      id = R.id.tripStopNameTitle;
      TextView tripStopNameTitle = (TextView) rootView.findViewById(id);
      if (tripStopNameTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout without a check, so a layout whose top element is
      // another type throws a ClassCastException here, after all lookups have succeeded.
      return new TripStopItemSeeMoreBinding((ConstraintLayout) rootView, guideline,
          seeMoreGuidelineRight, seeMoreLine, binding_stepSeeMoreBorderBottom, tripStopArrow,
          tripStopNameContainer, tripStopNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
