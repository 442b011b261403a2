/*
 * Holds the views of the fragment_ajouter_gare_favorite layout: a search EditText, two nested
 * LinearLayouts and a ListView, under a LinearLayout root. inflate produces the layout, and bind
 * walks the four ids one after another, passing the found views to the private constructor. The
 * first missing id aborts with a NullPointerException carrying its resource name. Each successful
 * call to bind or inflate creates a new binding over the views it was given.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentAjouterGareFavoriteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText ajoutergarefavoriteEdittextRecherche;

  /**
   * Distinct from rootView even though both are LinearLayouts. bind finds this one under the root
   * by its own id.
   */
  @NonNull
  public final LinearLayout ajoutergarefavoriteLayoutChargement;

  @NonNull
  public final LinearLayout ajoutergarefavoriteLayoutRecherche;

  @NonNull
  public final ListView ajoutergarefavoriteListviewGares;

  private FragmentAjouterGareFavoriteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText ajoutergarefavoriteEdittextRecherche,
      @NonNull LinearLayout ajoutergarefavoriteLayoutChargement,
      @NonNull LinearLayout ajoutergarefavoriteLayoutRecherche,
      @NonNull ListView ajoutergarefavoriteListviewGares) {
    this.rootView = rootView;
    this.ajoutergarefavoriteEdittextRecherche = ajoutergarefavoriteEdittextRecherche;
    this.ajoutergarefavoriteLayoutChargement = ajoutergarefavoriteLayoutChargement;
    this.ajoutergarefavoriteLayoutRecherche = ajoutergarefavoriteLayoutRecherche;
    this.ajoutergarefavoriteListviewGares = ajoutergarefavoriteListviewGares;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAjouterGareFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAjouterGareFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not parent. When
    // attachToParent is true, the root is then added to parent explicitly.
    View root = inflater.inflate(R.layout.fragment_ajouter_gare_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAjouterGareFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the error path, so the constructor is called only
    // with four non-null views.
    missingId: {
      id = R.id.ajoutergarefavorite_edittext_recherche;
      EditText ajoutergarefavoriteEdittextRecherche = rootView.findViewById(id);
      if (ajoutergarefavoriteEdittextRecherche == null) {
        break missingId;
      }

      id = R.id.ajoutergarefavorite_layout_chargement;
      LinearLayout ajoutergarefavoriteLayoutChargement = rootView.findViewById(id);
      if (ajoutergarefavoriteLayoutChargement == null) {
        break missingId;
      }

      id = R.id.ajoutergarefavorite_layout_recherche;
      LinearLayout ajoutergarefavoriteLayoutRecherche = rootView.findViewById(id);
      if (ajoutergarefavoriteLayoutRecherche == null) {
        break missingId;
      }

      id = R.id.ajoutergarefavorite_listview_gares;
      ListView ajoutergarefavoriteListviewGares = rootView.findViewById(id);
      if (ajoutergarefavoriteListviewGares == null) {
        break missingId;
      }

      return new FragmentAjouterGareFavoriteBinding((LinearLayout) rootView,
          ajoutergarefavoriteEdittextRecherche, ajoutergarefavoriteLayoutChargement,
          ajoutergarefavoriteLayoutRecherche, ajoutergarefavoriteListviewGares);
    }
    // Reached only on failure, with id still holding the lookup that broke. For example, it is
    // ajoutergarefavorite_layout_recherche if the first two views were found and the third was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
