/*
 * Holds typed references to one item layout: a check box and five text views under a root
 * LinearLayout. Instances come from inflate, which inflates the layout and delegates to bind, or
 * from bind alone on a view tree that already exists. bind resolves the six children in a fixed
 * order and stops at the first one absent. Once built, the binding's final fields never change.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentJustificatifsItemBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as AppCompatCheckBox, so the view found under this ID must be that class or a
     * subclass. The generic findViewById result is cast on assignment, so a view of any other
     * class throws ClassCastException in bind.
     */
    @NonNull
    public final AppCompatCheckBox justificatifsitemCheckbox;

    @NonNull
    public final TextView justificatifsitemTextviewDate;

    @NonNull
    public final TextView justificatifsitemTextviewGarearrivee;

    @NonNull
    public final TextView justificatifsitemTextviewGaredepart;

    @NonNull
    public final TextView justificatifsitemTextviewHeurearrivee;

    @NonNull
    public final TextView justificatifsitemTextviewHeuredepart;

    /**
     * Private, so instances come only from bind, which reaches this call only after every lookup
     * returned non-null.
     */
    private FragmentJustificatifsItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox justificatifsitemCheckbox,
            @NonNull TextView justificatifsitemTextviewDate,
            @NonNull TextView justificatifsitemTextviewGarearrivee,
            @NonNull TextView justificatifsitemTextviewGaredepart,
            @NonNull TextView justificatifsitemTextviewHeurearrivee,
            @NonNull TextView justificatifsitemTextviewHeuredepart) {
        this.rootView = rootView;
        this.justificatifsitemCheckbox = justificatifsitemCheckbox;
        this.justificatifsitemTextviewDate = justificatifsitemTextviewDate;
        this.justificatifsitemTextviewGarearrivee = justificatifsitemTextviewGarearrivee;
        this.justificatifsitemTextviewGaredepart = justificatifsitemTextviewGaredepart;
        this.justificatifsitemTextviewHeurearrivee = justificatifsitemTextviewHeurearrivee;
        this.justificatifsitemTextviewHeuredepart = justificatifsitemTextviewHeuredepart;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentJustificatifsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is created detached, with no
        // parent to supply its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentJustificatifsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred to the addView call below rather than done by the inflater;
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_justificatifs_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentJustificatifsItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order checkbox, date, garearrivee, garedepart, heurearrivee,
        // heuredepart, and that order decides which ID is reported when several are missing.
        // Example: with both date and heuredepart absent, the break happens at the second lookup,
        // the later ones never run, and only the date ID appears in the message.
        missingId: {
            id = R.id.justificatifsitem_checkbox;
            AppCompatCheckBox justificatifsitemCheckbox = rootView.findViewById(id);
            if (justificatifsitemCheckbox == null) {
                break missingId;
            }

            id = R.id.justificatifsitem_textview_date;
            TextView justificatifsitemTextviewDate = rootView.findViewById(id);
            if (justificatifsitemTextviewDate == null) {
                break missingId;
            }

            id = R.id.justificatifsitem_textview_garearrivee;
            TextView justificatifsitemTextviewGarearrivee = rootView.findViewById(id);
            if (justificatifsitemTextviewGarearrivee == null) {
                break missingId;
            }

            id = R.id.justificatifsitem_textview_garedepart;
            TextView justificatifsitemTextviewGaredepart = rootView.findViewById(id);
            if (justificatifsitemTextviewGaredepart == null) {
                break missingId;
            }

            id = R.id.justificatifsitem_textview_heurearrivee;
            TextView justificatifsitemTextviewHeurearrivee = rootView.findViewById(id);
            if (justificatifsitemTextviewHeurearrivee == null) {
                break missingId;
            }

            id = R.id.justificatifsitem_textview_heuredepart;
            TextView justificatifsitemTextviewHeuredepart = rootView.findViewById(id);
            if (justificatifsitemTextviewHeuredepart == null) {
                break missingId;
            }

            // Reached only after all six views were found. The cast requires the layout's root to
            // be a LinearLayout.
            return new FragmentJustificatifsItemBinding((LinearLayout) rootView,
                    justificatifsitemCheckbox, justificatifsitemTextviewDate,
                    justificatifsitemTextviewGarearrivee, justificatifsitemTextviewGaredepart,
                    justificatifsitemTextviewHeurearrivee, justificatifsitemTextviewHeuredepart);
        }
        // Reached only through a break, never after the return above. getResourceName turns the
        // integer ID into its package:type/name form so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
