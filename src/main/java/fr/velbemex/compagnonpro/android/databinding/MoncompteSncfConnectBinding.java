/*
 * Gives typed access to the ten views of moncompte_sncf_connect: five LinearLayouts and five
 * TextViews under a LinearLayout root. inflate builds the tree from the layout and delegates to
 * bind, which resolves every child by id in field order before building the holder. A single
 * missing id is enough to fail: nothing is built and a NullPointerException names that id. The
 * holder keeps only references, so its fields point at the same views the inflated tree shows.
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

public final class MoncompteSncfConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthdate;

  @NonNull
  public final LinearLayout blocCivilite;

  @NonNull
  public final LinearLayout blocDateNaissance;

  @NonNull
  public final LinearLayout blocEmail;

  @NonNull
  public final LinearLayout blocNom;

  @NonNull
  public final LinearLayout blocPrenom;

  @NonNull
  public final TextView civilite;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView nom;

  @NonNull
  public final TextView prenom;

  private MoncompteSncfConnectBinding(@NonNull LinearLayout rootView, @NonNull TextView birthdate,
      @NonNull LinearLayout blocCivilite, @NonNull LinearLayout blocDateNaissance,
      @NonNull LinearLayout blocEmail, @NonNull LinearLayout blocNom,
      @NonNull LinearLayout blocPrenom, @NonNull TextView civilite, @NonNull TextView email,
      @NonNull TextView nom, @NonNull TextView prenom) {
    this.rootView = rootView;
    this.birthdate = birthdate;
    this.blocCivilite = blocCivilite;
    this.blocDateNaissance = blocDateNaissance;
    this.blocEmail = blocEmail;
    this.blocNom = blocNom;
    this.blocPrenom = blocPrenom;
    this.civilite = civilite;
    this.email = email;
    this.nom = nom;
    this.prenom = prenom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoncompteSncfConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoncompteSncfConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root, which bind casts to
    // LinearLayout. Attaching happens just below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.moncompte_sncf_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoncompteSncfConnectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    // Lookups stop at the first null. For example, if bloc_email is absent, bloc_nom through
    // prenom are never searched and id still holds bloc_email for the message. When several ids
    // are missing, the earliest in this order is the one reported.
    missingId: {
      id = R.id.birthdate;
      TextView birthdate = rootView.findViewById(id);
      if (birthdate == null) {
        break missingId;
      }

      id = R.id.bloc_civilite;
      LinearLayout blocCivilite = rootView.findViewById(id);
      if (blocCivilite == null) {
        break missingId;
      }

      id = R.id.bloc_date_naissance;
      LinearLayout blocDateNaissance = rootView.findViewById(id);
      if (blocDateNaissance == null) {
        break missingId;
      }

      id = R.id.bloc_email;
      LinearLayout blocEmail = rootView.findViewById(id);
      if (blocEmail == null) {
        break missingId;
      }

      id = R.id.bloc_nom;
      LinearLayout blocNom = rootView.findViewById(id);
      if (blocNom == null) {
        break missingId;
      }

      id = R.id.bloc_prenom;
      LinearLayout blocPrenom = rootView.findViewById(id);
      if (blocPrenom == null) {
        break missingId;
      }

      id = R.id.civilite;
      TextView civilite = rootView.findViewById(id);
      if (civilite == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.nom;
      TextView nom = rootView.findViewById(id);
      if (nom == null) {
        break missingId;
      }

      id = R.id.prenom;
      TextView prenom = rootView.findViewById(id);
      if (prenom == null) {
        break missingId;
      }

      // All ten were found, but the root still has to be a LinearLayout or the cast throws
      // ClassCastException.
      return new MoncompteSncfConnectBinding((LinearLayout) rootView, birthdate, blocCivilite,
          blocDateNaissance, blocEmail, blocNom, blocPrenom, civilite, email, nom, prenom);
    }
    // The failing numeric id is turned into its resource name for the message. getResourceName
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
