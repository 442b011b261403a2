/*
 * Wraps the list-item layout resource in one object holding a FilOrigineDestinationView, a radio
 * button, a text view and a plain View under a ConstraintLayout root. inflate creates the tree and
 * hands it to bind. bind finds the four children in a fixed order, returning a fully populated
 * binding or throwing with the id of the first one it could not find.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.FilOrigineDestinationView;

public final class ViewPrestationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FilOrigineDestinationView prestationviewFiloriginedestinationview;

  @NonNull
  public final RadioButton prestationviewRadiobuttonSelection;

  @NonNull
  public final TextView prestationviewTextviewNomprenom;

  /**
   * Declared as View, so any view class under this id in the layout is accepted without a cast
   * failure.
   */
  @NonNull
  public final View prestationviewViewSelected;

  private ViewPrestationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilOrigineDestinationView prestationviewFiloriginedestinationview,
      @NonNull RadioButton prestationviewRadiobuttonSelection,
      @NonNull TextView prestationviewTextviewNomprenom, @NonNull View prestationviewViewSelected) {
    this.rootView = rootView;
    this.prestationviewFiloriginedestinationview = prestationviewFiloriginedestinationview;
    this.prestationviewRadiobuttonSelection = prestationviewRadiobuttonSelection;
    this.prestationviewTextviewNomprenom = prestationviewTextviewNomprenom;
    this.prestationviewViewSelected = prestationviewViewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrestationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so inflate returns the item root itself; when attachToParent is
   * true, addView is called on parent, which must then be non-null.
   */
  @NonNull
  public static ViewPrestationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_prestation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrestationBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    // Each lookup assigns id first, so the exception path knows which view was absent. If, say,
    // only the radio button is missing, the message names prestationview_radiobutton_selection.
    missingId: {
      id = R.id.prestationview_filoriginedestinationview;
      // The FilOrigineDestinationView is found here by id like the other children; bind does not
      // inspect its inner views.
      FilOrigineDestinationView prestationviewFiloriginedestinationview = rootView.findViewById(id);
      if (prestationviewFiloriginedestinationview == null) {
        break missingId;
      }

      id = R.id.prestationview_radiobutton_selection;
      RadioButton prestationviewRadiobuttonSelection = rootView.findViewById(id);
      if (prestationviewRadiobuttonSelection == null) {
        break missingId;
      }

      id = R.id.prestationview_textview_nomprenom;
      TextView prestationviewTextviewNomprenom = rootView.findViewById(id);
      if (prestationviewTextviewNomprenom == null) {
        break missingId;
      }

      id = R.id.prestationview_view_selected;
      View prestationviewViewSelected = rootView.findViewById(id);
      if (prestationviewViewSelected == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewPrestationBinding((ConstraintLayout) rootView,
          prestationviewFiloriginedestinationview, prestationviewRadiobuttonSelection,
          prestationviewTextviewNomprenom, prestationviewViewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
