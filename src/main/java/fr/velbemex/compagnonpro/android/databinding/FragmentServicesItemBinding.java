/*
 * Gives typed access to the views of one fragment_services_item card: an icon, a title, a
 * LinearLayout and a larger image. bind checks four ids in a fixed sequence under a
 * MaterialCardView root, so an instance always holds all four views. inflate only creates the tree
 * before that same check. The overload that takes just an inflater yields a detached card, which a
 * caller must add to a container itself.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentServicesItemBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView serviceproItemImageviewIcon;

  @NonNull
  public final TextView serviceproItemTextviewTitle;

  /**
   * bind only checks that this id resolves to a LinearLayout somewhere under the card; it does not
   * check which views it contains.
   */
  @NonNull
  public final LinearLayout serviceproitemLayoutIcontitre;

  @NonNull
  public final AppCompatImageView servicesitemImageviewImage;

  private FragmentServicesItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView serviceproItemImageviewIcon,
      @NonNull TextView serviceproItemTextviewTitle,
      @NonNull LinearLayout serviceproitemLayoutIcontitre,
      @NonNull AppCompatImageView servicesitemImageviewImage) {
    this.rootView = rootView;
    this.serviceproItemImageviewIcon = serviceproItemImageviewIcon;
    this.serviceproItemTextviewTitle = serviceproItemTextviewTitle;
    this.serviceproitemLayoutIcontitre = serviceproitemLayoutIcontitre;
    this.servicesitemImageviewImage = servicesitemImageviewImage;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_services_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.servicepro_item_imageview_icon;
      // findViewById searches the root and all its descendants and returns the first view carrying
      // the id. If an id appears twice in the layout, whichever comes first in the tree is bound.
      ImageView serviceproItemImageviewIcon = rootView.findViewById(id);
      if (serviceproItemImageviewIcon == null) {
        break missingId;
      }

      id = R.id.servicepro_item_textview_title;
      TextView serviceproItemTextviewTitle = rootView.findViewById(id);
      if (serviceproItemTextviewTitle == null) {
        break missingId;
      }

      id = R.id.serviceproitem_layout_icontitre;
      LinearLayout serviceproitemLayoutIcontitre = rootView.findViewById(id);
      if (serviceproitemLayoutIcontitre == null) {
        break missingId;
      }

      // Checked last, so when several ids are absent the exception names the earliest one in this
      // order. For example, it names the icon id if both the icon and this image are missing.
      id = R.id.servicesitem_imageview_image;
      AppCompatImageView servicesitemImageviewImage = rootView.findViewById(id);
      if (servicesitemImageviewImage == null) {
        break missingId;
      }

      return new FragmentServicesItemBinding((MaterialCardView) rootView,
          serviceproItemImageviewIcon, serviceproItemTextviewTitle, serviceproitemLayoutIcontitre,
          servicesitemImageviewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
