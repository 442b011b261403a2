/*
 * Turns the fragment_services layout into one object whose fields point straight at its views, so
 * callers need not search by id. inflate builds the view tree and passes its root to bind. bind
 * checks each id in a fixed order and either returns a full binding or throws, naming the first id
 * it could not find. The constructor is private and only reached after every lookup succeeds, so
 * no field of a built instance is null.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;

/**
 * Binds fragment_services: two lists, a frame and the included mitanix layout, which gets its own
 * binding.
 */
public final class FragmentServicesBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the included layout's binding rather than the raw view, so its children are reached
   * through their own typed fields.
   */
  @NonNull
  public final FragmentServicesMitanixBinding servicesMitanix;

  @NonNull
  public final FrameLayout servicesLayoutMitanix;

  @NonNull
  public final CustomRecyclerView servicesRecyclerviewAutres;

  @NonNull
  public final CustomRecyclerView servicesRecyclerviewBusiness;

  private FragmentServicesBinding(@NonNull NestedScrollView rootView,
      @NonNull FragmentServicesMitanixBinding servicesMitanix,
      @NonNull FrameLayout servicesLayoutMitanix,
      @NonNull CustomRecyclerView servicesRecyclerviewAutres,
      @NonNull CustomRecyclerView servicesRecyclerviewBusiness) {
    this.rootView = rootView;
    this.servicesMitanix = servicesMitanix;
    this.servicesLayoutMitanix = servicesLayoutMitanix;
    this.servicesRecyclerviewAutres = servicesRecyclerviewAutres;
    this.servicesRecyclerviewBusiness = servicesRecyclerviewBusiness;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.services_mitanix;
      // Looked up as a plain View because only the include's root is needed here; its children are
      // resolved by the nested bind call.
      View servicesMitanix = rootView.findViewById(id);
      if (servicesMitanix == null) {
        break missingId;
      }
      // The included layout is bound at once. A missing child inside it throws from
      // FragmentServicesMitanixBinding before the later ids here are checked.
      FragmentServicesMitanixBinding binding_servicesMitanix = FragmentServicesMitanixBinding.bind(servicesMitanix);

      id = R.id.services_layout_mitanix;
      FrameLayout servicesLayoutMitanix = rootView.findViewById(id);
      if (servicesLayoutMitanix == null) {
        break missingId;
      }

      id = R.id.services_recyclerview_autres;
      CustomRecyclerView servicesRecyclerviewAutres = rootView.findViewById(id);
      if (servicesRecyclerviewAutres == null) {
        break missingId;
      }

      id = R.id.services_recyclerview_business;
      CustomRecyclerView servicesRecyclerviewBusiness = rootView.findViewById(id);
      if (servicesRecyclerviewBusiness == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; a root of another type throws ClassCastException.
      return new FragmentServicesBinding((NestedScrollView) rootView, binding_servicesMitanix,
          servicesLayoutMitanix, servicesRecyclerviewAutres, servicesRecyclerviewBusiness);
    }
    // Reached only after a break, with id holding the last id assigned before it. For example, it
    // holds services_layout_mitanix when the FrameLayout lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
