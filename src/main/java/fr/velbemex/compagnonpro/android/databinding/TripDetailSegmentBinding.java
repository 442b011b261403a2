/*
 * Binds the trip_detail_segment layout, a LinearLayout root, to nine required members: seven views
 * found by ID and two nested bindings, CommandeRestoDetailBinding and TripDetailDefinitionBinding.
 * Each nested binding is built by calling that class's bind on the matching child. inflate
 * produces the tree and passes it to bind. bind checks children in a fixed order, stops at the
 * first missing one, and constructs the binding only when all are present.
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
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.BanniereConditionsEchangesView;
import fr.velbemex.compagnonpro.android.ui.components.CardInfoView;
import fr.velbemex.compagnonpro.android.ui.feature.mesvoyages.tripdetail.TripStopsDetailView;

public final class TripDetailSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This nested binding covers the commande_restau_detail child. Its views are reached through
   * this object rather than by IDs on this binding.
   */
  @NonNull
  public final CommandeRestoDetailBinding commandeRestauDetail;

  @NonNull
  public final LinearLayout detailBarContainer;

  @NonNull
  public final BanniereConditionsEchangesView detailVoyageBanniereConditionsEchanges;

  @NonNull
  public final LinearLayout detailWifiContainer;

  @NonNull
  public final ImageView detailWifiIcon;

  @NonNull
  public final CardInfoView embarquement;

  @NonNull
  public final TextView tripDetailConnection;

  /**
   * The root of this nested binding is the RelativeLayout found by ID tripDetailDefinition. Its
   * InfoTrainView is tripDetailDefinition.tripDetailTrainDefinition.
   */
  @NonNull
  public final TripDetailDefinitionBinding tripDetailDefinition;

  @NonNull
  public final TripStopsDetailView tripDetailStopsDetailView;

  private TripDetailSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull CommandeRestoDetailBinding commandeRestauDetail,
      @NonNull LinearLayout detailBarContainer,
      @NonNull BanniereConditionsEchangesView detailVoyageBanniereConditionsEchanges,
      @NonNull LinearLayout detailWifiContainer, @NonNull ImageView detailWifiIcon,
      @NonNull CardInfoView embarquement, @NonNull TextView tripDetailConnection,
      @NonNull TripDetailDefinitionBinding tripDetailDefinition,
      @NonNull TripStopsDetailView tripDetailStopsDetailView) {
    this.rootView = rootView;
    this.commandeRestauDetail = commandeRestauDetail;
    this.detailBarContainer = detailBarContainer;
    this.detailVoyageBanniereConditionsEchanges = detailVoyageBanniereConditionsEchanges;
    this.detailWifiContainer = detailWifiContainer;
    this.detailWifiIcon = detailWifiIcon;
    this.embarquement = embarquement;
    this.tripDetailConnection = tripDetailConnection;
    this.tripDetailDefinition = tripDetailDefinition;
    this.tripDetailStopsDetailView = tripDetailStopsDetailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripDetailSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripDetailSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the root itself is returned. parent may be null only
    // when attachToParent is false, since addView below would otherwise throw.
    View root = inflater.inflate(R.layout.trip_detail_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripDetailSegmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.commande_restau_detail;
      // The child is fetched as a plain View. CommandeRestoDetailBinding.bind then checks this
      // subtree.
      View commandeRestauDetail = rootView.findViewById(id);
      if (commandeRestauDetail == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method before any later lookup
      // runs.
      CommandeRestoDetailBinding binding_commandeRestauDetail = CommandeRestoDetailBinding.bind(commandeRestauDetail);

      id = R.id.detailBarContainer;
      LinearLayout detailBarContainer = rootView.findViewById(id);
      if (detailBarContainer == null) {
        break missingId;
      }

      id = R.id.detailVoyageBanniereConditionsEchanges;
      BanniereConditionsEchangesView detailVoyageBanniereConditionsEchanges = rootView.findViewById(id);
      if (detailVoyageBanniereConditionsEchanges == null) {
        break missingId;
      }

      id = R.id.detailWifiContainer;
      LinearLayout detailWifiContainer = rootView.findViewById(id);
      if (detailWifiContainer == null) {
        break missingId;
      }

      id = R.id.detailWifiIcon;
      ImageView detailWifiIcon = rootView.findViewById(id);
      if (detailWifiIcon == null) {
        break missingId;
      }

      id = R.id.embarquement;
      CardInfoView embarquement = rootView.findViewById(id);
      if (embarquement == null) {
        break missingId;
      }

      id = R.id.tripDetailConnection;
      TextView tripDetailConnection = rootView.findViewById(id);
      if (tripDetailConnection == null) {
        break missingId;
      }

      id = R.id.tripDetailDefinition;
      // This child is also fetched as a plain View. TripDetailDefinitionBinding.bind casts it to
      // RelativeLayout and requires its InfoTrainView child.
      View tripDetailDefinition = rootView.findViewById(id);
      if (tripDetailDefinition == null) {
        break missingId;
      }
      // If that InfoTrainView is absent, the NullPointerException names tripDetailTrainDefinition,
      // not tripDetailDefinition, and tripDetailStopsDetailView is never checked.
      TripDetailDefinitionBinding binding_tripDetailDefinition = TripDetailDefinitionBinding.bind(tripDetailDefinition);

      id = R.id.tripDetailStopsDetailView;
      TripStopsDetailView tripDetailStopsDetailView = rootView.findViewById(id);
      if (tripDetailStopsDetailView == null) {
        break missingId;
      }

      // This is reached only after all nine lookups and both nested binds succeed. The root cast
      // to LinearLayout comes last, so a wrong root type is detected only when every child exists.
      return new TripDetailSegmentBinding((LinearLayout) rootView, binding_commandeRestauDetail,
          detailBarContainer, detailVoyageBanniereConditionsEchanges, detailWifiContainer,
          detailWifiIcon, embarquement, tripDetailConnection, binding_tripDetailDefinition,
          tripDetailStopsDetailView);
    }
    // id holds the ID of the first missing child. For example, if detailWifiIcon is absent, the
    // message ends in id/detailWifiIcon and the children from embarquement onward are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
