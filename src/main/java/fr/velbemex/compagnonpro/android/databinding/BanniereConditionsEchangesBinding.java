/*
 * Binds the banniere_conditions_echanges layout: a ConstraintLayout root holding two nested
 * ConstraintLayouts, two ImageViews and two TextViews. bind finds the six children by ID. It stops
 * at the first missing one and throws a NullPointerException naming it; otherwise it builds an
 * instance holding them all. The inflate overloads inflate the layout and hand its root to the
 * same bind, so every path shares those checks.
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

public final class BanniereConditionsEchangesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout distinct from rootView; bind finds it by its own ID rather than
   * reusing the root.
   */
  @NonNull
  public final ConstraintLayout banniereConditionsEchangesContenu;

  @NonNull
  public final ConstraintLayout banniereConditionsEchangesEntete;

  @NonNull
  public final ImageView banniereConditionsEchangesIconeChevron;

  @NonNull
  public final ImageView banniereConditionsEchangesIconeInfo;

  @NonNull
  public final TextView banniereConditionsEchangesTexte;

  @NonNull
  public final TextView banniereConditionsEchangesTitle;

  /**
   * Private; bind calls it only once every lookup has returned a view, so all six public fields
   * are non-null.
   */
  private BanniereConditionsEchangesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout banniereConditionsEchangesContenu,
      @NonNull ConstraintLayout banniereConditionsEchangesEntete,
      @NonNull ImageView banniereConditionsEchangesIconeChevron,
      @NonNull ImageView banniereConditionsEchangesIconeInfo,
      @NonNull TextView banniereConditionsEchangesTexte,
      @NonNull TextView banniereConditionsEchangesTitle) {
    this.rootView = rootView;
    this.banniereConditionsEchangesContenu = banniereConditionsEchangesContenu;
    this.banniereConditionsEchangesEntete = banniereConditionsEchangesEntete;
    this.banniereConditionsEchangesIconeChevron = banniereConditionsEchangesIconeChevron;
    this.banniereConditionsEchangesIconeInfo = banniereConditionsEchangesIconeInfo;
    this.banniereConditionsEchangesTexte = banniereConditionsEchangesTexte;
    this.banniereConditionsEchangesTitle = banniereConditionsEchangesTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BanniereConditionsEchangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BanniereConditionsEchangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added to parent below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.banniere_conditions_echanges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BanniereConditionsEchangesBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with its ID kept in id.
    int id;
    missingId: {
      // Checked first, so a root with none of these children produces an exception naming
      // banniereConditionsEchangesContenu.
      id = R.id.banniereConditionsEchangesContenu;
      ConstraintLayout banniereConditionsEchangesContenu = rootView.findViewById(id);
      if (banniereConditionsEchangesContenu == null) {
        break missingId;
      }

      id = R.id.banniereConditionsEchangesEntete;
      ConstraintLayout banniereConditionsEchangesEntete = rootView.findViewById(id);
      if (banniereConditionsEchangesEntete == null) {
        break missingId;
      }

      id = R.id.banniereConditionsEchangesIconeChevron;
      ImageView banniereConditionsEchangesIconeChevron = rootView.findViewById(id);
      if (banniereConditionsEchangesIconeChevron == null) {
        break missingId;
      }

      id = R.id.banniereConditionsEchangesIconeInfo;
      ImageView banniereConditionsEchangesIconeInfo = rootView.findViewById(id);
      if (banniereConditionsEchangesIconeInfo == null) {
        break missingId;
      }

      id = R.id.banniereConditionsEchangesTexte;
      TextView banniereConditionsEchangesTexte = rootView.findViewById(id);
      if (banniereConditionsEchangesTexte == null) {
        break missingId;
      }

      // This is the last lookup: if only the title is missing, the five earlier checks pass and id
      // is R.id.banniereConditionsEchangesTitle when the block is left.
      id = R.id.banniereConditionsEchangesTitle;
      TextView banniereConditionsEchangesTitle = rootView.findViewById(id);
      if (banniereConditionsEchangesTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all six lookups succeed; a root of
      // another class throws ClassCastException here.
      return new BanniereConditionsEchangesBinding((ConstraintLayout) rootView,
          banniereConditionsEchangesContenu, banniereConditionsEchangesEntete,
          banniereConditionsEchangesIconeChevron, banniereConditionsEchangesIconeInfo,
          banniereConditionsEchangesTexte, banniereConditionsEchangesTitle);
    }
    // getResourceName turns the int kept in id back into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
