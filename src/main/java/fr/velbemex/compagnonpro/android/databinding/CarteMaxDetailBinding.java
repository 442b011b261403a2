/*
 * Wraps the carte_max_detail layout and keeps final references to sixteen id-tagged children under
 * a ConstraintLayout root. Callers create an instance either through inflate, which builds the
 * tree and then calls bind, or by calling bind on an existing tree. bind resolves each id in a
 * fixed order and builds the instance only once every child has been found. The first lookup that
 * returns null ends binding with a NullPointerException that carries that view's resource name.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.velbemex.compagnonpro.android.R;

public final class CarteMaxDetailBinding {
    /**
     * Private root of the bound tree; bind's cast to ConstraintLayout is what lets getRoot return
     * this narrower type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView carteMaxAvertissementExpire;

    @NonNull
    public final TextView carteMaxCouponCodeEntreprise;

    @NonNull
    public final LinearLayout carteMaxCouponCodeEntrepriseContainer;

    @NonNull
    public final TextView carteMaxCouponPnrDV;

    @NonNull
    public final LinearLayout carteMaxCouponPnrDVContainer;

    @NonNull
    public final TextView carteMaxCouponValidite;

    @NonNull
    public final LinearLayout carteMaxInformationsUtilisateurContainer;

    @NonNull
    public final ImageView carteMaxLogoSncf;

    @NonNull
    public final TextView carteMaxNumero;

    /**
     * Both separators are held as plain View, so the layout may use any view class under these ids
     * without breaking the lookup.
     */
    @NonNull
    public final View carteMaxSeparateurBas;

    @NonNull
    public final View carteMaxSeparateurHaut;

    @NonNull
    public final ImageView carteMaxStrip;

    @NonNull
    public final TextView carteMaxUtilisateurNomPrenom;

    @NonNull
    public final ImageView carteMaxUtilisateurPhoto;

    /**
     * The Guideline is not drawn; keeping a reference lets the constrained children be
     * repositioned by moving this line.
     */
    @NonNull
    public final Guideline carteMaxVerticalGuideline;

    @NonNull
    public final ImageView carteMaxVisuel;

    /**
     * Private so that only bind creates instances, which guarantees that each field was checked
     * non-null beforehand.
     */
    private CarteMaxDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView carteMaxAvertissementExpire,
            @NonNull TextView carteMaxCouponCodeEntreprise,
            @NonNull LinearLayout carteMaxCouponCodeEntrepriseContainer,
            @NonNull TextView carteMaxCouponPnrDV,
            @NonNull LinearLayout carteMaxCouponPnrDVContainer,
            @NonNull TextView carteMaxCouponValidite,
            @NonNull LinearLayout carteMaxInformationsUtilisateurContainer,
            @NonNull ImageView carteMaxLogoSncf, @NonNull TextView carteMaxNumero,
            @NonNull View carteMaxSeparateurBas, @NonNull View carteMaxSeparateurHaut,
            @NonNull ImageView carteMaxStrip, @NonNull TextView carteMaxUtilisateurNomPrenom,
            @NonNull ImageView carteMaxUtilisateurPhoto,
            @NonNull Guideline carteMaxVerticalGuideline, @NonNull ImageView carteMaxVisuel) {
        this.rootView = rootView;
        this.carteMaxAvertissementExpire = carteMaxAvertissementExpire;
        this.carteMaxCouponCodeEntreprise = carteMaxCouponCodeEntreprise;
        this.carteMaxCouponCodeEntrepriseContainer = carteMaxCouponCodeEntrepriseContainer;
        this.carteMaxCouponPnrDV = carteMaxCouponPnrDV;
        this.carteMaxCouponPnrDVContainer = carteMaxCouponPnrDVContainer;
        this.carteMaxCouponValidite = carteMaxCouponValidite;
        this.carteMaxInformationsUtilisateurContainer = carteMaxInformationsUtilisateurContainer;
        this.carteMaxLogoSncf = carteMaxLogoSncf;
        this.carteMaxNumero = carteMaxNumero;
        this.carteMaxSeparateurBas = carteMaxSeparateurBas;
        this.carteMaxSeparateurHaut = carteMaxSeparateurHaut;
        this.carteMaxStrip = carteMaxStrip;
        this.carteMaxUtilisateurNomPrenom = carteMaxUtilisateurNomPrenom;
        this.carteMaxUtilisateurPhoto = carteMaxUtilisateurPhoto;
        this.carteMaxVerticalGuideline = carteMaxVerticalGuideline;
        this.carteMaxVisuel = carteMaxVisuel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarteMaxDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach. The root then gets no parent-based layout
        // params, and the caller has to add it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarteMaxDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when attachToParent is true, so the inflater never
        // attaches the root; the explicit addView below is the only attach.
        View root = inflater.inflate(R.layout.carte_max_detail, parent, false);
        // A true flag combined with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // This runs after any attach, so when binding fails the root stays added to parent.
        return bind(root);
    }

    @NonNull
    public static CarteMaxDetailBinding bind(@NonNull View rootView) {
        // Each missing required view breaks out with its id for the error message.
        int id;
        // The order of the lookups below decides which id is reported when several are missing. If
        // carteMaxNumero and carteMaxStrip are both absent, only carteMaxNumero appears in the
        // message, because the block is left at the first null.
        missingId: {
            id = R.id.carteMaxAvertissementExpire;
            // The found view is cast to TextView on assignment, so a different view type under
            // this id fails with ClassCastException rather than with the missing-view message.
            TextView carteMaxAvertissementExpire = rootView.findViewById(id);
            if (carteMaxAvertissementExpire == null) {
                break missingId;
            }

            id = R.id.carteMaxCouponCodeEntreprise;
            TextView carteMaxCouponCodeEntreprise = rootView.findViewById(id);
            if (carteMaxCouponCodeEntreprise == null) {
                break missingId;
            }

            id = R.id.carteMaxCouponCodeEntrepriseContainer;
            LinearLayout carteMaxCouponCodeEntrepriseContainer = rootView.findViewById(id);
            if (carteMaxCouponCodeEntrepriseContainer == null) {
                break missingId;
            }

            id = R.id.carteMaxCouponPnrDV;
            TextView carteMaxCouponPnrDV = rootView.findViewById(id);
            if (carteMaxCouponPnrDV == null) {
                break missingId;
            }

            id = R.id.carteMaxCouponPnrDVContainer;
            LinearLayout carteMaxCouponPnrDVContainer = rootView.findViewById(id);
            if (carteMaxCouponPnrDVContainer == null) {
                break missingId;
            }

            id = R.id.carteMaxCouponValidite;
            TextView carteMaxCouponValidite = rootView.findViewById(id);
            if (carteMaxCouponValidite == null) {
                break missingId;
            }

            id = R.id.carteMaxInformationsUtilisateurContainer;
            LinearLayout carteMaxInformationsUtilisateurContainer = rootView.findViewById(id);
            if (carteMaxInformationsUtilisateurContainer == null) {
                break missingId;
            }

            id = R.id.carteMaxLogoSncf;
            ImageView carteMaxLogoSncf = rootView.findViewById(id);
            if (carteMaxLogoSncf == null) {
                break missingId;
            }

            id = R.id.carteMaxNumero;
            TextView carteMaxNumero = rootView.findViewById(id);
            if (carteMaxNumero == null) {
                break missingId;
            }

            id = R.id.carteMaxSeparateurBas;
            View carteMaxSeparateurBas = rootView.findViewById(id);
            if (carteMaxSeparateurBas == null) {
                break missingId;
            }

            id = R.id.carteMaxSeparateurHaut;
            View carteMaxSeparateurHaut = rootView.findViewById(id);
            if (carteMaxSeparateurHaut == null) {
                break missingId;
            }

            id = R.id.carteMaxStrip;
            ImageView carteMaxStrip = rootView.findViewById(id);
            if (carteMaxStrip == null) {
                break missingId;
            }

            id = R.id.carteMaxUtilisateurNomPrenom;
            TextView carteMaxUtilisateurNomPrenom = rootView.findViewById(id);
            if (carteMaxUtilisateurNomPrenom == null) {
                break missingId;
            }

            id = R.id.carteMaxUtilisateurPhoto;
            ImageView carteMaxUtilisateurPhoto = rootView.findViewById(id);
            if (carteMaxUtilisateurPhoto == null) {
                break missingId;
            }

            id = R.id.carteMaxVerticalGuideline;
            Guideline carteMaxVerticalGuideline = rootView.findViewById(id);
            if (carteMaxVerticalGuideline == null) {
                break missingId;
            }

            id = R.id.carteMaxVisuel;
            ImageView carteMaxVisuel = rootView.findViewById(id);
            if (carteMaxVisuel == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups have returned views; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new CarteMaxDetailBinding((ConstraintLayout) rootView, carteMaxAvertissementExpire, carteMaxCouponCodeEntreprise, carteMaxCouponCodeEntrepriseContainer, carteMaxCouponPnrDV, carteMaxCouponPnrDVContainer, carteMaxCouponValidite, carteMaxInformationsUtilisateurContainer, carteMaxLogoSncf, carteMaxNumero, carteMaxSeparateurBas, carteMaxSeparateurHaut, carteMaxStrip, carteMaxUtilisateurNomPrenom, carteMaxUtilisateurPhoto, carteMaxVerticalGuideline, carteMaxVisuel);
        }
        // id is left at the failed lookup. getResourceName yields package:type/entry for it, and
        // throws Resources.NotFoundException for an id the resources don't define.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
