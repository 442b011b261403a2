/*
 * Binds the fragment_creation_compte layout under a ScrollView root. It exposes six
 * CustomTextInputLayout fields, a RadioGroup with two RadioButtons, a ComplexityPasswordView, two
 * TextViews and a MaterialButton. inflate builds the tree from the layout and passes its root to
 * bind, which resolves each view by id and builds the binding only when all are present. One
 * field, creationcompteScrollview, is not looked up: it is the root itself, so it and getRoot
 * refer to the same object. The class holds no listeners or logic of its own; it only hands out
 * views.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.ComplexityPasswordView;
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout;

public final class FragmentCreationCompteBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton creationcompteButtonValidation;

  @NonNull
  public final ComplexityPasswordView creationcompteComplexitypasswordview;

  @NonNull
  public final RadioButton creationcompteRadiobuttonMme;

  @NonNull
  public final RadioButton creationcompteRadiobuttonMr;

  @NonNull
  public final RadioGroup creationcompteRadiogroupCivilite;

  /**
   * Exposed as its own field, but it points at the root ScrollView, not at a nested child.
   */
  @NonNull
  public final ScrollView creationcompteScrollview;

  @NonNull
  public final CustomTextInputLayout creationcompteTextinputlayoutConfirmationmotdepasse;

  @NonNull
  public final CustomTextInputLayout creationcompteTextinputlayoutDatenaissance;

  @NonNull
  public final CustomTextInputLayout creationcompteTextinputlayoutEmail;

  @NonNull
  public final CustomTextInputLayout creationcompteTextinputlayoutMotdepasse;

  @NonNull
  public final CustomTextInputLayout creationcompteTextinputlayoutNom;

  @NonNull
  public final CustomTextInputLayout creationcompteTextinputlayoutPrenom;

  @NonNull
  public final TextView creationcompteTextviewCgu;

  @NonNull
  public final TextView creationcompteTextviewIndications;

  /**
   * Private, so bind is the only way in, and every argument has already passed bind's null check.
   */
  private FragmentCreationCompteBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton creationcompteButtonValidation,
      @NonNull ComplexityPasswordView creationcompteComplexitypasswordview,
      @NonNull RadioButton creationcompteRadiobuttonMme,
      @NonNull RadioButton creationcompteRadiobuttonMr,
      @NonNull RadioGroup creationcompteRadiogroupCivilite,
      @NonNull ScrollView creationcompteScrollview,
      @NonNull CustomTextInputLayout creationcompteTextinputlayoutConfirmationmotdepasse,
      @NonNull CustomTextInputLayout creationcompteTextinputlayoutDatenaissance,
      @NonNull CustomTextInputLayout creationcompteTextinputlayoutEmail,
      @NonNull CustomTextInputLayout creationcompteTextinputlayoutMotdepasse,
      @NonNull CustomTextInputLayout creationcompteTextinputlayoutNom,
      @NonNull CustomTextInputLayout creationcompteTextinputlayoutPrenom,
      @NonNull TextView creationcompteTextviewCgu,
      @NonNull TextView creationcompteTextviewIndications) {
    this.rootView = rootView;
    this.creationcompteButtonValidation = creationcompteButtonValidation;
    this.creationcompteComplexitypasswordview = creationcompteComplexitypasswordview;
    this.creationcompteRadiobuttonMme = creationcompteRadiobuttonMme;
    this.creationcompteRadiobuttonMr = creationcompteRadiobuttonMr;
    this.creationcompteRadiogroupCivilite = creationcompteRadiogroupCivilite;
    this.creationcompteScrollview = creationcompteScrollview;
    this.creationcompteTextinputlayoutConfirmationmotdepasse = creationcompteTextinputlayoutConfirmationmotdepasse;
    this.creationcompteTextinputlayoutDatenaissance = creationcompteTextinputlayoutDatenaissance;
    this.creationcompteTextinputlayoutEmail = creationcompteTextinputlayoutEmail;
    this.creationcompteTextinputlayoutMotdepasse = creationcompteTextinputlayoutMotdepasse;
    this.creationcompteTextinputlayoutNom = creationcompteTextinputlayoutNom;
    this.creationcompteTextinputlayoutPrenom = creationcompteTextinputlayoutPrenom;
    this.creationcompteTextviewCgu = creationcompteTextviewCgu;
    this.creationcompteTextviewIndications = creationcompteTextviewIndications;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreationCompteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The tree stays detached until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreationCompteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent's type generate layout params for
    // the ScrollView root. It also keeps that root as the view returned for bind.
    View root = inflater.inflate(R.layout.fragment_creation_compte, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so that
      // combination needs a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreationCompteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Thirteen lookups and one cast run in field order, and the first absent view decides the
    // message. For example, if the layout lacked both creationcompte_textinputlayout_nom and
    // creationcompte_textview_cgu, id would still hold the nom id at the break, since nom is
    // checked earlier.
    missingId: {
      id = R.id.creationcompte_button_validation;
      MaterialButton creationcompteButtonValidation = rootView.findViewById(id);
      if (creationcompteButtonValidation == null) {
        break missingId;
      }

      id = R.id.creationcompte_complexitypasswordview;
      ComplexityPasswordView creationcompteComplexitypasswordview = rootView.findViewById(id);
      if (creationcompteComplexitypasswordview == null) {
        break missingId;
      }

      // Both radio buttons are found from the root, not from the RadioGroup, so each lookup
      // succeeds wherever the view sits under the root.
      id = R.id.creationcompte_radiobutton_mme;
      RadioButton creationcompteRadiobuttonMme = rootView.findViewById(id);
      if (creationcompteRadiobuttonMme == null) {
        break missingId;
      }

      id = R.id.creationcompte_radiobutton_mr;
      RadioButton creationcompteRadiobuttonMr = rootView.findViewById(id);
      if (creationcompteRadiobuttonMr == null) {
        break missingId;
      }

      id = R.id.creationcompte_radiogroup_civilite;
      RadioGroup creationcompteRadiogroupCivilite = rootView.findViewById(id);
      if (creationcompteRadiogroupCivilite == null) {
        break missingId;
      }

      // No lookup happens here: the root is cast directly, so this step cannot break to missingId.
      // A root that is not a ScrollView raises ClassCastException at this point, before the
      // remaining eight views are checked.
      ScrollView creationcompteScrollview = (ScrollView) rootView;

      id = R.id.creationcompte_textinputlayout_confirmationmotdepasse;
      CustomTextInputLayout creationcompteTextinputlayoutConfirmationmotdepasse = rootView.findViewById(id);
      if (creationcompteTextinputlayoutConfirmationmotdepasse == null) {
        break missingId;
      }

      id = R.id.creationcompte_textinputlayout_datenaissance;
      CustomTextInputLayout creationcompteTextinputlayoutDatenaissance = rootView.findViewById(id);
      if (creationcompteTextinputlayoutDatenaissance == null) {
        break missingId;
      }

      id = R.id.creationcompte_textinputlayout_email;
      CustomTextInputLayout creationcompteTextinputlayoutEmail = rootView.findViewById(id);
      if (creationcompteTextinputlayoutEmail == null) {
        break missingId;
      }

      id = R.id.creationcompte_textinputlayout_motdepasse;
      CustomTextInputLayout creationcompteTextinputlayoutMotdepasse = rootView.findViewById(id);
      if (creationcompteTextinputlayoutMotdepasse == null) {
        break missingId;
      }

      id = R.id.creationcompte_textinputlayout_nom;
      CustomTextInputLayout creationcompteTextinputlayoutNom = rootView.findViewById(id);
      if (creationcompteTextinputlayoutNom == null) {
        break missingId;
      }

      id = R.id.creationcompte_textinputlayout_prenom;
      CustomTextInputLayout creationcompteTextinputlayoutPrenom = rootView.findViewById(id);
      if (creationcompteTextinputlayoutPrenom == null) {
        break missingId;
      }

      id = R.id.creationcompte_textview_cgu;
      TextView creationcompteTextviewCgu = rootView.findViewById(id);
      if (creationcompteTextviewCgu == null) {
        break missingId;
      }

      id = R.id.creationcompte_textview_indications;
      TextView creationcompteTextviewIndications = rootView.findViewById(id);
      if (creationcompteTextviewIndications == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same ScrollView as
      // creationcompteScrollview.
      return new FragmentCreationCompteBinding((ScrollView) rootView,
          creationcompteButtonValidation, creationcompteComplexitypasswordview,
          creationcompteRadiobuttonMme, creationcompteRadiobuttonMr,
          creationcompteRadiogroupCivilite, creationcompteScrollview,
          creationcompteTextinputlayoutConfirmationmotdepasse,
          creationcompteTextinputlayoutDatenaissance, creationcompteTextinputlayoutEmail,
          creationcompteTextinputlayoutMotdepasse, creationcompteTextinputlayoutNom,
          creationcompteTextinputlayoutPrenom, creationcompteTextviewCgu,
          creationcompteTextviewIndications);
    }
    // Only reached through a break, with id holding the last id tried, which is the one whose view
    // was null. getResourceName maps it to a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries only the first missing id. Fixing one absent view in the layout can
    // reveal the next one on the following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
