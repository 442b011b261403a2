/*
 * Wraps the carte_forfait_detail layout in typed references to its ConstraintLayout root and
 * seventeen children: six text views, five images, three LinearLayout containers, two plain View
 * separators and a vertical Guideline. The inflate overloads create the tree, and bind resolves
 * every child by id in one fixed sequence, then hands the results to the constructor, which copies
 * them into final fields. Because bind throws on the first absent id, a caller holding a binding
 * can use every field without null checks, and a layout change that removes or renames one of
 * these ids shows up as an exception at bind time.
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
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class CarteForfaitDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView carteForfaitAvertissementExpire;

  @NonNull
  public final TextView carteForfaitCouponCodeEntreprise;

  /**
   * Both the container and its text child are held, so a caller can act on the whole row or only
   * on the text; bind succeeds only if both ids exist.
   */
  @NonNull
  public final LinearLayout carteForfaitCouponCodeEntrepriseContainer;

  @NonNull
  public final TextView carteForfaitCouponPnrDV;

  /**
   * Paired with carteForfaitCouponPnrDV the same way the code-entreprise container is paired with
   * its text view.
   */
  @NonNull
  public final LinearLayout carteForfaitCouponPnrDVContainer;

  @NonNull
  public final TextView carteForfaitCouponValidite;

  @NonNull
  public final ImageView carteForfaitImageViewIcon;

  @NonNull
  public final ImageView carteForfaitImageViewType;

  @NonNull
  public final LinearLayout carteForfaitInformationsUtilisateurContainer;

  @NonNull
  public final ImageView carteForfaitLogoSncf;

  @NonNull
  public final TextView carteForfaitNumero;

  /**
   * Declared as plain View, so only View methods are reachable through this field and the
   * separator's actual class in the layout is never checked.
   */
  @NonNull
  public final View carteForfaitSeparateurBas;

  @NonNull
  public final View carteForfaitSeparateurHaut;

  @NonNull
  public final TextView carteForfaitUtilisateurNomPrenom;

  @NonNull
  public final ImageView carteForfaitUtilisateurPhoto;

  /**
   * Found through the same findViewById call as the visible views, so its id must sit inside this
   * root's tree too.
   */
  @NonNull
  public final Guideline carteForfaitVerticalGuideline;

  @NonNull
  public final ImageView carteForfaitVisuel;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null; the
   * parameter order matches the lookup order in bind.
   */
  private CarteForfaitDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carteForfaitAvertissementExpire,
      @NonNull TextView carteForfaitCouponCodeEntreprise,
      @NonNull LinearLayout carteForfaitCouponCodeEntrepriseContainer,
      @NonNull TextView carteForfaitCouponPnrDV,
      @NonNull LinearLayout carteForfaitCouponPnrDVContainer,
      @NonNull TextView carteForfaitCouponValidite, @NonNull ImageView carteForfaitImageViewIcon,
      @NonNull ImageView carteForfaitImageViewType,
      @NonNull LinearLayout carteForfaitInformationsUtilisateurContainer,
      @NonNull ImageView carteForfaitLogoSncf, @NonNull TextView carteForfaitNumero,
      @NonNull View carteForfaitSeparateurBas, @NonNull View carteForfaitSeparateurHaut,
      @NonNull TextView carteForfaitUtilisateurNomPrenom,
      @NonNull ImageView carteForfaitUtilisateurPhoto,
      @NonNull Guideline carteForfaitVerticalGuideline, @NonNull ImageView carteForfaitVisuel) {
    this.rootView = rootView;
    this.carteForfaitAvertissementExpire = carteForfaitAvertissementExpire;
    this.carteForfaitCouponCodeEntreprise = carteForfaitCouponCodeEntreprise;
    this.carteForfaitCouponCodeEntrepriseContainer = carteForfaitCouponCodeEntrepriseContainer;
    this.carteForfaitCouponPnrDV = carteForfaitCouponPnrDV;
    this.carteForfaitCouponPnrDVContainer = carteForfaitCouponPnrDVContainer;
    this.carteForfaitCouponValidite = carteForfaitCouponValidite;
    this.carteForfaitImageViewIcon = carteForfaitImageViewIcon;
    this.carteForfaitImageViewType = carteForfaitImageViewType;
    this.carteForfaitInformationsUtilisateurContainer = carteForfaitInformationsUtilisateurContainer;
    this.carteForfaitLogoSncf = carteForfaitLogoSncf;
    this.carteForfaitNumero = carteForfaitNumero;
    this.carteForfaitSeparateurBas = carteForfaitSeparateurBas;
    this.carteForfaitSeparateurHaut = carteForfaitSeparateurHaut;
    this.carteForfaitUtilisateurNomPrenom = carteForfaitUtilisateurNomPrenom;
    this.carteForfaitUtilisateurPhoto = carteForfaitUtilisateurPhoto;
    this.carteForfaitVerticalGuideline = carteForfaitVerticalGuideline;
    this.carteForfaitVisuel = carteForfaitVisuel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarteForfaitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarteForfaitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind casts; with
    // attachToParent true the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.carte_forfait_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarteForfaitDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step sets id before its lookup; for example, with the first eight views found and
      // carteForfaitInformationsUtilisateurContainer missing, the block exits at that ninth
      // lookup, the message names its id, and no later lookups run.
      id = R.id.carteForfaitAvertissementExpire;
      TextView carteForfaitAvertissementExpire = rootView.findViewById(id);
      if (carteForfaitAvertissementExpire == null) {
        break missingId;
      }

      id = R.id.carteForfaitCouponCodeEntreprise;
      TextView carteForfaitCouponCodeEntreprise = rootView.findViewById(id);
      if (carteForfaitCouponCodeEntreprise == null) {
        break missingId;
      }

      id = R.id.carteForfaitCouponCodeEntrepriseContainer;
      // findViewById takes its target type from the variable, so a view with this id that is not a
      // LinearLayout fails with ClassCastException rather than with the missing-view message.
      LinearLayout carteForfaitCouponCodeEntrepriseContainer = rootView.findViewById(id);
      if (carteForfaitCouponCodeEntrepriseContainer == null) {
        break missingId;
      }

      id = R.id.carteForfaitCouponPnrDV;
      TextView carteForfaitCouponPnrDV = rootView.findViewById(id);
      if (carteForfaitCouponPnrDV == null) {
        break missingId;
      }

      id = R.id.carteForfaitCouponPnrDVContainer;
      LinearLayout carteForfaitCouponPnrDVContainer = rootView.findViewById(id);
      if (carteForfaitCouponPnrDVContainer == null) {
        break missingId;
      }

      id = R.id.carteForfaitCouponValidite;
      TextView carteForfaitCouponValidite = rootView.findViewById(id);
      if (carteForfaitCouponValidite == null) {
        break missingId;
      }

      // This id uses underscores while the field name does not; the id must be written as it
      // appears in the layout, not as the field is spelled.
      id = R.id.carteForfait_imageView_icon;
      ImageView carteForfaitImageViewIcon = rootView.findViewById(id);
      if (carteForfaitImageViewIcon == null) {
        break missingId;
      }

      id = R.id.carteForfait_imageView_type;
      ImageView carteForfaitImageViewType = rootView.findViewById(id);
      if (carteForfaitImageViewType == null) {
        break missingId;
      }

      id = R.id.carteForfaitInformationsUtilisateurContainer;
      LinearLayout carteForfaitInformationsUtilisateurContainer = rootView.findViewById(id);
      if (carteForfaitInformationsUtilisateurContainer == null) {
        break missingId;
      }

      id = R.id.carteForfaitLogoSncf;
      ImageView carteForfaitLogoSncf = rootView.findViewById(id);
      if (carteForfaitLogoSncf == null) {
        break missingId;
      }

      id = R.id.carteForfaitNumero;
      TextView carteForfaitNumero = rootView.findViewById(id);
      if (carteForfaitNumero == null) {
        break missingId;
      }

      id = R.id.carteForfaitSeparateurBas;
      // Because this is a plain View lookup, a view of any class with this id passes; only absence
      // makes bind throw.
      View carteForfaitSeparateurBas = rootView.findViewById(id);
      if (carteForfaitSeparateurBas == null) {
        break missingId;
      }

      id = R.id.carteForfaitSeparateurHaut;
      View carteForfaitSeparateurHaut = rootView.findViewById(id);
      if (carteForfaitSeparateurHaut == null) {
        break missingId;
      }

      id = R.id.carteForfaitUtilisateurNomPrenom;
      TextView carteForfaitUtilisateurNomPrenom = rootView.findViewById(id);
      if (carteForfaitUtilisateurNomPrenom == null) {
        break missingId;
      }

      id = R.id.carteForfaitUtilisateurPhoto;
      ImageView carteForfaitUtilisateurPhoto = rootView.findViewById(id);
      if (carteForfaitUtilisateurPhoto == null) {
        break missingId;
      }

      id = R.id.carteForfaitVerticalGuideline;
      // The Guideline cast applies here too: a view with this id of another class throws
      // ClassCastException.
      Guideline carteForfaitVerticalGuideline = rootView.findViewById(id);
      if (carteForfaitVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.carteForfaitVisuel;
      // Last lookup; only after it succeeds does control reach the constructor call below.
      ImageView carteForfaitVisuel = rootView.findViewById(id);
      if (carteForfaitVisuel == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast requires a ConstraintLayout
      // root.
      return new CarteForfaitDetailBinding((ConstraintLayout) rootView,
          carteForfaitAvertissementExpire, carteForfaitCouponCodeEntreprise,
          carteForfaitCouponCodeEntrepriseContainer, carteForfaitCouponPnrDV,
          carteForfaitCouponPnrDVContainer, carteForfaitCouponValidite, carteForfaitImageViewIcon,
          carteForfaitImageViewType, carteForfaitInformationsUtilisateurContainer,
          carteForfaitLogoSncf, carteForfaitNumero, carteForfaitSeparateurBas,
          carteForfaitSeparateurHaut, carteForfaitUtilisateurNomPrenom, carteForfaitUtilisateurPhoto,
          carteForfaitVerticalGuideline, carteForfaitVisuel);
    }
    // Nothing assigns id after a break, so it still holds the id of the failed lookup when its
    // name is fetched here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
