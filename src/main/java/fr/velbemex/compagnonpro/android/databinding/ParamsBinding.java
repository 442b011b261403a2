/*
 * Gives typed access to the params layout: two Spinners and a LinearLayout under a LinearLayout
 * root. inflate creates the view tree and passes it to bind, which looks up the three children by
 * id and builds the holder. bind also accepts a tree inflated elsewhere, as long as it carries all
 * three ids.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ParamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner agendaSpinner;

  @NonNull
  public final LinearLayout delaiRappelLayout;

  @NonNull
  public final Spinner delaiRappelSpinner;

  private ParamsBinding(@NonNull LinearLayout rootView, @NonNull Spinner agendaSpinner,
      @NonNull LinearLayout delaiRappelLayout, @NonNull Spinner delaiRappelSpinner) {
    this.rootView = rootView;
    this.agendaSpinner = agendaSpinner;
    this.delaiRappelLayout = delaiRappelLayout;
    this.delaiRappelSpinner = delaiRappelSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the inflater hands back the params root for bind, not the parent. The
    // parent only shapes layout params here and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn and reports the first one that is missing.
    int id;
    // The order is agendaSpinner, delaiRappelLayout, delaiRappelSpinner. If the layout is absent,
    // the last spinner is not searched and the message names delaiRappelLayout.
    missingId: {
      id = R.id.agendaSpinner;
      Spinner agendaSpinner = rootView.findViewById(id);
      if (agendaSpinner == null) {
        break missingId;
      }

      id = R.id.delaiRappelLayout;
      LinearLayout delaiRappelLayout = rootView.findViewById(id);
      if (delaiRappelLayout == null) {
        break missingId;
      }

      id = R.id.delaiRappelSpinner;
      Spinner delaiRappelSpinner = rootView.findViewById(id);
      if (delaiRappelSpinner == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException for any other type.
      return new ParamsBinding((LinearLayout) rootView, agendaSpinner, delaiRappelLayout,
          delaiRappelSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
