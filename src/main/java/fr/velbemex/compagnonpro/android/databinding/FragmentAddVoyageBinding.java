/*
 * Binds the fragment_add_voyage layout, a ScrollView holding two CustomTextInputLayout fields and
 * a MaterialButton. Callers either inflate it through an inflate overload or wrap an existing view
 * with bind. Both paths end in bind, which checks the three ids in order. It either returns a
 * fully populated binding or throws a NullPointerException with the missing view's resource name.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomTextInputLayout;

public final class FragmentAddVoyageBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTextInputLayout ajoutvoyageNom;

  @NonNull
  public final CustomTextInputLayout ajoutvoyagePnr;

  @NonNull
  public final MaterialButton ajoutvoyageValider;

  private FragmentAddVoyageBinding(@NonNull ScrollView rootView,
      @NonNull CustomTextInputLayout ajoutvoyageNom,
      @NonNull CustomTextInputLayout ajoutvoyagePnr, @NonNull MaterialButton ajoutvoyageValider) {
    this.rootView = rootView;
    this.ajoutvoyageNom = ajoutvoyageNom;
    this.ajoutvoyagePnr = ajoutvoyagePnr;
    this.ajoutvoyageValider = ajoutvoyageValider;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddVoyageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddVoyageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_voyage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddVoyageBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so the error path below can report exactly which id failed.
    int id;
    missingId: {
      id = R.id.ajoutvoyage_nom;
      CustomTextInputLayout ajoutvoyageNom = rootView.findViewById(id);
      if (ajoutvoyageNom == null) {
        break missingId;
      }

      id = R.id.ajoutvoyage_pnr;
      CustomTextInputLayout ajoutvoyagePnr = rootView.findViewById(id);
      if (ajoutvoyagePnr == null) {
        break missingId;
      }

      id = R.id.ajoutvoyage_valider;
      MaterialButton ajoutvoyageValider = rootView.findViewById(id);
      if (ajoutvoyageValider == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ScrollView. Any other root class fails here with
      // ClassCastException even though every child was found.
      return new FragmentAddVoyageBinding((ScrollView) rootView, ajoutvoyageNom, ajoutvoyagePnr,
          ajoutvoyageValider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
