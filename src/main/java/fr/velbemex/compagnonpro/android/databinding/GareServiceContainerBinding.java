/*
 * Gives typed access to the views of the gare_service_container layout: a MaterialButton and three
 * TextViews under a LinearLayout root. The inflate overloads create the view tree from that layout
 * and hand it to bind, which finds each child by id and builds the holder. bind can also be called
 * directly on a tree inflated elsewhere. The binding object keeps only references to these views,
 * so its fields stay valid for as long as the inflated tree is in use.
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

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;

public final class GareServiceContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton gareserviceButtonTelephone;

  @NonNull
  public final TextView gareserviceTextviewInfos;

  @NonNull
  public final TextView gareserviceTextviewNom;

  @NonNull
  public final TextView gareserviceTextviewProvider;

  private GareServiceContainerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton gareserviceButtonTelephone,
      @NonNull TextView gareserviceTextviewInfos, @NonNull TextView gareserviceTextviewNom,
      @NonNull TextView gareserviceTextviewProvider) {
    this.rootView = rootView;
    this.gareserviceButtonTelephone = gareserviceButtonTelephone;
    this.gareserviceTextviewInfos = gareserviceTextviewInfos;
    this.gareserviceTextviewNom = gareserviceTextviewNom;
    this.gareserviceTextviewProvider = gareserviceTextviewProvider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GareServiceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GareServiceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the inflater returns the new root rather than the parent.
    // The parent still lets the inflater build the root's layout params. Attaching is done
    // separately below, so the layout's own root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.gare_service_container, parent, false);
    // When attachToParent is true the parent must be non-null, since it is used here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GareServiceContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    // The labelled block is left by break as soon as a lookup returns null, and id still holds the
    // id that failed. For example, if the infos text view is absent, the nom and provider lookups
    // never run and the message names gareservice_textview_infos.
    missingId: {
      id = R.id.gareservice_button_telephone;
      MaterialButton gareserviceButtonTelephone = rootView.findViewById(id);
      if (gareserviceButtonTelephone == null) {
        break missingId;
      }

      id = R.id.gareservice_textview_infos;
      TextView gareserviceTextviewInfos = rootView.findViewById(id);
      if (gareserviceTextviewInfos == null) {
        break missingId;
      }

      id = R.id.gareservice_textview_nom;
      TextView gareserviceTextviewNom = rootView.findViewById(id);
      if (gareserviceTextviewNom == null) {
        break missingId;
      }

      id = R.id.gareservice_textview_provider;
      TextView gareserviceTextviewProvider = rootView.findViewById(id);
      if (gareserviceTextviewProvider == null) {
        break missingId;
      }

      // Reaching here means all four children were found. The cast requires the view passed in to
      // be a LinearLayout, otherwise it throws ClassCastException.
      return new GareServiceContainerBinding((LinearLayout) rootView, gareserviceButtonTelephone,
          gareserviceTextviewInfos, gareserviceTextviewNom, gareserviceTextviewProvider);
    }
    // Converts the failed numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
