/*
 * Wraps a header layout whose root is a LinearLayout, giving callers typed, final references to
 * its two TextViews instead of repeated ID lookups. Both inflate overloads end in bind, which
 * resolves each child once and builds the instance. A binding therefore stays tied to the one view
 * tree it was created from.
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

public final class FragmentJustificatifsHeaderBinding {
    /**
     * Kept private and exposed only through getRoot, so callers can add the inflated tree to a
     * parent or return it from a fragment.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView justificatifsheaderTextviewSelecttrajets;

    @NonNull
    public final TextView justificatifsheaderTextviewSynchro;

    private FragmentJustificatifsHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView justificatifsheaderTextviewSelecttrajets,
            @NonNull TextView justificatifsheaderTextviewSynchro) {
        this.rootView = rootView;
        this.justificatifsheaderTextviewSelecttrajets = justificatifsheaderTextviewSelecttrajets;
        this.justificatifsheaderTextviewSynchro = justificatifsheaderTextviewSynchro;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJustificatifsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout_ attributes in the XML
        // are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJustificatifsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. Passing
        // parent still lets the inflater build the root's layout params from it, and attachment
        // happens separately below. parent must be non-null whenever attachToParent is true, or
        // addView is called on null.
        View root = inflater.inflate(R.layout.fragment_justificatifs_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJustificatifsHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, and the first missing view breaks out
        // of this labelled block with id still naming it. Example: if selecttrajets is found but
        // synchro is not, the break happens with id holding the synchro ID, and that name goes
        // into the exception.
        missingId: {
            id = R.id.justificatifsheader_textview_selecttrajets;
            TextView justificatifsheaderTextviewSelecttrajets = rootView.findViewById(id);
            if (justificatifsheaderTextviewSelecttrajets == null) {
                break missingId;
            }

            id = R.id.justificatifsheader_textview_synchro;
            TextView justificatifsheaderTextviewSynchro = rootView.findViewById(id);
            if (justificatifsheaderTextviewSynchro == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here, after both children were found.
            return new FragmentJustificatifsHeaderBinding((LinearLayout) rootView,
                    justificatifsheaderTextviewSelecttrajets, justificatifsheaderTextviewSynchro);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
