/*
 * Binds the complexity_password layout, a LinearLayout root holding a bar view and a text view
 * that are found by id. inflate builds the tree and calls bind, which finds both children in
 * order, or throws a NullPointerException naming the first one missing.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class ComplexityPasswordBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as plain View, so any view class under complexity_bar passes the lookup without a cast
     * error.
     */
    @NonNull
    public final View complexityBar;

    @NonNull
    public final TextView complexityText;

    private ComplexityPasswordBinding(@NonNull LinearLayout rootView, @NonNull View complexityBar,
            @NonNull TextView complexityText) {
        this.rootView = rootView;
        this.complexityBar = complexityBar;
        this.complexityText = complexityText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComplexityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComplexityPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the root's layout params; the attach happens below and needs a
        // non-null parent when requested.
        View root = inflater.inflate(R.layout.complexity_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComplexityPasswordBinding bind(@NonNull View rootView) {
        // Each missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.complexity_bar;
            View complexityBar = rootView.findViewById(id);
            if (complexityBar == null) {
                break missingId;
            }

            id = R.id.complexity_text;
            // The result is cast to TextView, so another view type under this id throws
            // ClassCastException.
            TextView complexityText = rootView.findViewById(id);
            if (complexityText == null) {
                break missingId;
            }

            // Reached only when both children have been found; the root must be a LinearLayout, or
            // this cast throws ClassCastException.
            return new ComplexityPasswordBinding((LinearLayout) rootView, complexityBar,
                    complexityText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
