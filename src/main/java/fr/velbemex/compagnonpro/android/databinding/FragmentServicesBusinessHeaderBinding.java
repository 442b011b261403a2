/*
 * Binds fragment_services_business_header, a single ConstraintLayout root that carries a title
 * TextView. A caller either inflates the layout through one of the inflate overloads or passes an
 * existing root to bind. In both cases the same single lookup decides between a finished binding
 * and an exception.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentServicesBusinessHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView servicesheaderbusinessTextviewTitle;

  private FragmentServicesBusinessHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView servicesheaderbusinessTextviewTitle) {
    this.rootView = rootView;
    this.servicesheaderbusinessTextviewTitle = servicesheaderbusinessTextviewTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBusinessHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBusinessHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the root is added to
    // the parent afterward as its last child.
    View root = inflater.inflate(R.layout.fragment_services_business_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBusinessHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.servicesheaderbusiness_textview_title;
      TextView servicesheaderbusinessTextviewTitle = rootView.findViewById(id);
      if (servicesheaderbusinessTextviewTitle == null) {
        break missingId;
      }

      return new FragmentServicesBusinessHeaderBinding((ConstraintLayout) rootView,
          servicesheaderbusinessTextviewTitle);
    }
    // getResourceName turns the failed id into a package:type/entry string for the exception text,
    // such as the package followed by :id/servicesheaderbusiness_textview_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
