/*
 * Wraps the trip_detail_segment_header layout, whose root is a LinearLayout, in an object whose
 * public final fields point at its eighteen child views. The inflate overloads build the view tree
 * from that layout resource and hand it to bind. bind looks up each child by ID, stops at the
 * first one it cannot find, and otherwise passes all of them to the private constructor. Callers
 * therefore get either a fully populated instance or an exception, so no field is ever null. All
 * fields are final, and instances hold no other state.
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

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.Trip3InfosView;

public final class TripDetailSegmentHeaderBinding {
  /**
   * The view passed to bind, narrowed to LinearLayout. It is kept private and reached through
   * getRoot, while the child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appCompatImageView;

  @NonNull
  public final ImageView appWarningIco;

  /**
   * Typed as the app's own Trip3InfosView, so the view with this ID must be that class or a
   * subclass. Otherwise bind fails with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final Trip3InfosView trip3Infos;

  @NonNull
  public final ConstraintLayout tripDisturbanceContainer;

  @NonNull
  public final TextView tripDisturbanceLabel;

  @NonNull
  public final LinearLayout tripDisturbanceSeeContainer;

  @NonNull
  public final TextView tripDisturbanceSeeMore;

  @NonNull
  public final ImageView tripDisturbanceSeeMoreIcon;

  @NonNull
  public final TextView tripDisturbanceSubLabel;

  @NonNull
  public final LinearLayout tripInfoContainer;

  @NonNull
  public final TextView tripOd;

  @NonNull
  public final TextView tripSurclassement;

  @NonNull
  public final ConstraintLayout tripWarningContainer;

  @NonNull
  public final TextView tripWarningLabel;

  @NonNull
  public final LinearLayout tripWarningSeeContainer;

  @NonNull
  public final TextView tripWarningSeeMore;

  @NonNull
  public final ImageView tripWarningSeeMoreIcon;

  @NonNull
  public final TextView tripWarningSubLabel;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * argument has been found. The argument order must match the call at the end of bind.
   */
  private TripDetailSegmentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appCompatImageView, @NonNull ImageView appWarningIco,
      @NonNull Trip3InfosView trip3Infos, @NonNull ConstraintLayout tripDisturbanceContainer,
      @NonNull TextView tripDisturbanceLabel, @NonNull LinearLayout tripDisturbanceSeeContainer,
      @NonNull TextView tripDisturbanceSeeMore, @NonNull ImageView tripDisturbanceSeeMoreIcon,
      @NonNull TextView tripDisturbanceSubLabel, @NonNull LinearLayout tripInfoContainer,
      @NonNull TextView tripOd, @NonNull TextView tripSurclassement,
      @NonNull ConstraintLayout tripWarningContainer, @NonNull TextView tripWarningLabel,
      @NonNull LinearLayout tripWarningSeeContainer, @NonNull TextView tripWarningSeeMore,
      @NonNull ImageView tripWarningSeeMoreIcon, @NonNull TextView tripWarningSubLabel) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.appWarningIco = appWarningIco;
    this.trip3Infos = trip3Infos;
    this.tripDisturbanceContainer = tripDisturbanceContainer;
    this.tripDisturbanceLabel = tripDisturbanceLabel;
    this.tripDisturbanceSeeContainer = tripDisturbanceSeeContainer;
    this.tripDisturbanceSeeMore = tripDisturbanceSeeMore;
    this.tripDisturbanceSeeMoreIcon = tripDisturbanceSeeMoreIcon;
    this.tripDisturbanceSubLabel = tripDisturbanceSubLabel;
    this.tripInfoContainer = tripInfoContainer;
    this.tripOd = tripOd;
    this.tripSurclassement = tripSurclassement;
    this.tripWarningContainer = tripWarningContainer;
    this.tripWarningLabel = tripWarningLabel;
    this.tripWarningSeeContainer = tripWarningSeeContainer;
    this.tripWarningSeeMore = tripWarningSeeMore;
    this.tripWarningSeeMoreIcon = tripWarningSeeMoreIcon;
    this.tripWarningSubLabel = tripWarningSubLabel;
  }

  /**
   * Returns the same object that was passed to bind or produced by inflate; that view must be
   * added to a hierarchy for the bound children to be shown.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout parameters from a parent and is not attached
   * anywhere, so the caller must add it to a container itself.
   */
  @NonNull
  public static TripDetailSegmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDetailSegmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root from its
    // layout_ attributes. attachToRoot is false so that attaching happens once, below, under this
    // method's own flag.
    View root = inflater.inflate(R.layout.trip_detail_segment_header, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is then called on
    // it; with a null parent this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing, the method throws with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static TripDetailSegmentHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step sets it before searching, so when a step
    // breaks out it still names the view that was not found.
    int id;
    // Every lookup breaks out of this labeled block on a null result, and only a full pass reaches
    // the return inside it. Code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.appCompatImageView;
      // findViewById searches the root and all its descendants, not just direct children. The cast
      // assumes the layout declares an ImageView under this ID; any other type throws a
      // ClassCastException.
      ImageView appCompatImageView = (ImageView) rootView.findViewById(id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.appWarningIco;
      ImageView appWarningIco = (ImageView) rootView.findViewById(id);
      if (appWarningIco == null) {
        break missingId;
      }

      id = R.id.trip3Infos;
      Trip3InfosView trip3Infos = (Trip3InfosView) rootView.findViewById(id);
      if (trip3Infos == null) {
        break missingId;
      }

      id = R.id.tripDisturbanceContainer;
      ConstraintLayout tripDisturbanceContainer = (ConstraintLayout) rootView.findViewById(id);
      if (tripDisturbanceContainer == null) {
        break missingId;
      }

      id = R.id.tripDisturbanceLabel;
      TextView tripDisturbanceLabel = (TextView) rootView.findViewById(id);
      if (tripDisturbanceLabel == null) {
        break missingId;
      }

      id = R.id.tripDisturbanceSeeContainer;
      LinearLayout tripDisturbanceSeeContainer = (LinearLayout) rootView.findViewById(id);
      if (tripDisturbanceSeeContainer == null) {
        break missingId;
      }

      id = R.id.tripDisturbanceSeeMore;
      TextView tripDisturbanceSeeMore = (TextView) rootView.findViewById(id);
      if (tripDisturbanceSeeMore == null) {
        break missingId;
      }

      id = R.id.tripDisturbanceSeeMoreIcon;
      ImageView tripDisturbanceSeeMoreIcon = (ImageView) rootView.findViewById(id);
      if (tripDisturbanceSeeMoreIcon == null) {
        break missingId;
      }

      id = R.id.tripDisturbanceSubLabel;
      TextView tripDisturbanceSubLabel = (TextView) rootView.findViewById(id);
      if (tripDisturbanceSubLabel == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss. If both
      // tripDisturbanceSubLabel and tripInfoContainer were absent, the break at
      // tripDisturbanceSubLabel leaves id set to it, this lookup never runs, and only that name is
      // reported.
      id = R.id.tripInfoContainer;
      LinearLayout tripInfoContainer = (LinearLayout) rootView.findViewById(id);
      if (tripInfoContainer == null) {
        break missingId;
      }

      id = R.id.tripOd;
      TextView tripOd = (TextView) rootView.findViewById(id);
      if (tripOd == null) {
        break missingId;
      }

      id = R.id.tripSurclassement;
      TextView tripSurclassement = (TextView) rootView.findViewById(id);
      if (tripSurclassement == null) {
        break missingId;
      }

      id = R.id.tripWarningContainer;
      ConstraintLayout tripWarningContainer = (ConstraintLayout) rootView.findViewById(id);
      if (tripWarningContainer == null) {
        break missingId;
      }

      id = R.id.tripWarningLabel;
      TextView tripWarningLabel = (TextView) rootView.findViewById(id);
      if (tripWarningLabel == null) {
        break missingId;
      }

      id = R.id.tripWarningSeeContainer;
      LinearLayout tripWarningSeeContainer = (LinearLayout) rootView.findViewById(id);
      if (tripWarningSeeContainer == null) {
        break missingId;
      }

      id = R.id.tripWarningSeeMore;
      TextView tripWarningSeeMore = (TextView) rootView.findViewById(id);
      if (tripWarningSeeMore == null) {
        break missingId;
      }

      id = R.id.tripWarningSeeMoreIcon;
      ImageView tripWarningSeeMoreIcon = (ImageView) rootView.findViewById(id);
      if (tripWarningSeeMoreIcon == null) {
        break missingId;
      }

      id = R.id.tripWarningSubLabel;
      TextView tripWarningSubLabel = (TextView) rootView.findViewById(id);
      if (tripWarningSubLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout with no check, so bind expects the layout's top-level
      // element to be a LinearLayout. Any other root type throws a ClassCastException here, after
      // all child lookups have succeeded.
      return new TripDetailSegmentHeaderBinding((LinearLayout) rootView, appCompatImageView,
          appWarningIco, trip3Infos, tripDisturbanceContainer, tripDisturbanceLabel,
          tripDisturbanceSeeContainer, tripDisturbanceSeeMore, tripDisturbanceSeeMoreIcon,
          tripDisturbanceSubLabel, tripInfoContainer, tripOd, tripSurclassement,
          tripWarningContainer, tripWarningLabel, tripWarningSeeContainer, tripWarningSeeMore,
          tripWarningSeeMoreIcon, tripWarningSubLabel);
    }
    // Reached only through a break. It turns the numeric ID into its resource name so the message
    // is readable, e.g. "fr.velbemex.compagnonpro.android:id/tripOd".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no reference was dereferenced; it signals a
    // layout that lacks a required view, and nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
