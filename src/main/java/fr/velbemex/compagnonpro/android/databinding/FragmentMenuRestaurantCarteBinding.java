/*
 * Binds a single-child layout: a root LinearLayout and one ImageView, both exposed once bind has
 * found them. inflate builds the tree without letting the inflater attach it, optionally adds it
 * to the parent itself, then calls bind.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentMenuRestaurantCarteBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView menurestaurantcarteImageview;

    private FragmentMenuRestaurantCarteBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView menurestaurantcarteImageview) {
        this.rootView = rootView;
        this.menurestaurantcarteImageview = menurestaurantcarteImageview;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuRestaurantCarteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the returned root has no parent-derived layout params
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuRestaurantCarteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent reaches addView on null, so callers pass a parent
        // whenever they ask for attachment.
        View root = inflater.inflate(R.layout.fragment_menu_restaurant_carte, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuRestaurantCarteBinding bind(@NonNull View rootView) {
        int id;
        // With only one required view, a break here can only ever carry the image view's ID into
        // the exception.
        missingId: {
            id = R.id.menurestaurantcarte_imageview;
            ImageView menurestaurantcarteImageview = rootView.findViewById(id);
            if (menurestaurantcarteImageview == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; otherwise the cast throws even though the
            // image view was found.
            return new FragmentMenuRestaurantCarteBinding((LinearLayout) rootView,
                    menurestaurantcarteImageview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
