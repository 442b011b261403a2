/*
 * Binds the empty-state layout: a ConstraintLayout root containing an ImageView and a header that
 * is itself bound by FragmentMesVoyagesEnCoursHeaderBinding. bind finds the header's root view,
 * hands it to that class's bind to get a nested binding, then finds the image view. Any failure
 * inside the nested bind propagates out of this call.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentMesVoyagesEnCoursEmptyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a whole nested binding rather than a view, so callers reach the header's children
   * through this field's own fields.
   */
  @NonNull
  public final FragmentMesVoyagesEnCoursHeaderBinding mesVoyagesEnCoursEmptyHeader;

  @NonNull
  public final ImageView mesVoyagesEnCoursEmptyTrainImageview;

  private FragmentMesVoyagesEnCoursEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentMesVoyagesEnCoursHeaderBinding mesVoyagesEnCoursEmptyHeader,
      @NonNull ImageView mesVoyagesEnCoursEmptyTrainImageview) {
    this.rootView = rootView;
    this.mesVoyagesEnCoursEmptyHeader = mesVoyagesEnCoursEmptyHeader;
    this.mesVoyagesEnCoursEmptyTrainImageview = mesVoyagesEnCoursEmptyTrainImageview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_mes_voyages_en_cours_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMesVoyagesEnCoursEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header's root is first fetched as a plain View, because only its presence is checked
      // here; its real type is checked by the cast inside the nested bind.
      id = R.id.mes_voyages_en_cours_empty_header;
      View mesVoyagesEnCoursEmptyHeader = rootView.findViewById(id);
      if (mesVoyagesEnCoursEmptyHeader == null) {
        break missingId;
      }
      // Runs before the image view lookup, so a header whose own children are missing throws from
      // the nested bind. That exception names the header's inner view, not the header ID, and the
      // image view is never checked.
      FragmentMesVoyagesEnCoursHeaderBinding binding_mesVoyagesEnCoursEmptyHeader = FragmentMesVoyagesEnCoursHeaderBinding.bind(mesVoyagesEnCoursEmptyHeader);

      id = R.id.mes_voyages_en_cours_empty_train_imageview;
      ImageView mesVoyagesEnCoursEmptyTrainImageview = rootView.findViewById(id);
      if (mesVoyagesEnCoursEmptyTrainImageview == null) {
        break missingId;
      }

      // Reached only after the header and image were both found; the root must be a
      // ConstraintLayout for the cast to succeed.
      return new FragmentMesVoyagesEnCoursEmptyBinding((ConstraintLayout) rootView,
          binding_mesVoyagesEnCoursEmptyHeader, mesVoyagesEnCoursEmptyTrainImageview);
    }
    // Only the two breaks in this method reach here; failures inside the nested bind throw their
    // own exception before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
