/*
 * Holds references to the four children of an inflated fragment_gare_services layout: three
 * ListView fields and one TabHolder, all required. inflate builds the view tree and hands it to
 * bind, which resolves each child by id and throws if any is missing, so only a complete set
 * reaches the constructor. getRoot returns the LinearLayout root unchanged.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.TabHolder;

public final class FragmentGareServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView gareserviceListviewInfos;

  @NonNull
  public final TabHolder gareserviceTabholder;

  @NonNull
  public final ListView gareservicesListviewAcces;

  @NonNull
  public final ListView gareservicesListviewCommerces;

  private FragmentGareServicesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView gareserviceListviewInfos, @NonNull TabHolder gareserviceTabholder,
      @NonNull ListView gareservicesListviewAcces,
      @NonNull ListView gareservicesListviewCommerces) {
    this.rootView = rootView;
    this.gareserviceListviewInfos = gareserviceListviewInfos;
    this.gareserviceTabholder = gareserviceTabholder;
    this.gareservicesListviewAcces = gareservicesListviewAcces;
    this.gareservicesListviewCommerces = gareservicesListviewCommerces;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGareServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGareServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root. The parent only supplies
    // layout parameters, and addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_gare_services, parent, false);
    // A true value needs a non-null parent; a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGareServicesBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.gareservice_listview_infos;
      ListView gareserviceListviewInfos = rootView.findViewById(id);
      if (gareserviceListviewInfos == null) {
        break missingId;
      }

      // The TabHolder is checked after gareservice_listview_infos, so if both are absent only the
      // list view's id appears in the message.
      id = R.id.gareservice_tabholder;
      TabHolder gareserviceTabholder = rootView.findViewById(id);
      if (gareserviceTabholder == null) {
        break missingId;
      }

      id = R.id.gareservices_listview_acces;
      ListView gareservicesListviewAcces = rootView.findViewById(id);
      if (gareservicesListviewAcces == null) {
        break missingId;
      }

      id = R.id.gareservices_listview_commerces;
      ListView gareservicesListviewCommerces = rootView.findViewById(id);
      if (gareservicesListviewCommerces == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. The cast throws ClassCastException if the
      // root of the layout is not a LinearLayout.
      return new FragmentGareServicesBinding((LinearLayout) rootView, gareserviceListviewInfos,
          gareserviceTabholder, gareservicesListviewAcces, gareservicesListviewCommerces);
    }
    // id still holds the value of the failed lookup, which getResourceName maps to a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
