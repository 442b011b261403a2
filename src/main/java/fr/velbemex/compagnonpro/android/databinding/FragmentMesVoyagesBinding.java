/*
 * Binds a layout whose root LinearLayout holds a nested LinearLayout block with a title TextView,
 * a TabLayout and a RelativeLayout container, exposing each as a final field. inflate creates the
 * tree and delegates to bind; bind checks the four views in declaration order and throws on the
 * first one missing. The container is typed as a RelativeLayout, so code that places other views
 * into it gets that class's layout rules.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentMesVoyagesBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as LinearLayout, so the view found under this ID must be a LinearLayout or a subclass,
     * or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout blocCrise;

    @NonNull
    public final TabLayout tabsLayout;

    @NonNull
    public final TextView titreCrise;

    /**
     * The field name is the camel-cased form of the trips_fragment_container ID, while the other
     * three IDs are already camel case and keep their names unchanged.
     */
    @NonNull
    public final RelativeLayout tripsFragmentContainer;

    private FragmentMesVoyagesBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout blocCrise, @NonNull TabLayout tabsLayout,
            @NonNull TextView titreCrise, @NonNull RelativeLayout tripsFragmentContainer) {
        this.rootView = rootView;
        this.blocCrise = blocCrise;
        this.tabsLayout = tabsLayout;
        this.titreCrise = titreCrise;
        this.tripsFragmentContainer = tripsFragmentContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMesVoyagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMesVoyagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the addView below does so only on request, and
        // requires a non-null parent in that case.
        View root = inflater.inflate(R.layout.fragment_mes_voyages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMesVoyagesBinding bind(@NonNull View rootView) {
        int id;
        // Order of checks: blocCrise, tabsLayout, titreCrise, trips_fragment_container. Example:
        // if tabsLayout and the container are both absent, id still holds the tabsLayout ID at the
        // first break, so that is the name reported.
        missingId: {
            id = R.id.blocCrise;
            LinearLayout blocCrise = rootView.findViewById(id);
            if (blocCrise == null) {
                break missingId;
            }

            id = R.id.tabsLayout;
            TabLayout tabsLayout = rootView.findViewById(id);
            if (tabsLayout == null) {
                break missingId;
            }

            id = R.id.titreCrise;
            TextView titreCrise = rootView.findViewById(id);
            if (titreCrise == null) {
                break missingId;
            }

            id = R.id.trips_fragment_container;
            RelativeLayout tripsFragmentContainer = rootView.findViewById(id);
            if (tripsFragmentContainer == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout, the same class as blocCrise; the two are
            // different views, looked up separately.
            return new FragmentMesVoyagesBinding((LinearLayout) rootView, blocCrise, tabsLayout,
                    titreCrise, tripsFragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
