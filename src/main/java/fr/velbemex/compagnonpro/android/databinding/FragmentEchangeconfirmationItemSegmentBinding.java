/*
 * Wraps the fragment_echangeconfirmation_item_segment layout, a ConstraintLayout holding ten child
 * views: two ImageViews, one InfoTrainView and seven TextViews. Creation always goes through bind,
 * either directly on an existing view or from inflate after the layout resource is expanded. bind
 * resolves the ten children one by one in declaration order and builds the object only when all
 * are present. Otherwise it throws, naming the first id that was not found. No state is kept
 * beyond the root and the ten child references, and each call yields a new instance.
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
import fr.velbemex.compagnonpro.android.ui.components.InfoTrainView;

/**
 * Every public field is final and assigned only from a successful lookup in bind, so none can be
 * null after construction.
 */
public final class FragmentEchangeconfirmationItemSegmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match both the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView echangeconfirmationItemSegmentImageviewEnd;

  @NonNull
  public final ImageView echangeconfirmationItemSegmentImageviewStart;

  @NonNull
  public final InfoTrainView echangeconfirmationItemSegmentInfotrainview;

  @NonNull
  public final TextView echangeconfirmationItemSegmentTextviewConnection;

  @NonNull
  public final TextView echangeconfirmationItemSegmentTextviewHourEnd;

  @NonNull
  public final TextView echangeconfirmationItemSegmentTextviewHourStart;

  @NonNull
  public final TextView echangeconfirmationItemSegmentTextviewStationEnd;

  @NonNull
  public final TextView echangeconfirmationItemSegmentTextviewStationEndInfo;

  @NonNull
  public final TextView echangeconfirmationItemSegmentTextviewStationStart;

  @NonNull
  public final TextView echangeconfirmationItemSegmentTextviewStationStartInfo;

  /**
   * Private, so the only way to get an instance is bind, which guarantees all ten arguments are
   * non-null.
   */
  private FragmentEchangeconfirmationItemSegmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView echangeconfirmationItemSegmentImageviewEnd,
      @NonNull ImageView echangeconfirmationItemSegmentImageviewStart,
      @NonNull InfoTrainView echangeconfirmationItemSegmentInfotrainview,
      @NonNull TextView echangeconfirmationItemSegmentTextviewConnection,
      @NonNull TextView echangeconfirmationItemSegmentTextviewHourEnd,
      @NonNull TextView echangeconfirmationItemSegmentTextviewHourStart,
      @NonNull TextView echangeconfirmationItemSegmentTextviewStationEnd,
      @NonNull TextView echangeconfirmationItemSegmentTextviewStationEndInfo,
      @NonNull TextView echangeconfirmationItemSegmentTextviewStationStart,
      @NonNull TextView echangeconfirmationItemSegmentTextviewStationStartInfo) {
    this.rootView = rootView;
    this.echangeconfirmationItemSegmentImageviewEnd = echangeconfirmationItemSegmentImageviewEnd;
    this.echangeconfirmationItemSegmentImageviewStart = echangeconfirmationItemSegmentImageviewStart;
    this.echangeconfirmationItemSegmentInfotrainview = echangeconfirmationItemSegmentInfotrainview;
    this.echangeconfirmationItemSegmentTextviewConnection = echangeconfirmationItemSegmentTextviewConnection;
    this.echangeconfirmationItemSegmentTextviewHourEnd = echangeconfirmationItemSegmentTextviewHourEnd;
    this.echangeconfirmationItemSegmentTextviewHourStart = echangeconfirmationItemSegmentTextviewHourStart;
    this.echangeconfirmationItemSegmentTextviewStationEnd = echangeconfirmationItemSegmentTextviewStationEnd;
    this.echangeconfirmationItemSegmentTextviewStationEndInfo = echangeconfirmationItemSegmentTextviewStationEndInfo;
    this.echangeconfirmationItemSegmentTextviewStationStart = echangeconfirmationItemSegmentTextviewStationStart;
    this.echangeconfirmationItemSegmentTextviewStationStartInfo = echangeconfirmationItemSegmentTextviewStationStartInfo;
  }

  /**
   * Returns the ConstraintLayout root rather than a plain View, so callers can use it as that type
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a standalone segment tree, with no parent and nothing attached.
   */
  @NonNull
  public static FragmentEchangeconfirmationItemSegmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEchangeconfirmationItemSegmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the inflater returns the segment's own root instead of the
    // parent. The parent still contributes layout params.
    View root = inflater.inflate(R.layout.fragment_echangeconfirmation_item_segment, parent, false);
    // Manual attach step. Callers asking to attach must supply a parent, since a null parent here
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEchangeconfirmationItemSegmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // id is overwritten before each lookup, so on a break it still holds the id that just failed.
    // For example, if the InfoTrainView is the first missing child, id holds its id when control
    // leaves the block.
    missingId: {
      id = R.id.echangeconfirmation_item_segment_imageview_end;
      ImageView echangeconfirmationItemSegmentImageviewEnd = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentImageviewEnd == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_segment_imageview_start;
      ImageView echangeconfirmationItemSegmentImageviewStart = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentImageviewStart == null) {
        break missingId;
      }

      // findViewById returns null both when the id is absent and when the view found cannot be
      // reached in this tree, so either case ends up in the same exception.
      id = R.id.echangeconfirmation_item_segment_infotrainview;
      InfoTrainView echangeconfirmationItemSegmentInfotrainview = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentInfotrainview == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_segment_textview_connection;
      TextView echangeconfirmationItemSegmentTextviewConnection = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentTextviewConnection == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_segment_textview_hour_end;
      TextView echangeconfirmationItemSegmentTextviewHourEnd = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentTextviewHourEnd == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_segment_textview_hour_start;
      TextView echangeconfirmationItemSegmentTextviewHourStart = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentTextviewHourStart == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_segment_textview_station_end;
      TextView echangeconfirmationItemSegmentTextviewStationEnd = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentTextviewStationEnd == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_segment_textview_station_end_info;
      TextView echangeconfirmationItemSegmentTextviewStationEndInfo = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentTextviewStationEndInfo == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_segment_textview_station_start;
      TextView echangeconfirmationItemSegmentTextviewStationStart = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentTextviewStationStart == null) {
        break missingId;
      }

      id = R.id.echangeconfirmation_item_segment_textview_station_start_info;
      TextView echangeconfirmationItemSegmentTextviewStationStartInfo = rootView.findViewById(id);
      if (echangeconfirmationItemSegmentTextviewStationStartInfo == null) {
        break missingId;
      }

      // Runs only after all ten lookups return views. The cast expects a ConstraintLayout root and
      // throws ClassCastException for any other type.
      return new FragmentEchangeconfirmationItemSegmentBinding((ConstraintLayout) rootView,
          echangeconfirmationItemSegmentImageviewEnd, echangeconfirmationItemSegmentImageviewStart,
          echangeconfirmationItemSegmentInfotrainview, echangeconfirmationItemSegmentTextviewConnection,
          echangeconfirmationItemSegmentTextviewHourEnd, echangeconfirmationItemSegmentTextviewHourStart,
          echangeconfirmationItemSegmentTextviewStationEnd, echangeconfirmationItemSegmentTextviewStationEndInfo,
          echangeconfirmationItemSegmentTextviewStationStart,
          echangeconfirmationItemSegmentTextviewStationStartInfo);
    }
    // The numeric id is converted to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
