/*
 * Wraps fragment_services_mitanix, a ConstraintLayout that holds an EtiquetteView, a title
 * TextView and a background image, as typed fields. The layout can be inflated on its own, or an
 * existing root can be handed over directly. Either path ends in bind, which resolves the three
 * ids in order and throws on the first one that is absent. A caller that gets an instance can
 * therefore use every field without a null check.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.EtiquetteView;

/**
 * Binding for fragment_services_mitanix. FragmentServicesBinding also uses it on its included view,
 * so the view passed in must be that include's root.
 */
public final class FragmentServicesMitanixBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EtiquetteView servicedimeloEtiquetteView;

  @NonNull
  public final TextView servicedimeloTextviewTitle;

  @NonNull
  public final AppCompatImageView servicesdimeloImageviewFond;

  private FragmentServicesMitanixBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtiquetteView servicedimeloEtiquetteView,
      @NonNull TextView servicedimeloTextviewTitle,
      @NonNull AppCompatImageView servicesdimeloImageviewFond) {
    this.rootView = rootView;
    this.servicedimeloEtiquetteView = servicedimeloEtiquetteView;
    this.servicedimeloTextviewTitle = servicedimeloTextviewTitle;
    this.servicesdimeloImageviewFond = servicesdimeloImageviewFond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesMitanixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesMitanixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached separately, so the binding is
    // built from the same view either way.
    View root = inflater.inflate(R.layout.fragment_services_mitanix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesMitanixBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run only within rootView's subtree. When called from FragmentServicesBinding,
      // these ids are found only inside the included layout, not elsewhere in the outer screen.
      id = R.id.servicedimelo_etiquetteView;
      EtiquetteView servicedimeloEtiquetteView = rootView.findViewById(id);
      if (servicedimeloEtiquetteView == null) {
        break missingId;
      }

      id = R.id.servicedimelo_textview_title;
      TextView servicedimeloTextviewTitle = rootView.findViewById(id);
      if (servicedimeloTextviewTitle == null) {
        break missingId;
      }

      id = R.id.servicesdimelo_imageview_fond;
      AppCompatImageView servicesdimeloImageviewFond = rootView.findViewById(id);
      if (servicesdimeloImageviewFond == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout ends here with ClassCastException.
      return new FragmentServicesMitanixBinding((ConstraintLayout) rootView,
          servicedimeloEtiquetteView, servicedimeloTextviewTitle, servicesdimeloImageviewFond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
