/*
 * Binds the view_card_ligne_ter layout, a FrameLayout root, to a MaterialCardView and a text view
 * found by id. inflate creates the tree and forwards its root to bind. bind resolves the card and
 * then the text view, throws naming the first missing id, and otherwise builds the binding through
 * the private constructor.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import fr.velbemex.compagnonpro.android.R;

public final class ViewCardLigneTerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardligneterviewCardview;

  @NonNull
  public final TextView cardligneterviewTextviewLigne;

  private ViewCardLigneTerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardligneterviewCardview,
      @NonNull TextView cardligneterviewTextviewLigne) {
    this.rootView = rootView;
    this.cardligneterviewCardview = cardligneterviewCardview;
    this.cardligneterviewTextviewLigne = cardligneterviewTextviewLigne;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardLigneTerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardLigneTerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's FrameLayout root instead of the parent, so
    // the cast in bind holds.
    View root = inflater.inflate(R.layout.view_card_ligne_ter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardLigneTerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cardligneterview_cardview;
      MaterialCardView cardligneterviewCardview = rootView.findViewById(id);
      if (cardligneterviewCardview == null) {
        break missingId;
      }

      id = R.id.cardligneterview_textview_ligne;
      TextView cardligneterviewTextviewLigne = rootView.findViewById(id);
      if (cardligneterviewTextviewLigne == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewCardLigneTerBinding((FrameLayout) rootView, cardligneterviewCardview,
          cardligneterviewTextviewLigne);
    }
    // Reached through the break with id set to the failing lookup; for example, it holds the text
    // view's id when only the card was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
