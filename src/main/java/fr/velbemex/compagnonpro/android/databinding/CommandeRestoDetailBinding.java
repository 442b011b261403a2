/*
 * Binds the commande_resto_detail layout, whose root is a LinearLayout, and keeps final references
 * to nine id-tagged children plus the root itself. inflate builds the tree and calls bind, which
 * looks up each id in order, then builds the instance through the private constructor. A missing
 * child ends binding with a NullPointerException that names its resource id.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class CommandeRestoDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView restoBannerImage;

    @NonNull
    public final FrameLayout restoBannerOverlay;

    @NonNull
    public final TextView restoBannerOverlayText;

    @NonNull
    public final LinearLayout restoCommandeAndCommmander;

    @NonNull
    public final TextView restoCommandeBtn;

    @NonNull
    public final TextView restoCommanderBtn;

    @NonNull
    public final TextView restoDetailText;

    @NonNull
    public final TextView restoNewCommandeBtn;

    @NonNull
    public final LinearLayout restoOnlyCommander;

    /**
     * Refers to the same object as rootView, because bind fills it from the root instead of from a
     * lookup.
     */
    @NonNull
    public final LinearLayout restoRoot;

    private CommandeRestoDetailBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView restoBannerImage, @NonNull FrameLayout restoBannerOverlay,
            @NonNull TextView restoBannerOverlayText,
            @NonNull LinearLayout restoCommandeAndCommmander, @NonNull TextView restoCommandeBtn,
            @NonNull TextView restoCommanderBtn, @NonNull TextView restoDetailText,
            @NonNull TextView restoNewCommandeBtn, @NonNull LinearLayout restoOnlyCommander,
            @NonNull LinearLayout restoRoot) {
        this.rootView = rootView;
        this.restoBannerImage = restoBannerImage;
        this.restoBannerOverlay = restoBannerOverlay;
        this.restoBannerOverlayText = restoBannerOverlayText;
        this.restoCommandeAndCommmander = restoCommandeAndCommmander;
        this.restoCommandeBtn = restoCommandeBtn;
        this.restoCommanderBtn = restoCommanderBtn;
        this.restoDetailText = restoDetailText;
        this.restoNewCommandeBtn = restoNewCommandeBtn;
        this.restoOnlyCommander = restoOnlyCommander;
        this.restoRoot = restoRoot;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommandeRestoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommandeRestoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to create layout params for the root; attaching is done below, and
        // requesting it with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.commande_resto_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommandeRestoDetailBinding bind(@NonNull View rootView) {
        // Each missing required view breaks out with its id for the error message.
        int id;
        // The ids here are snake_case resource names, while the fields are camelCase. The first
        // null lookup in this order is the only one reported, even if later views are missing too.
        missingId: {
            id = R.id.resto_banner_image;
            ImageView restoBannerImage = rootView.findViewById(id);
            if (restoBannerImage == null) {
                break missingId;
            }

            id = R.id.resto_banner_overlay;
            // The assignment casts whatever view holds this id, so a view that is not a
            // FrameLayout throws ClassCastException rather than the missing-view error.
            FrameLayout restoBannerOverlay = rootView.findViewById(id);
            if (restoBannerOverlay == null) {
                break missingId;
            }

            id = R.id.resto_banner_overlay_text;
            TextView restoBannerOverlayText = rootView.findViewById(id);
            if (restoBannerOverlayText == null) {
                break missingId;
            }

            id = R.id.resto_commande_and_commmander;
            LinearLayout restoCommandeAndCommmander = rootView.findViewById(id);
            if (restoCommandeAndCommmander == null) {
                break missingId;
            }

            id = R.id.resto_commande_btn;
            TextView restoCommandeBtn = rootView.findViewById(id);
            if (restoCommandeBtn == null) {
                break missingId;
            }

            id = R.id.resto_commander_btn;
            TextView restoCommanderBtn = rootView.findViewById(id);
            if (restoCommanderBtn == null) {
                break missingId;
            }

            id = R.id.resto_detail_text;
            TextView restoDetailText = rootView.findViewById(id);
            if (restoDetailText == null) {
                break missingId;
            }

            id = R.id.resto_new_commande_btn;
            TextView restoNewCommandeBtn = rootView.findViewById(id);
            if (restoNewCommandeBtn == null) {
                break missingId;
            }

            id = R.id.resto_only_commander;
            LinearLayout restoOnlyCommander = rootView.findViewById(id);
            if (restoOnlyCommander == null) {
                break missingId;
            }

            // No lookup is needed here, because rootView is used directly; this step cannot break
            // out, but it throws ClassCastException if the root is not a LinearLayout.
            LinearLayout restoRoot = (LinearLayout) rootView;

            return new CommandeRestoDetailBinding((LinearLayout) rootView, restoBannerImage, restoBannerOverlay, restoBannerOverlayText, restoCommandeAndCommmander, restoCommandeBtn, restoCommanderBtn, restoDetailText, restoNewCommandeBtn, restoOnlyCommander, restoRoot);
        }
        // id holds the failed lookup, and getResourceName formats it as package:type/entry,
        // throwing Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
