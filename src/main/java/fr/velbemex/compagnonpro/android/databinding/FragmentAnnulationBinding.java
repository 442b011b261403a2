/*
 * Collects the ten views of the fragment_annulation layout, under a LinearLayout root, into final
 * public fields. inflate creates the layout and passes its root to bind. bind resolves each child
 * by id in a fixed order and builds the binding through the private constructor once all ten are
 * found. The first id that resolves to nothing ends binding with a NullPointerException carrying
 * that id's resource name, so no partly filled binding is returned. The NestedScrollView is a
 * field like the others; the root itself is reached only through getRoot.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CardInfoView;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout;

public final class FragmentAnnulationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton annulationButtonConfirmer;

  @NonNull
  public final MaterialButton annulationButtonQuitter;

  @NonNull
  public final CardInfoView annulationCardinfoviewInfo1;

  @NonNull
  public final CardInfoView annulationCardinfoviewInfopassager;

  @NonNull
  public final AppCompatCheckBox annulationCheckboxMentions;

  @NonNull
  public final CustomRecyclerView annulationRecyclerviewTrajet;

  /**
   * A scroll container found by id below the root. It is not the root, which stays a LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final NestedScrollView annulationScrollview;

  @NonNull
  public final CustomTextInputLayout annulationTextinputlayoutEmail;

  @NonNull
  public final TextView annulationTextviewPassager;

  /**
   * Typed as plain View, so its lookup accepts any view class, unlike the other fields, whose
   * declared types are enforced by cast.
   */
  @NonNull
  public final View annulationViewSeparator;

  /**
   * Parameter order matches the field order and the order of lookups in bind. Swapping two
   * arguments of the same type, such as the two buttons or the two CardInfoView instances, would
   * still compile but bind the wrong views.
   */
  private FragmentAnnulationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton annulationButtonConfirmer,
      @NonNull MaterialButton annulationButtonQuitter,
      @NonNull CardInfoView annulationCardinfoviewInfo1,
      @NonNull CardInfoView annulationCardinfoviewInfopassager,
      @NonNull AppCompatCheckBox annulationCheckboxMentions,
      @NonNull CustomRecyclerView annulationRecyclerviewTrajet,
      @NonNull NestedScrollView annulationScrollview,
      @NonNull CustomTextInputLayout annulationTextinputlayoutEmail,
      @NonNull TextView annulationTextviewPassager, @NonNull View annulationViewSeparator) {
    this.rootView = rootView;
    this.annulationButtonConfirmer = annulationButtonConfirmer;
    this.annulationButtonQuitter = annulationButtonQuitter;
    this.annulationCardinfoviewInfo1 = annulationCardinfoviewInfo1;
    this.annulationCardinfoviewInfopassager = annulationCardinfoviewInfopassager;
    this.annulationCheckboxMentions = annulationCheckboxMentions;
    this.annulationRecyclerviewTrajet = annulationRecyclerviewTrajet;
    this.annulationScrollview = annulationScrollview;
    this.annulationTextinputlayoutEmail = annulationTextinputlayoutEmail;
    this.annulationTextviewPassager = annulationTextviewPassager;
    this.annulationViewSeparator = annulationViewSeparator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnulationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that root is the layout root that bind casts. The explicit
    // addView below performs any attachment after inflation.
    View root = inflater.inflate(R.layout.fragment_annulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnulationBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups share one exit: each null result breaks here, leaving id set to the view that
    // was not found.
    missingId: {
      id = R.id.annulation_button_confirmer;
      MaterialButton annulationButtonConfirmer = rootView.findViewById(id);
      if (annulationButtonConfirmer == null) {
        break missingId;
      }

      id = R.id.annulation_button_quitter;
      MaterialButton annulationButtonQuitter = rootView.findViewById(id);
      if (annulationButtonQuitter == null) {
        break missingId;
      }

      id = R.id.annulation_cardinfoview_info1;
      CardInfoView annulationCardinfoviewInfo1 = rootView.findViewById(id);
      if (annulationCardinfoviewInfo1 == null) {
        break missingId;
      }

      id = R.id.annulation_cardinfoview_infopassager;
      CardInfoView annulationCardinfoviewInfopassager = rootView.findViewById(id);
      if (annulationCardinfoviewInfopassager == null) {
        break missingId;
      }

      id = R.id.annulation_checkbox_mentions;
      AppCompatCheckBox annulationCheckboxMentions = rootView.findViewById(id);
      if (annulationCheckboxMentions == null) {
        break missingId;
      }

      id = R.id.annulation_recyclerview_trajet;
      // findViewById also finds nested descendants, so these views need not be direct children of
      // the root.
      CustomRecyclerView annulationRecyclerviewTrajet = rootView.findViewById(id);
      if (annulationRecyclerviewTrajet == null) {
        break missingId;
      }

      id = R.id.annulation_scrollview;
      NestedScrollView annulationScrollview = rootView.findViewById(id);
      if (annulationScrollview == null) {
        break missingId;
      }

      id = R.id.annulation_textinputlayout_email;
      CustomTextInputLayout annulationTextinputlayoutEmail = rootView.findViewById(id);
      if (annulationTextinputlayoutEmail == null) {
        break missingId;
      }

      id = R.id.annulation_textview_passager;
      TextView annulationTextviewPassager = rootView.findViewById(id);
      if (annulationTextviewPassager == null) {
        break missingId;
      }

      id = R.id.annulation_view_separator;
      View annulationViewSeparator = rootView.findViewById(id);
      if (annulationViewSeparator == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. The cast to LinearLayout throws
      // ClassCastException if the root has another class.
      return new FragmentAnnulationBinding((LinearLayout) rootView, annulationButtonConfirmer,
          annulationButtonQuitter, annulationCardinfoviewInfo1, annulationCardinfoviewInfopassager,
          annulationCheckboxMentions, annulationRecyclerviewTrajet, annulationScrollview,
          annulationTextinputlayoutEmail, annulationTextviewPassager, annulationViewSeparator);
    }
    // Example: with the checkbox and the email field both missing, the checkbox comes first in the
    // lookup order, so the message names annulation_checkbox_mentions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
