/*
 * Holds typed references to the views of the trip_stop_item_step layout so callers reach them
 * without repeated lookups. inflate builds the view tree from the layout and passes its root to
 * bind. bind finds each required view by id under that root, stops at the first one that is absent
 * and throws with its resource name, and otherwise hands them all to the private constructor.
 * Because bind is the only path to an instance, each field of a returned binding refers to a view
 * that was found. The border entry is kept as a nested SeparatorBinding rather than as a plain
 * View.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.TripInfoVoyageurView;

public final class TripStopItemStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SeparatorBinding tripStopBorder;

  @NonNull
  public final View tripStopBottomLeft;

  @NonNull
  public final View tripStopBottomRight;

  @NonNull
  public final ImageView tripStopCircleLeft;

  @NonNull
  public final ImageView tripStopCircleRight;

  @NonNull
  public final View tripStopGuidelineRight;

  @NonNull
  public final TripInfoVoyageurView tripStopInfoVoyageur;

  @NonNull
  public final View tripStopMiddleLeft;

  @NonNull
  public final View tripStopMiddleRight;

  @NonNull
  public final TextView tripStopName;

  @NonNull
  public final FrameLayout tripStopStationNameContainer;

  @NonNull
  public final TextView tripStopStepHour;

  @NonNull
  public final TextView tripStopStepRetardHour;

  @NonNull
  public final TextView tripStopTime;

  @NonNull
  public final View tripStopTopLeft;

  @NonNull
  public final View tripStopTopRight;

  @NonNull
  public final ImageView tripStopTurnBottomLeft;

  @NonNull
  public final ImageView tripStopTurnBottomRight;

  @NonNull
  public final ImageView tripStopTurnTopLeft;

  @NonNull
  public final ImageView tripStopTurnTopRight;

  /**
   * Private, so it is only called from bind after every lookup has returned non-null; no argument
   * that reaches it is null.
   */
  private TripStopItemStepBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull SeparatorBinding tripStopBorder, @NonNull View tripStopBottomLeft,
      @NonNull View tripStopBottomRight, @NonNull ImageView tripStopCircleLeft,
      @NonNull ImageView tripStopCircleRight, @NonNull View tripStopGuidelineRight,
      @NonNull TripInfoVoyageurView tripStopInfoVoyageur, @NonNull View tripStopMiddleLeft,
      @NonNull View tripStopMiddleRight, @NonNull TextView tripStopName,
      @NonNull FrameLayout tripStopStationNameContainer, @NonNull TextView tripStopStepHour,
      @NonNull TextView tripStopStepRetardHour, @NonNull TextView tripStopTime,
      @NonNull View tripStopTopLeft, @NonNull View tripStopTopRight,
      @NonNull ImageView tripStopTurnBottomLeft, @NonNull ImageView tripStopTurnBottomRight,
      @NonNull ImageView tripStopTurnTopLeft, @NonNull ImageView tripStopTurnTopRight) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.tripStopBorder = tripStopBorder;
    this.tripStopBottomLeft = tripStopBottomLeft;
    this.tripStopBottomRight = tripStopBottomRight;
    this.tripStopCircleLeft = tripStopCircleLeft;
    this.tripStopCircleRight = tripStopCircleRight;
    this.tripStopGuidelineRight = tripStopGuidelineRight;
    this.tripStopInfoVoyageur = tripStopInfoVoyageur;
    this.tripStopMiddleLeft = tripStopMiddleLeft;
    this.tripStopMiddleRight = tripStopMiddleRight;
    this.tripStopName = tripStopName;
    this.tripStopStationNameContainer = tripStopStationNameContainer;
    this.tripStopStepHour = tripStopStepHour;
    this.tripStopStepRetardHour = tripStopStepRetardHour;
    this.tripStopTime = tripStopTime;
    this.tripStopTopLeft = tripStopTopLeft;
    this.tripStopTopRight = tripStopTopRight;
    this.tripStopTurnBottomLeft = tripStopTurnBottomLeft;
    this.tripStopTurnBottomRight = tripStopTurnBottomRight;
    this.tripStopTurnTopLeft = tripStopTurnTopLeft;
    this.tripStopTurnTopRight = tripStopTurnTopRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripStopItemStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params and the
    // root is left unattached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripStopItemStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root that suit that parent.
    // Passing false makes it return the inflated root itself; with true it would return the
    // parent, which is not the view bind expects.
    View root = inflater.inflate(R.layout.trip_stop_item_step, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly. The
    // root is added only after inflation, so the binding still wraps the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every id below, including a view inflated elsewhere.
   * findViewById searches rootView and its descendants. Lookups run in field order, so when
   * several ids are absent only the first one in that order is reported.
   */
  @NonNull
  public static TripStopItemStepBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.guideline;
      // findViewById is generic, so each assignment casts implicitly; a view with the right id but
      // the wrong class throws ClassCastException here instead of taking the missing-id path.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tripStopBorder;
      // Fetched as a plain View and then passed to SeparatorBinding.bind; any exception thrown
      // there propagates before the ids after it are checked.
      View tripStopBorder = rootView.findViewById(id);
      if (tripStopBorder == null) {
        break missingId;
      }
      SeparatorBinding binding_tripStopBorder = SeparatorBinding.bind(tripStopBorder);

      id = R.id.tripStopBottomLeft;
      View tripStopBottomLeft = rootView.findViewById(id);
      if (tripStopBottomLeft == null) {
        break missingId;
      }

      id = R.id.tripStopBottomRight;
      View tripStopBottomRight = rootView.findViewById(id);
      if (tripStopBottomRight == null) {
        break missingId;
      }

      id = R.id.tripStopCircleLeft;
      ImageView tripStopCircleLeft = rootView.findViewById(id);
      if (tripStopCircleLeft == null) {
        break missingId;
      }

      id = R.id.tripStopCircleRight;
      ImageView tripStopCircleRight = rootView.findViewById(id);
      if (tripStopCircleRight == null) {
        break missingId;
      }

      id = R.id.tripStopGuidelineRight;
      View tripStopGuidelineRight = rootView.findViewById(id);
      if (tripStopGuidelineRight == null) {
        break missingId;
      }

      id = R.id.tripStopInfoVoyageur;
      TripInfoVoyageurView tripStopInfoVoyageur = rootView.findViewById(id);
      if (tripStopInfoVoyageur == null) {
        break missingId;
      }

      id = R.id.tripStopMiddleLeft;
      View tripStopMiddleLeft = rootView.findViewById(id);
      if (tripStopMiddleLeft == null) {
        break missingId;
      }

      id = R.id.tripStopMiddleRight;
      View tripStopMiddleRight = rootView.findViewById(id);
      if (tripStopMiddleRight == null) {
        break missingId;
      }

      id = R.id.tripStopName;
      TextView tripStopName = rootView.findViewById(id);
      if (tripStopName == null) {
        break missingId;
      }

      id = R.id.tripStopStationNameContainer;
      FrameLayout tripStopStationNameContainer = rootView.findViewById(id);
      if (tripStopStationNameContainer == null) {
        break missingId;
      }

      id = R.id.tripStopStepHour;
      TextView tripStopStepHour = rootView.findViewById(id);
      if (tripStopStepHour == null) {
        break missingId;
      }

      id = R.id.tripStopStepRetardHour;
      TextView tripStopStepRetardHour = rootView.findViewById(id);
      if (tripStopStepRetardHour == null) {
        break missingId;
      }

      id = R.id.tripStopTime;
      TextView tripStopTime = rootView.findViewById(id);
      if (tripStopTime == null) {
        break missingId;
      }

      id = R.id.tripStopTopLeft;
      View tripStopTopLeft = rootView.findViewById(id);
      if (tripStopTopLeft == null) {
        break missingId;
      }

      id = R.id.tripStopTopRight;
      View tripStopTopRight = rootView.findViewById(id);
      if (tripStopTopRight == null) {
        break missingId;
      }

      id = R.id.tripStopTurnBottomLeft;
      ImageView tripStopTurnBottomLeft = rootView.findViewById(id);
      if (tripStopTurnBottomLeft == null) {
        break missingId;
      }

      id = R.id.tripStopTurnBottomRight;
      ImageView tripStopTurnBottomRight = rootView.findViewById(id);
      if (tripStopTurnBottomRight == null) {
        break missingId;
      }

      id = R.id.tripStopTurnTopLeft;
      ImageView tripStopTurnTopLeft = rootView.findViewById(id);
      if (tripStopTurnTopLeft == null) {
        break missingId;
      }

      id = R.id.tripStopTurnTopRight;
      ImageView tripStopTurnTopRight = rootView.findViewById(id);
      if (tripStopTurnTopRight == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast requires the view passed to bind
      // to be a ConstraintLayout itself, not merely to contain one.
      return new TripStopItemStepBinding((ConstraintLayout) rootView, guideline,
          binding_tripStopBorder, tripStopBottomLeft, tripStopBottomRight, tripStopCircleLeft,
          tripStopCircleRight, tripStopGuidelineRight, tripStopInfoVoyageur, tripStopMiddleLeft,
          tripStopMiddleRight, tripStopName, tripStopStationNameContainer, tripStopStepHour,
          tripStopStepRetardHour, tripStopTime, tripStopTopLeft, tripStopTopRight,
          tripStopTurnBottomLeft, tripStopTurnBottomRight, tripStopTurnTopLeft,
          tripStopTurnTopRight);
    }
    // id still holds the last id assigned before the break. For example, if tripStopName is
    // missing, the lookups after it never run and the message names tripStopName. getResourceName
    // resolves that id to its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
