/*
 * Wraps the fidelite_deconnexion layout, whose root is a LinearLayout, with direct references to
 * its text view and its valider button. inflate creates the layout and passes the root to bind.
 * bind fetches both children by id, in that order, and builds the binding. If either is absent, it
 * throws a NullPointerException naming the missing id.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;

public final class FideliteDeconnexionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fidDeconnexionContent;

  @NonNull
  public final MaterialButton valider;

  private FideliteDeconnexionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fidDeconnexionContent, @NonNull MaterialButton valider) {
    this.rootView = rootView;
    this.fidDeconnexionContent = fidDeconnexionContent;
    this.valider = valider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FideliteDeconnexionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FideliteDeconnexionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root stays the layout's own root, which bind casts to LinearLayout.
    // Any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fidelite_deconnexion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FideliteDeconnexionBinding bind(@NonNull View rootView) {
    // Holds the last id tried. When the block is left by break, it identifies the missing view, so
    // if both views are absent the content text view is the one reported.
    int id;
    missingId: {
      id = R.id.fid_deconnexion_content;
      TextView fidDeconnexionContent = rootView.findViewById(id);
      if (fidDeconnexionContent == null) {
        break missingId;
      }

      id = R.id.valider;
      MaterialButton valider = rootView.findViewById(id);
      if (valider == null) {
        break missingId;
      }

      return new FideliteDeconnexionBinding((LinearLayout) rootView, fidDeconnexionContent,
          valider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
