/*
 * Binds the trip_detail_fragment layout, a ScrollView root, to typed fields: several LinearLayouts
 * and TextViews, a ConstraintLayout, a TripExchangeView, an AccordeonView and a nested
 * TripDetailBilletsBinding. inflate builds the tree and passes it to bind. bind resolves every
 * child in a fixed order and hands the detailBillet subtree to TripDetailBilletsBinding.bind. The
 * instance is built only when all lookups succeed, so every field is non-null.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.AccordeonView;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.view.TripExchangeView;

public final class TripDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is a nested binding rather than a View. Its views are reached as detailBillet.getRoot()
   * and detailBillet.appCompatImageView2.
   */
  @NonNull
  public final TripDetailBilletsBinding detailBillet;

  @NonNull
  public final AccordeonView trajetdetailAccordeonviewJuxtaposition;

  /**
   * This is the same object as rootView. bind takes it from the root cast, not from a lookup.
   */
  @NonNull
  public final ScrollView tripDetailContainer;

  @NonNull
  public final TextView tripDetailDossier;

  @NonNull
  public final TripExchangeView tripDetailExchangeButtons;

  @NonNull
  public final LinearLayout tripDetailHeader;

  @NonNull
  public final LinearLayout tripDetailSegments;

  @NonNull
  public final ConstraintLayout tripWithContainer;

  @NonNull
  public final LinearLayout tripWithPax;

  @NonNull
  public final TextView tripWithTitle;

  private TripDetailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TripDetailBilletsBinding detailBillet,
      @NonNull AccordeonView trajetdetailAccordeonviewJuxtaposition,
      @NonNull ScrollView tripDetailContainer, @NonNull TextView tripDetailDossier,
      @NonNull TripExchangeView tripDetailExchangeButtons,
      @NonNull LinearLayout tripDetailHeader, @NonNull LinearLayout tripDetailSegments,
      @NonNull ConstraintLayout tripWithContainer, @NonNull LinearLayout tripWithPax,
      @NonNull TextView tripWithTitle) {
    this.rootView = rootView;
    this.detailBillet = detailBillet;
    this.trajetdetailAccordeonviewJuxtaposition = trajetdetailAccordeonviewJuxtaposition;
    this.tripDetailContainer = tripDetailContainer;
    this.tripDetailDossier = tripDetailDossier;
    this.tripDetailExchangeButtons = tripDetailExchangeButtons;
    this.tripDetailHeader = tripDetailHeader;
    this.tripDetailSegments = tripDetailSegments;
    this.tripWithContainer = tripWithContainer;
    this.tripWithPax = tripWithPax;
    this.tripWithTitle = tripWithTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is this layout's root. addView below then
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trip_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDetailFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.detailBillet;
      // The child is fetched as a plain View because the nested bind checks its type: it casts the
      // view to ConstraintLayout and looks up its own child.
      View detailBillet = rootView.findViewById(id);
      if (detailBillet == null) {
        break missingId;
      }
      // If appCompatImageView2 is missing, the nested bind throws its own NullPointerException
      // naming that ID. This runs before the lookups below, so such a failure hides any later
      // missing ID here.
      TripDetailBilletsBinding binding_detailBillet = TripDetailBilletsBinding.bind(detailBillet);

      id = R.id.trajetdetail_accordeonview_juxtaposition;
      AccordeonView trajetdetailAccordeonviewJuxtaposition = rootView.findViewById(id);
      if (trajetdetailAccordeonviewJuxtaposition == null) {
        break missingId;
      }

      // The root serves as tripDetailContainer, so no ID is checked and id keeps its previous
      // value. The cast throws ClassCastException if the root is not a ScrollView.
      ScrollView tripDetailContainer = (ScrollView) rootView;

      id = R.id.tripDetailDossier;
      TextView tripDetailDossier = rootView.findViewById(id);
      if (tripDetailDossier == null) {
        break missingId;
      }

      id = R.id.tripDetailExchangeButtons;
      TripExchangeView tripDetailExchangeButtons = rootView.findViewById(id);
      if (tripDetailExchangeButtons == null) {
        break missingId;
      }

      id = R.id.tripDetailHeader;
      LinearLayout tripDetailHeader = rootView.findViewById(id);
      if (tripDetailHeader == null) {
        break missingId;
      }

      id = R.id.tripDetailSegments;
      LinearLayout tripDetailSegments = rootView.findViewById(id);
      if (tripDetailSegments == null) {
        break missingId;
      }

      id = R.id.tripWithContainer;
      ConstraintLayout tripWithContainer = rootView.findViewById(id);
      if (tripWithContainer == null) {
        break missingId;
      }

      id = R.id.tripWithPax;
      LinearLayout tripWithPax = rootView.findViewById(id);
      if (tripWithPax == null) {
        break missingId;
      }

      id = R.id.tripWithTitle;
      TextView tripWithTitle = rootView.findViewById(id);
      if (tripWithTitle == null) {
        break missingId;
      }

      // This is reached only after all nine lookups and the nested bind succeed. rootView is
      // passed both as the root and as tripDetailContainer.
      return new TripDetailFragmentBinding((ScrollView) rootView, binding_detailBillet,
          trajetdetailAccordeonviewJuxtaposition, tripDetailContainer, tripDetailDossier,
          tripDetailExchangeButtons, tripDetailHeader, tripDetailSegments, tripWithContainer,
          tripWithPax, tripWithTitle);
    }
    // After a break, id holds the ID of the first absent child. For example, with tripDetailHeader
    // missing, the checks from detailBillet through tripDetailExchangeButtons pass and the message
    // ends in id/tripDetailHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
