/*
 * Binds the carte_max layout, which has a ConstraintLayout root and one id-tagged ImageView child.
 * The inflate overloads build the tree and pass it to bind, which finds that one child or throws a
 * NullPointerException naming its id.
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

public final class CarteMaxBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView carteMaxActifBackground;

    private CarteMaxBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView carteMaxActifBackground) {
        this.rootView = rootView;
        this.carteMaxActifBackground = carteMaxActifBackground;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarteMaxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarteMaxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the root here. The attach happens below, and
        // asking to attach with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.carte_max, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarteMaxBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.carteMaxActifBackground;
            ImageView carteMaxActifBackground = rootView.findViewById(id);
            if (carteMaxActifBackground == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new CarteMaxBinding((ConstraintLayout) rootView, carteMaxActifBackground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
