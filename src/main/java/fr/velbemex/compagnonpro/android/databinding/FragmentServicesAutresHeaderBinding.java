/*
 * Wraps the fragment_services_autres_header layout by inflating it or by taking a root that is
 * already inflated, then finds its single title TextView by id and keeps both references for
 * callers. Both inflate overloads end in bind, so the lookup and the missing-view check run the
 * same way from either entry point.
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

public final class FragmentServicesAutresHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView servicesheaderautresTextviewTitle;

  private FragmentServicesAutresHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView servicesheaderautresTextviewTitle) {
    this.rootView = rootView;
    this.servicesheaderautresTextviewTitle = servicesheaderautresTextviewTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesAutresHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesAutresHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand just below, so a parent given with attachToParent false never receives the view.
    View root = inflater.inflate(R.layout.fragment_services_autres_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesAutresHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.servicesheaderautres_textview_title;
      TextView servicesheaderautresTextviewTitle = rootView.findViewById(id);
      if (servicesheaderautresTextviewTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; binding a root of any other
      // view type throws ClassCastException here.
      return new FragmentServicesAutresHeaderBinding((ConstraintLayout) rootView,
          servicesheaderautresTextviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
