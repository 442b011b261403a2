/*
 * Binds a ConstraintLayout-rooted header holding an AccordeonView and a TextView, exposing both as
 * final fields. It can be inflated on its own or bound onto an existing subtree, which is how
 * FragmentMesVoyagesEnCoursEmptyBinding builds it from the header root it has found. bind checks
 * the AccordeonView first and then the TextView, and throws on the first one missing.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.AccordeonView;

public final class FragmentMesVoyagesEnCoursHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's AccordeonView, so the view under this ID must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AccordeonView mesvoyagesencoursheaderAccordeonviewJuxtaposition;

  @NonNull
  public final TextView mesvoyagesencoursheaderTextviewSynchro;

  private FragmentMesVoyagesEnCoursHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccordeonView mesvoyagesencoursheaderAccordeonviewJuxtaposition,
      @NonNull TextView mesvoyagesencoursheaderTextviewSynchro) {
    this.rootView = rootView;
    this.mesvoyagesencoursheaderAccordeonviewJuxtaposition = mesvoyagesencoursheaderAccordeonviewJuxtaposition;
    this.mesvoyagesencoursheaderTextviewSynchro = mesvoyagesencoursheaderTextviewSynchro;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a standalone header with no parent; the result is equivalent to inflate(inflater,
    // null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; addView below handles attachment and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mes_voyages_en_cours_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursHeaderBinding bind(@NonNull View rootView) {
    int id;
    // When reached from the empty-state binding, rootView is the header subtree found there, so
    // both lookups search only inside that subtree.
    missingId: {
      id = R.id.mesvoyagesencoursheader_accordeonview_juxtaposition;
      AccordeonView mesvoyagesencoursheaderAccordeonviewJuxtaposition = rootView.findViewById(id);
      if (mesvoyagesencoursheaderAccordeonviewJuxtaposition == null) {
        break missingId;
      }

      id = R.id.mesvoyagesencoursheader_textview_synchro;
      TextView mesvoyagesencoursheaderTextviewSynchro = rootView.findViewById(id);
      if (mesvoyagesencoursheaderTextviewSynchro == null) {
        break missingId;
      }

      // The cast means the header's root, which is also the view found under the including
      // layout's header ID, must be a ConstraintLayout.
      return new FragmentMesVoyagesEnCoursHeaderBinding((ConstraintLayout) rootView,
          mesvoyagesencoursheaderAccordeonviewJuxtaposition, mesvoyagesencoursheaderTextviewSynchro);
    }
    // id names whichever of the two lookups returned null first; if both were missing, it is the
    // AccordeonView's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
