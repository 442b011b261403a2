/*
 * Binds a RelativeLayout-rooted layout holding a TabLayout and a ViewPager2, so a caller can pair
 * the tabs with the pager through two typed fields. inflate creates the view tree and passes it to
 * bind, and bind can also be called on an already inflated tree. Both children are required, and
 * construction fails if either is absent.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentMenuRestaurantBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as the Material TabLayout, so the view under this ID must be that class or a subclass,
     * or bind throws ClassCastException on assignment.
     */
    @NonNull
    public final TabLayout menurestaurantTablayout;

    /**
     * Must be the androidx ViewPager2 class, not the older ViewPager, for the assignment in bind
     * to succeed.
     */
    @NonNull
    public final ViewPager2 menurestaurantViewpager;

    private FragmentMenuRestaurantBinding(@NonNull RelativeLayout rootView,
            @NonNull TabLayout menurestaurantTablayout,
            @NonNull ViewPager2 menurestaurantViewpager) {
        this.rootView = rootView;
        this.menurestaurantTablayout = menurestaurantTablayout;
        this.menurestaurantViewpager = menurestaurantViewpager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMenuRestaurantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMenuRestaurantBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; the optional addView below does that, so parent is
        // required when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_menu_restaurant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMenuRestaurantBinding bind(@NonNull View rootView) {
        int id;
        // The tab layout is checked before the pager. If both are missing, the exception names
        // only the tab layout's ID, because the first break skips the second lookup.
        missingId: {
            id = R.id.menurestaurant_tablayout;
            TabLayout menurestaurantTablayout = rootView.findViewById(id);
            if (menurestaurantTablayout == null) {
                break missingId;
            }

            id = R.id.menurestaurant_viewpager;
            ViewPager2 menurestaurantViewpager = rootView.findViewById(id);
            if (menurestaurantViewpager == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; a different root type fails
            // here with ClassCastException.
            return new FragmentMenuRestaurantBinding((RelativeLayout) rootView,
                    menurestaurantTablayout, menurestaurantViewpager);
        }
        // Only a break reaches this point; id holds the ID of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
