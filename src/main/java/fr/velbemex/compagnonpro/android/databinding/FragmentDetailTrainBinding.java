/*
 * Binds the fragment_detail_train layout: a CardLigneTerView, a nested LinearLayout, a ListView
 * and seven TextViews, under a LinearLayout root. A caller either inflates the layout through one
 * of the inflate overloads, both of which end in bind, or passes an existing view to bind
 * directly. bind checks the ten ids one after another and returns the binding only when every one
 * resolves. Otherwise it throws with the name of the first missing id. The class keeps no state
 * beyond these final view references.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CardLigneTerView;

public final class FragmentDetailTrainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardLigneTerView detailtrainCardligneterviewLigne;

  /**
   * A LinearLayout inside the root, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout detailtrainLayoutInfos;

  /**
   * Exposed as the ListView itself. No adapter is set here, so a caller must supply one before
   * items show.
   */
  @NonNull
  public final ListView detailtrainListeviewDessertes;

  @NonNull
  public final TextView detailtrainTextviewDestination;

  @NonNull
  public final TextView detailtrainTextviewHeure;

  @NonNull
  public final TextView detailtrainTextviewNumero;

  @NonNull
  public final TextView detailtrainTextviewOriginedestination;

  @NonNull
  public final TextView detailtrainTextviewPerturbation;

  @NonNull
  public final TextView detailtrainTextviewTitre;

  @NonNull
  public final TextView detailtrainTextviewVoie;

  private FragmentDetailTrainBinding(@NonNull LinearLayout rootView,
      @NonNull CardLigneTerView detailtrainCardligneterviewLigne,
      @NonNull LinearLayout detailtrainLayoutInfos,
      @NonNull ListView detailtrainListeviewDessertes,
      @NonNull TextView detailtrainTextviewDestination,
      @NonNull TextView detailtrainTextviewHeure,
      @NonNull TextView detailtrainTextviewNumero,
      @NonNull TextView detailtrainTextviewOriginedestination,
      @NonNull TextView detailtrainTextviewPerturbation,
      @NonNull TextView detailtrainTextviewTitre,
      @NonNull TextView detailtrainTextviewVoie) {
    this.rootView = rootView;
    this.detailtrainCardligneterviewLigne = detailtrainCardligneterviewLigne;
    this.detailtrainLayoutInfos = detailtrainLayoutInfos;
    this.detailtrainListeviewDessertes = detailtrainListeviewDessertes;
    this.detailtrainTextviewDestination = detailtrainTextviewDestination;
    this.detailtrainTextviewHeure = detailtrainTextviewHeure;
    this.detailtrainTextviewNumero = detailtrainTextviewNumero;
    this.detailtrainTextviewOriginedestination = detailtrainTextviewOriginedestination;
    this.detailtrainTextviewPerturbation = detailtrainTextviewPerturbation;
    this.detailtrainTextviewTitre = detailtrainTextviewTitre;
    this.detailtrainTextviewVoie = detailtrainTextviewVoie;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // This path has no parent, so layout params declared on the root in the XML are not applied,
    // since there is no parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false here and done by hand below. The inflater therefore returns the
    // layout's LinearLayout rather than the parent, which is the view bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_detail_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailTrainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks follow field order, card first and voie last. If the ListView alone were absent, the
    // card and info layout would pass and id would hold detailtrain_listeview_dessertes at the
    // break.
    missingId: {
      id = R.id.detailtrain_cardligneterview_ligne;
      CardLigneTerView detailtrainCardligneterviewLigne = rootView.findViewById(id);
      if (detailtrainCardligneterviewLigne == null) {
        break missingId;
      }

      // Found by id even though it has the same type as the root. If the layout's root carried
      // this id, the lookup would return the root itself, since findViewById also matches the view
      // it is called on.
      id = R.id.detailtrain_layout_infos;
      LinearLayout detailtrainLayoutInfos = rootView.findViewById(id);
      if (detailtrainLayoutInfos == null) {
        break missingId;
      }

      id = R.id.detailtrain_listeview_dessertes;
      ListView detailtrainListeviewDessertes = rootView.findViewById(id);
      if (detailtrainListeviewDessertes == null) {
        break missingId;
      }

      id = R.id.detailtrain_textview_destination;
      TextView detailtrainTextviewDestination = rootView.findViewById(id);
      if (detailtrainTextviewDestination == null) {
        break missingId;
      }

      id = R.id.detailtrain_textview_heure;
      TextView detailtrainTextviewHeure = rootView.findViewById(id);
      if (detailtrainTextviewHeure == null) {
        break missingId;
      }

      id = R.id.detailtrain_textview_numero;
      TextView detailtrainTextviewNumero = rootView.findViewById(id);
      if (detailtrainTextviewNumero == null) {
        break missingId;
      }

      id = R.id.detailtrain_textview_originedestination;
      TextView detailtrainTextviewOriginedestination = rootView.findViewById(id);
      if (detailtrainTextviewOriginedestination == null) {
        break missingId;
      }

      id = R.id.detailtrain_textview_perturbation;
      TextView detailtrainTextviewPerturbation = rootView.findViewById(id);
      if (detailtrainTextviewPerturbation == null) {
        break missingId;
      }

      id = R.id.detailtrain_textview_titre;
      TextView detailtrainTextviewTitre = rootView.findViewById(id);
      if (detailtrainTextviewTitre == null) {
        break missingId;
      }

      id = R.id.detailtrain_textview_voie;
      TextView detailtrainTextviewVoie = rootView.findViewById(id);
      if (detailtrainTextviewVoie == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups. A non-LinearLayout root therefore passes
      // the id checks and fails here with ClassCastException.
      return new FragmentDetailTrainBinding((LinearLayout) rootView,
          detailtrainCardligneterviewLigne, detailtrainLayoutInfos, detailtrainListeviewDessertes,
          detailtrainTextviewDestination, detailtrainTextviewHeure, detailtrainTextviewNumero,
          detailtrainTextviewOriginedestination, detailtrainTextviewPerturbation,
          detailtrainTextviewTitre, detailtrainTextviewVoie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
