/*
 * Binds the composant_segment_bottom layout, which has no id-tagged children, so an instance holds
 * only the LinearLayout root. inflate builds the tree and passes it to bind, which checks the root
 * and wraps it.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class ComposantSegmentBottomBinding {
    @NonNull
    private final LinearLayout rootView;

    private ComposantSegmentBottomBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposantSegmentBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposantSegmentBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.composant_segment_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposantSegmentBottomBinding bind(@NonNull View rootView) {
        // No lookup runs on rootView here, so without this check a null root would pass the cast
        // (casting null never fails) and end up in the @NonNull field.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new ComposantSegmentBottomBinding((LinearLayout) rootView);
    }
}
