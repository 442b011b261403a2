/*
 * Wraps the view tree of the carte_liberte_detail layout and keeps a direct reference to each of
 * its fourteen id-tagged children, so callers can fill them without searching the tree again. Both
 * inflate overloads build the tree and pass its root to bind. bind can also be called directly on
 * a tree that was inflated elsewhere. bind looks up every id under that root and then calls the
 * private constructor, whose final fields tie the instance to that one tree. If any lookup returns
 * null, binding stops with a NullPointerException that names the missing view's resource id.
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

public final class CarteLiberteDetailBinding {
    /**
     * Root of the bound tree, reached only through getRoot; because of its declared type, bind
     * must cast the root it receives to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView carteLiberteAvertissementExpire;

    @NonNull
    public final TextView carteLiberteCouponCodeEntreprise;

    @NonNull
    public final LinearLayout carteLiberteCouponCodeEntrepriseContainer;

    @NonNull
    public final TextView carteLiberteCouponPnrDV;

    @NonNull
    public final LinearLayout carteLiberteCouponPnrDVContainer;

    @NonNull
    public final TextView carteLiberteCouponValidite;

    @NonNull
    public final LinearLayout carteLiberteInformationsUtilisateurContainer;

    @NonNull
    public final TextView carteLiberteNumero;

    /**
     * Declared as plain View, so any View subclass carrying this id satisfies the lookup without a
     * type check.
     */
    @NonNull
    public final View carteLiberteSeparateurBas;

    @NonNull
    public final View carteLiberteSeparateurHaut;

    @NonNull
    public final TextView carteLiberteUtilisateurNomPrenom;

    @NonNull
    public final ImageView carteLiberteUtilisateurPhoto;

    /**
     * A ConstraintLayout Guideline is a positioning helper that is not drawn; holding it lets
     * callers move the line that the constrained children are attached to.
     */
    @NonNull
    public final Guideline carteLiberteVerticalGuideline;

    @NonNull
    public final ImageView carteLiberteVisuel;

    private CarteLiberteDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView carteLiberteAvertissementExpire,
            @NonNull TextView carteLiberteCouponCodeEntreprise,
            @NonNull LinearLayout carteLiberteCouponCodeEntrepriseContainer,
            @NonNull TextView carteLiberteCouponPnrDV,
            @NonNull LinearLayout carteLiberteCouponPnrDVContainer,
            @NonNull TextView carteLiberteCouponValidite,
            @NonNull LinearLayout carteLiberteInformationsUtilisateurContainer,
            @NonNull TextView carteLiberteNumero, @NonNull View carteLiberteSeparateurBas,
            @NonNull View carteLiberteSeparateurHaut,
            @NonNull TextView carteLiberteUtilisateurNomPrenom,
            @NonNull ImageView carteLiberteUtilisateurPhoto,
            @NonNull Guideline carteLiberteVerticalGuideline, @NonNull ImageView carteLiberteVisuel) {
        this.rootView = rootView;
        this.carteLiberteAvertissementExpire = carteLiberteAvertissementExpire;
        this.carteLiberteCouponCodeEntreprise = carteLiberteCouponCodeEntreprise;
        this.carteLiberteCouponCodeEntrepriseContainer = carteLiberteCouponCodeEntrepriseContainer;
        this.carteLiberteCouponPnrDV = carteLiberteCouponPnrDV;
        this.carteLiberteCouponPnrDVContainer = carteLiberteCouponPnrDVContainer;
        this.carteLiberteCouponValidite = carteLiberteCouponValidite;
        this.carteLiberteInformationsUtilisateurContainer = carteLiberteInformationsUtilisateurContainer;
        this.carteLiberteNumero = carteLiberteNumero;
        this.carteLiberteSeparateurBas = carteLiberteSeparateurBas;
        this.carteLiberteSeparateurHaut = carteLiberteSeparateurHaut;
        this.carteLiberteUtilisateurNomPrenom = carteLiberteUtilisateurNomPrenom;
        this.carteLiberteUtilisateurPhoto = carteLiberteUtilisateurPhoto;
        this.carteLiberteVerticalGuideline = carteLiberteVerticalGuideline;
        this.carteLiberteVisuel = carteLiberteVisuel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the instance that was handed to bind, so attaching or displaying it shows every
        // view this binding refers to.
        return rootView;
    }

    @NonNull
    public static CarteLiberteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container, and the
        // caller must attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CarteLiberteDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // for that parent type, while the attach itself is left to the next step.
        View root = inflater.inflate(R.layout.carte_liberte_detail, parent, false);
        // When attachToParent is true and parent is null, addView throws NullPointerException, so
        // any caller that asks to attach must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the attach, so if a view is missing the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static CarteLiberteDetailBinding bind(@NonNull View rootView) {
        // Each missing required view breaks out with its id for the error message.
        int id;
        // Lookups run in the fixed order below, and the block is left at the first null, so only
        // one id is ever reported. For example, if both carteLiberteNumero and carteLiberteVisuel
        // are absent, the message names carteLiberteNumero. findViewById searches rootView itself
        // and all of its descendants.
        missingId: {
            id = R.id.carteLiberteAvertissementExpire;
            // Assigning the result to TextView casts the found view, so a view of another type
            // under this id throws ClassCastException rather than the missing-view error.
            TextView carteLiberteAvertissementExpire = rootView.findViewById(id);
            if (carteLiberteAvertissementExpire == null) {
                break missingId;
            }

            id = R.id.carteLiberteCouponCodeEntreprise;
            TextView carteLiberteCouponCodeEntreprise = rootView.findViewById(id);
            if (carteLiberteCouponCodeEntreprise == null) {
                break missingId;
            }

            id = R.id.carteLiberteCouponCodeEntrepriseContainer;
            LinearLayout carteLiberteCouponCodeEntrepriseContainer = rootView.findViewById(id);
            if (carteLiberteCouponCodeEntrepriseContainer == null) {
                break missingId;
            }

            id = R.id.carteLiberteCouponPnrDV;
            TextView carteLiberteCouponPnrDV = rootView.findViewById(id);
            if (carteLiberteCouponPnrDV == null) {
                break missingId;
            }

            id = R.id.carteLiberteCouponPnrDVContainer;
            LinearLayout carteLiberteCouponPnrDVContainer = rootView.findViewById(id);
            if (carteLiberteCouponPnrDVContainer == null) {
                break missingId;
            }

            id = R.id.carteLiberteCouponValidite;
            TextView carteLiberteCouponValidite = rootView.findViewById(id);
            if (carteLiberteCouponValidite == null) {
                break missingId;
            }

            id = R.id.carteLiberteInformationsUtilisateurContainer;
            LinearLayout carteLiberteInformationsUtilisateurContainer = rootView.findViewById(id);
            if (carteLiberteInformationsUtilisateurContainer == null) {
                break missingId;
            }

            id = R.id.carteLiberteNumero;
            TextView carteLiberteNumero = rootView.findViewById(id);
            if (carteLiberteNumero == null) {
                break missingId;
            }

            id = R.id.carteLiberteSeparateurBas;
            View carteLiberteSeparateurBas = rootView.findViewById(id);
            if (carteLiberteSeparateurBas == null) {
                break missingId;
            }

            id = R.id.carteLiberteSeparateurHaut;
            View carteLiberteSeparateurHaut = rootView.findViewById(id);
            if (carteLiberteSeparateurHaut == null) {
                break missingId;
            }

            id = R.id.carteLiberteUtilisateurNomPrenom;
            TextView carteLiberteUtilisateurNomPrenom = rootView.findViewById(id);
            if (carteLiberteUtilisateurNomPrenom == null) {
                break missingId;
            }

            id = R.id.carteLiberteUtilisateurPhoto;
            ImageView carteLiberteUtilisateurPhoto = rootView.findViewById(id);
            if (carteLiberteUtilisateurPhoto == null) {
                break missingId;
            }

            id = R.id.carteLiberteVerticalGuideline;
            Guideline carteLiberteVerticalGuideline = rootView.findViewById(id);
            if (carteLiberteVerticalGuideline == null) {
                break missingId;
            }

            id = R.id.carteLiberteVisuel;
            ImageView carteLiberteVisuel = rootView.findViewById(id);
            if (carteLiberteVisuel == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups have succeeded; the cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new CarteLiberteDetailBinding((ConstraintLayout) rootView, carteLiberteAvertissementExpire, carteLiberteCouponCodeEntreprise, carteLiberteCouponCodeEntrepriseContainer, carteLiberteCouponPnrDV, carteLiberteCouponPnrDVContainer, carteLiberteCouponValidite, carteLiberteInformationsUtilisateurContainer, carteLiberteNumero, carteLiberteSeparateurBas, carteLiberteSeparateurHaut, carteLiberteUtilisateurNomPrenom, carteLiberteUtilisateurPhoto, carteLiberteVerticalGuideline, carteLiberteVisuel);
        }
        // id still holds the lookup that failed. getResourceName turns it into the
        // package:type/entry form used in the message, and it throws Resources.NotFoundException
        // if those resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
