/*
 * Wraps the origin-destination layout resource in one object holding two image views and four text
 * views under a ConstraintLayout root. inflate creates the view tree and hands it to bind. bind
 * resolves each child in a fixed order and either returns a fully populated binding or throws,
 * naming the first view it could not find. Callers fill in the views through the public final
 * fields; the binding keeps no state beyond these references, and each is set once in the
 * constructor.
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
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ViewFilOrigineDestinationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView filoriginedestinationviewImageviewDestination;

  @NonNull
  public final ImageView filoriginedestinationviewImageviewOrigine;

  @NonNull
  public final TextView filoriginedestinationviewTextviewGarearrivee;

  @NonNull
  public final TextView filoriginedestinationviewTextviewGaredepart;

  @NonNull
  public final TextView filoriginedestinationviewTextviewHeurearrivee;

  @NonNull
  public final TextView filoriginedestinationviewTextviewHeuredepart;

  /**
   * Arguments are positional, and several share the same type: four are TextView and two are
   * ImageView. The call in bind must therefore match this order exactly, since swapping two
   * same-typed arguments still compiles but binds the wrong views.
   */
  private ViewFilOrigineDestinationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView filoriginedestinationviewImageviewDestination,
      @NonNull ImageView filoriginedestinationviewImageviewOrigine,
      @NonNull TextView filoriginedestinationviewTextviewGarearrivee,
      @NonNull TextView filoriginedestinationviewTextviewGaredepart,
      @NonNull TextView filoriginedestinationviewTextviewHeurearrivee,
      @NonNull TextView filoriginedestinationviewTextviewHeuredepart) {
    this.rootView = rootView;
    this.filoriginedestinationviewImageviewDestination = filoriginedestinationviewImageviewDestination;
    this.filoriginedestinationviewImageviewOrigine = filoriginedestinationviewImageviewOrigine;
    this.filoriginedestinationviewTextviewGarearrivee = filoriginedestinationviewTextviewGarearrivee;
    this.filoriginedestinationviewTextviewGaredepart = filoriginedestinationviewTextviewGaredepart;
    this.filoriginedestinationviewTextviewHeurearrivee = filoriginedestinationviewTextviewHeurearrivee;
    this.filoriginedestinationviewTextviewHeuredepart = filoriginedestinationviewTextviewHeuredepart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the LayoutInflater has nothing to build LayoutParams from for the root's
   * layout attributes. The caller then sets layout parameters when it adds the returned root
   * somewhere.
   */
  @NonNull
  public static ViewFilOrigineDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so inflate returns the layout's own root; a true
   * attachToParent then adds it by hand and needs a non-null parent.
   */
  @NonNull
  public static ViewFilOrigineDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fil_origine_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilOrigineDestinationBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    // Lookups run destination image, origin image, then the four text views. An absent earlier
    // view hides later ones: if both the origin image and the arrival-time text view are missing,
    // the message names only filoriginedestinationview_imageview_origine.
    missingId: {
      id = R.id.filoriginedestinationview_imageview_destination;
      ImageView filoriginedestinationviewImageviewDestination = rootView.findViewById(id);
      if (filoriginedestinationviewImageviewDestination == null) {
        break missingId;
      }

      id = R.id.filoriginedestinationview_imageview_origine;
      ImageView filoriginedestinationviewImageviewOrigine = rootView.findViewById(id);
      if (filoriginedestinationviewImageviewOrigine == null) {
        break missingId;
      }

      id = R.id.filoriginedestinationview_textview_garearrivee;
      TextView filoriginedestinationviewTextviewGarearrivee = rootView.findViewById(id);
      if (filoriginedestinationviewTextviewGarearrivee == null) {
        break missingId;
      }

      id = R.id.filoriginedestinationview_textview_garedepart;
      TextView filoriginedestinationviewTextviewGaredepart = rootView.findViewById(id);
      if (filoriginedestinationviewTextviewGaredepart == null) {
        break missingId;
      }

      id = R.id.filoriginedestinationview_textview_heurearrivee;
      TextView filoriginedestinationviewTextviewHeurearrivee = rootView.findViewById(id);
      if (filoriginedestinationviewTextviewHeurearrivee == null) {
        break missingId;
      }

      id = R.id.filoriginedestinationview_textview_heuredepart;
      TextView filoriginedestinationviewTextviewHeuredepart = rootView.findViewById(id);
      if (filoriginedestinationviewTextviewHeuredepart == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the root is not a ConstraintLayout, even after
      // all six children were found.
      return new ViewFilOrigineDestinationBinding((ConstraintLayout) rootView,
          filoriginedestinationviewImageviewDestination, filoriginedestinationviewImageviewOrigine,
          filoriginedestinationviewTextviewGarearrivee, filoriginedestinationviewTextviewGaredepart,
          filoriginedestinationviewTextviewHeurearrivee, filoriginedestinationviewTextviewHeuredepart);
    }
    // getResourceName returns the full package:type/entry form of the id that failed, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
