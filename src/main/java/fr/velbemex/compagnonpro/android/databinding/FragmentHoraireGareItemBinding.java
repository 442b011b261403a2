/*
 * Binds one inflated fragment_horaire_gare_item layout to six typed child views: five TextView
 * fields and one CardLigneTerView. The inflate overloads create the tree and delegate to bind.
 * bind checks every child in declaration order and either hands the complete set to the private
 * constructor or throws naming the first id with no match. Each instance wraps one root and its
 * children for its lifetime, so a caller that needs several such layouts creates one binding per
 * inflated root.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CardLigneTerView;

public final class FragmentHoraireGareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView horairegareitemTextviewDestination;

  @NonNull
  public final TextView horairegareitemTextviewHeure;

  /**
   * Declared as CardLigneTerView despite the textview part of its name; bind looks it up with that
   * type.
   */
  @NonNull
  public final CardLigneTerView horairegareitemTextviewLigne;

  @NonNull
  public final TextView horairegareitemTextviewNumerotrain;

  @NonNull
  public final TextView horairegareitemTextviewPerturbation;

  @NonNull
  public final TextView horairegareitemTextviewVoie;

  /**
   * Private, so instances exist only through bind, after every argument was found non-null.
   */
  private FragmentHoraireGareItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView horairegareitemTextviewDestination,
      @NonNull TextView horairegareitemTextviewHeure,
      @NonNull CardLigneTerView horairegareitemTextviewLigne,
      @NonNull TextView horairegareitemTextviewNumerotrain,
      @NonNull TextView horairegareitemTextviewPerturbation,
      @NonNull TextView horairegareitemTextviewVoie) {
    this.rootView = rootView;
    this.horairegareitemTextviewDestination = horairegareitemTextviewDestination;
    this.horairegareitemTextviewHeure = horairegareitemTextviewHeure;
    this.horairegareitemTextviewLigne = horairegareitemTextviewLigne;
    this.horairegareitemTextviewNumerotrain = horairegareitemTextviewNumerotrain;
    this.horairegareitemTextviewPerturbation = horairegareitemTextviewPerturbation;
    this.horairegareitemTextviewVoie = horairegareitemTextviewVoie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to derive layout parameters from, so the root's
   * layout attributes from the XML are ignored at inflation.
   */
  @NonNull
  public static FragmentHoraireGareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHoraireGareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for that parent while
    // still returning the inflated root, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_horaire_gare_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHoraireGareItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.horairegareitem_textview_destination;
      TextView horairegareitemTextviewDestination = rootView.findViewById(id);
      if (horairegareitemTextviewDestination == null) {
        break missingId;
      }

      id = R.id.horairegareitem_textview_heure;
      TextView horairegareitemTextviewHeure = rootView.findViewById(id);
      if (horairegareitemTextviewHeure == null) {
        break missingId;
      }

      // findViewById is generic, so its result is cast to CardLigneTerView. A view with this id
      // but another class throws ClassCastException rather than taking the break.
      id = R.id.horairegareitem_textview_ligne;
      CardLigneTerView horairegareitemTextviewLigne = rootView.findViewById(id);
      if (horairegareitemTextviewLigne == null) {
        break missingId;
      }

      id = R.id.horairegareitem_textview_numerotrain;
      TextView horairegareitemTextviewNumerotrain = rootView.findViewById(id);
      if (horairegareitemTextviewNumerotrain == null) {
        break missingId;
      }

      id = R.id.horairegareitem_textview_perturbation;
      TextView horairegareitemTextviewPerturbation = rootView.findViewById(id);
      if (horairegareitemTextviewPerturbation == null) {
        break missingId;
      }

      id = R.id.horairegareitem_textview_voie;
      TextView horairegareitemTextviewVoie = rootView.findViewById(id);
      if (horairegareitemTextviewVoie == null) {
        break missingId;
      }

      // All six lookups have succeeded by this point; the cast requires a LinearLayout root.
      return new FragmentHoraireGareItemBinding((LinearLayout) rootView,
          horairegareitemTextviewDestination, horairegareitemTextviewHeure,
          horairegareitemTextviewLigne, horairegareitemTextviewNumerotrain,
          horairegareitemTextviewPerturbation, horairegareitemTextviewVoie);
    }
    // id keeps the value set just before the failing lookup. For instance, a missing voie view
    // leaves id at horairegareitem_textview_voie, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
