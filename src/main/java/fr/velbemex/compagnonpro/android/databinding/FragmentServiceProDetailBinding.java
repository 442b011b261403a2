/*
 * Gives typed access to the fragment_service_pro_detail layout: a LinearLayout root with a
 * MaterialButton, two TextViews and an ImageView. inflate builds the tree and passes it to bind,
 * and bind can also be applied to an existing root. bind checks the four children in a fixed order
 * and builds the holder only when all are found. Otherwise it throws a NullPointerException with
 * the first missing view's resource name.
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

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentServiceProDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton serviceProCard;

  @NonNull
  public final TextView serviceProDescription;

  @NonNull
  public final ImageView serviceProImage;

  @NonNull
  public final TextView serviceProSubTitle;

  /**
   * Private, so instances exist only after bind has confirmed all four children.
   */
  private FragmentServiceProDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton serviceProCard, @NonNull TextView serviceProDescription,
      @NonNull ImageView serviceProImage, @NonNull TextView serviceProSubTitle) {
    this.rootView = rootView;
    this.serviceProCard = serviceProCard;
    this.serviceProDescription = serviceProDescription;
    this.serviceProImage = serviceProImage;
    this.serviceProSubTitle = serviceProSubTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceProDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceProDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout root is what comes back; attaching, if
    // requested, is the separate addView below.
    View root = inflater.inflate(R.layout.fragment_service_pro_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceProDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.service_pro_card;
      // The card is checked first; lookups then go description, image, sub-title, and the first
      // one that fails decides the id in the error.
      MaterialButton serviceProCard = (MaterialButton) rootView.findViewById(id);
      if (serviceProCard == null) {
        break missingId;
      }

      id = R.id.service_pro_description;
      TextView serviceProDescription = (TextView) rootView.findViewById(id);
      if (serviceProDescription == null) {
        break missingId;
      }

      id = R.id.service_pro_image;
      ImageView serviceProImage = (ImageView) rootView.findViewById(id);
      if (serviceProImage == null) {
        break missingId;
      }

      id = R.id.service_pro_sub_title;
      TextView serviceProSubTitle = (TextView) rootView.findViewById(id);
      if (serviceProSubTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups passed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new FragmentServiceProDetailBinding((LinearLayout) rootView, serviceProCard,
          serviceProDescription, serviceProImage, serviceProSubTitle);
    }
    // For example, a layout lacking only the image leaves id at R.id.service_pro_image, and the
    // message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
