/*
 * Holds typed references to the views of the fidelite_carte layout, whose root is a ScrollView.
 * Either inflate overload inflates that layout, can add it to a parent, and hands the root to
 * bind. bind looks up eight required children by id in a fixed order and passes them to the
 * private constructor, so every public field is set once and is never null. A missing child stops
 * binding with a NullPointerException naming that child's id.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.CarteFideliteView;
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.FidelityCardView;

public final class FideliteCarteBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to ScrollView, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cartefideliteButtonAppeler;

  @NonNull
  public final MaterialButton cartefideliteButtonAvantages;

  @NonNull
  public final AppCompatTextView cartefideliteButtonPoints;

  @NonNull
  public final ImageView cartefideliteImageviewQrcode;

  @NonNull
  public final ImageView cartefideliteImageviewQrcodeinfo;

  @NonNull
  public final CarteFideliteView cartefideliteViewCarte;

  @NonNull
  public final FidelityCardView cartefideliteViewCarteOld;

  @NonNull
  public final TextView fideliteClicktocallDescription;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FideliteCarteBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cartefideliteButtonAppeler,
      @NonNull MaterialButton cartefideliteButtonAvantages,
      @NonNull AppCompatTextView cartefideliteButtonPoints,
      @NonNull ImageView cartefideliteImageviewQrcode,
      @NonNull ImageView cartefideliteImageviewQrcodeinfo,
      @NonNull CarteFideliteView cartefideliteViewCarte,
      @NonNull FidelityCardView cartefideliteViewCarteOld,
      @NonNull TextView fideliteClicktocallDescription) {
    this.rootView = rootView;
    this.cartefideliteButtonAppeler = cartefideliteButtonAppeler;
    this.cartefideliteButtonAvantages = cartefideliteButtonAvantages;
    this.cartefideliteButtonPoints = cartefideliteButtonPoints;
    this.cartefideliteImageviewQrcode = cartefideliteImageviewQrcode;
    this.cartefideliteImageviewQrcodeinfo = cartefideliteImageviewQrcodeinfo;
    this.cartefideliteViewCarte = cartefideliteViewCarte;
    this.cartefideliteViewCarteOld = cartefideliteViewCarteOld;
    this.fideliteClicktocallDescription = fideliteClicktocallDescription;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FideliteCarteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FideliteCarteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent instead of the
    // layout root, and bind needs the layout's own root. The parent is still passed so its layout
    // params apply to root.
    View root = inflater.inflate(R.layout.fidelite_carte, parent, false);
    if (attachToParent) {
      // Attachment happens by hand after inflation, so root becomes the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FideliteCarteBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it still names the first view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block to the error path below, so only a complete set
    // of views reaches the return inside it.
    missingId: {
      id = R.id.cartefidelite_button_appeler;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // type, so a view with this id but another class throws ClassCastException rather than
      // giving null.
      MaterialButton cartefideliteButtonAppeler = rootView.findViewById(id);
      if (cartefideliteButtonAppeler == null) {
        break missingId;
      }

      id = R.id.cartefidelite_button_avantages;
      MaterialButton cartefideliteButtonAvantages = rootView.findViewById(id);
      if (cartefideliteButtonAvantages == null) {
        break missingId;
      }

      id = R.id.cartefidelite_button_points;
      AppCompatTextView cartefideliteButtonPoints = rootView.findViewById(id);
      if (cartefideliteButtonPoints == null) {
        break missingId;
      }

      id = R.id.cartefidelite_imageview_qrcode;
      ImageView cartefideliteImageviewQrcode = rootView.findViewById(id);
      if (cartefideliteImageviewQrcode == null) {
        break missingId;
      }

      id = R.id.cartefidelite_imageview_qrcodeinfo;
      ImageView cartefideliteImageviewQrcodeinfo = rootView.findViewById(id);
      if (cartefideliteImageviewQrcodeinfo == null) {
        break missingId;
      }

      id = R.id.cartefidelite_view_carte;
      CarteFideliteView cartefideliteViewCarte = rootView.findViewById(id);
      if (cartefideliteViewCarte == null) {
        break missingId;
      }

      id = R.id.cartefidelite_view_carte_old;
      FidelityCardView cartefideliteViewCarteOld = rootView.findViewById(id);
      if (cartefideliteViewCarteOld == null) {
        break missingId;
      }

      id = R.id.fidelite_clicktocall_description;
      TextView fideliteClicktocallDescription = rootView.findViewById(id);
      if (fideliteClicktocallDescription == null) {
        break missingId;
      }

      return new FideliteCarteBinding((ScrollView) rootView, cartefideliteButtonAppeler,
          cartefideliteButtonAvantages, cartefideliteButtonPoints, cartefideliteImageviewQrcode,
          cartefideliteImageviewQrcodeinfo, cartefideliteViewCarte, cartefideliteViewCarteOld,
          fideliteClicktocallDescription);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing points button is reported by its entry cartefidelite_button_points. An id unknown to
    // the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
