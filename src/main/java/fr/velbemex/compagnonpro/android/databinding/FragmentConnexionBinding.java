/*
 * Binds the fragment_connexion layout, exposing a MaterialButton, a CardInfoView, a TextView and a
 * CustomTextInputLayout as final fields under a ConstraintLayout root. Callers create it either
 * through inflate, which builds the tree and then delegates to bind, or through bind on a view
 * inflated elsewhere. bind resolves the four ids in declaration order and stops at the first one
 * that has no view. The binding is therefore either complete or never built.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CardInfoView;
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout;

public final class FragmentConnexionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton connexioninscriptionButtonContinuation;

  @NonNull
  public final CardInfoView connexioninscriptionCardinfoviewMessagecompte;

  @NonNull
  public final TextView connexioninscriptionImageviewSncfconnect;

  @NonNull
  public final CustomTextInputLayout connexioninscriptionTextinputlayoutEmail;

  private FragmentConnexionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton connexioninscriptionButtonContinuation,
      @NonNull CardInfoView connexioninscriptionCardinfoviewMessagecompte,
      @NonNull TextView connexioninscriptionImageviewSncfconnect,
      @NonNull CustomTextInputLayout connexioninscriptionTextinputlayoutEmail) {
    this.rootView = rootView;
    this.connexioninscriptionButtonContinuation = connexioninscriptionButtonContinuation;
    this.connexioninscriptionCardinfoviewMessagecompte = connexioninscriptionCardinfoviewMessagecompte;
    this.connexioninscriptionImageviewSncfconnect = connexioninscriptionImageviewSncfconnect;
    this.connexioninscriptionTextinputlayoutEmail = connexioninscriptionTextinputlayoutEmail;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnexionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnexionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connexion, parent, false);
    // When attaching, the view is added after inflation with the parent's plain addView, which
    // appends it as the last child. A null parent at this point throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnexionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order, so if several views are missing only the first is named. For
    // example, with both the card and the email field absent, id still holds the card's id when
    // the break fires.
    missingId: {
      id = R.id.connexioninscription_button_continuation;
      MaterialButton connexioninscriptionButtonContinuation = rootView.findViewById(id);
      if (connexioninscriptionButtonContinuation == null) {
        break missingId;
      }

      id = R.id.connexioninscription_cardinfoview_messagecompte;
      CardInfoView connexioninscriptionCardinfoviewMessagecompte = rootView.findViewById(id);
      if (connexioninscriptionCardinfoviewMessagecompte == null) {
        break missingId;
      }

      id = R.id.connexioninscription_imageview_sncfconnect;
      TextView connexioninscriptionImageviewSncfconnect = rootView.findViewById(id);
      if (connexioninscriptionImageviewSncfconnect == null) {
        break missingId;
      }

      id = R.id.connexioninscription_textinputlayout_email;
      CustomTextInputLayout connexioninscriptionTextinputlayoutEmail = rootView.findViewById(id);
      if (connexioninscriptionTextinputlayoutEmail == null) {
        break missingId;
      }

      return new FragmentConnexionBinding((ConstraintLayout) rootView,
          connexioninscriptionButtonContinuation, connexioninscriptionCardinfoviewMessagecompte,
          connexioninscriptionImageviewSncfconnect, connexioninscriptionTextinputlayoutEmail);
    }
    // getResourceName turns the int id into its full name, of the form package:id/entry. The
    // message therefore names the view, for example ending in
    // id/connexioninscription_textinputlayout_email.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every field a caller reads from a built binding is
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
