/*
 * Wraps the train information layout resource in one object holding a CardLigneTerView and four
 * text views under a ConstraintLayout root. inflate creates the tree and passes it to bind, which
 * looks up each child by id in a fixed order. bind either returns a binding whose five child
 * fields are all non-null or throws a NullPointerException naming the first absent id.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CardLigneTerView;

public final class ViewInfoTrainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardLigneTerView infotrainCardligneterview;

  @NonNull
  public final TextView infotrainTextViewClasse;

  @NonNull
  public final TextView infotrainTextViewLigne;

  @NonNull
  public final TextView infotrainTextviewDescriptiontrain;

  @NonNull
  public final TextView infotrainTextviewDureetrajet;

  private ViewInfoTrainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardLigneTerView infotrainCardligneterview,
      @NonNull TextView infotrainTextViewClasse, @NonNull TextView infotrainTextViewLigne,
      @NonNull TextView infotrainTextviewDescriptiontrain,
      @NonNull TextView infotrainTextviewDureetrajet) {
    this.rootView = rootView;
    this.infotrainCardligneterview = infotrainCardligneterview;
    this.infotrainTextViewClasse = infotrainTextViewClasse;
    this.infotrainTextViewLigne = infotrainTextViewLigne;
    this.infotrainTextviewDescriptiontrain = infotrainTextviewDescriptiontrain;
    this.infotrainTextviewDureetrajet = infotrainTextviewDureetrajet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; the caller adds the returned root and sets its layout
   * parameters.
   */
  @NonNull
  public static ViewInfoTrainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout parameters during inflation; attaching is done by addView, so a true
   * attachToParent requires a non-null parent.
   */
  @NonNull
  public static ViewInfoTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_info_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoTrainBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    // findViewById is generic, so each assignment casts to the declared type. A view carrying the
    // right id but the wrong class throws ClassCastException rather than being reported missing;
    // for example, a plain TextView under infotrain_cardligneterview would fail at the first
    // assignment.
    missingId: {
      id = R.id.infotrain_cardligneterview;
      CardLigneTerView infotrainCardligneterview = rootView.findViewById(id);
      if (infotrainCardligneterview == null) {
        break missingId;
      }

      // The id is spelled with a capital V, unlike the other text view ids, and must match the
      // layout exactly.
      id = R.id.infotrain_textView_classe;
      TextView infotrainTextViewClasse = rootView.findViewById(id);
      if (infotrainTextViewClasse == null) {
        break missingId;
      }

      id = R.id.infotrain_textView_ligne;
      TextView infotrainTextViewLigne = rootView.findViewById(id);
      if (infotrainTextViewLigne == null) {
        break missingId;
      }

      id = R.id.infotrain_textview_descriptiontrain;
      TextView infotrainTextviewDescriptiontrain = rootView.findViewById(id);
      if (infotrainTextviewDescriptiontrain == null) {
        break missingId;
      }

      id = R.id.infotrain_textview_dureetrajet;
      TextView infotrainTextviewDureetrajet = rootView.findViewById(id);
      if (infotrainTextviewDureetrajet == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast still fails if the layout root
      // is not a ConstraintLayout.
      return new ViewInfoTrainBinding((ConstraintLayout) rootView, infotrainCardligneterview,
          infotrainTextViewClasse, infotrainTextViewLigne, infotrainTextviewDescriptiontrain,
          infotrainTextviewDureetrajet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
