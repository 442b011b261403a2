/*
 * Gives typed access to the views of the fragment_plus layout, whose root is a ScrollView. A
 * caller gets an instance from inflate, which builds the layout and hands its root to bind, or
 * calls bind directly on a root inflated elsewhere. bind looks up the thirteen required children
 * by id in a fixed order and builds the holder only when every one is found; otherwise it throws a
 * NullPointerException naming the first missing id. The separator child is exposed as a nested
 * SeparatorFonceBinding rather than as a raw View.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate; every
 * field is final and set once, so a holder stays tied to the one view tree it was built from.
 */
public final class FragmentPlusBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout plusAccessibilite;

  @NonNull
  public final LinearLayout plusAlerteSncf;

  @NonNull
  public final LinearLayout plusAvis;

  @NonNull
  public final LinearLayout plusCgu;

  @NonNull
  public final ConstraintLayout plusMitanix;

  @NonNull
  public final ImageView plusMitanixImageview;

  @NonNull
  public final TextView plusMitanixNbmessage;

  /**
   * A nested holder built by SeparatorFonceBinding.bind from the view found under
   * plus_mitanix_separator, not the separator view itself.
   */
  @NonNull
  public final SeparatorFonceBinding plusMitanixSeparator;

  @NonNull
  public final TextView plusMitanixTitle;

  @NonNull
  public final LinearLayout plusFaq;

  @NonNull
  public final LinearLayout plusReclamation;

  @NonNull
  public final LinearLayout plusSettings;

  @NonNull
  public final LinearLayout plusSupport;

  private FragmentPlusBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout plusAccessibilite, @NonNull LinearLayout plusAlerteSncf,
      @NonNull LinearLayout plusAvis, @NonNull LinearLayout plusCgu,
      @NonNull ConstraintLayout plusMitanix, @NonNull ImageView plusMitanixImageview,
      @NonNull TextView plusMitanixNbmessage, @NonNull SeparatorFonceBinding plusMitanixSeparator,
      @NonNull TextView plusMitanixTitle, @NonNull LinearLayout plusFaq,
      @NonNull LinearLayout plusReclamation, @NonNull LinearLayout plusSettings,
      @NonNull LinearLayout plusSupport) {
    this.rootView = rootView;
    this.plusAccessibilite = plusAccessibilite;
    this.plusAlerteSncf = plusAlerteSncf;
    this.plusAvis = plusAvis;
    this.plusCgu = plusCgu;
    this.plusMitanix = plusMitanix;
    this.plusMitanixImageview = plusMitanixImageview;
    this.plusMitanixNbmessage = plusMitanixNbmessage;
    this.plusMitanixSeparator = plusMitanixSeparator;
    this.plusMitanixTitle = plusMitanixTitle;
    this.plusFaq = plusFaq;
    this.plusReclamation = plusReclamation;
    this.plusSettings = plusSettings;
    this.plusSupport = plusSupport;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent then only supplies layout
    // parameters, and the addView below does the attaching, so the method keeps the layout's own
    // root; with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_plus, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.plus_accessibilite;
      LinearLayout plusAccessibilite = (LinearLayout) rootView.findViewById(id);
      if (plusAccessibilite == null) {
        break missingId;
      }

      id = R.id.plus_alerte_sncf;
      LinearLayout plusAlerteSncf = (LinearLayout) rootView.findViewById(id);
      if (plusAlerteSncf == null) {
        break missingId;
      }

      id = R.id.plus_avis;
      LinearLayout plusAvis = (LinearLayout) rootView.findViewById(id);
      if (plusAvis == null) {
        break missingId;
      }

      id = R.id.plus_cgu;
      LinearLayout plusCgu = (LinearLayout) rootView.findViewById(id);
      if (plusCgu == null) {
        break missingId;
      }

      id = R.id.plus_mitanix;
      ConstraintLayout plusMitanix = (ConstraintLayout) rootView.findViewById(id);
      if (plusMitanix == null) {
        break missingId;
      }

      id = R.id.plus_mitanix_imageview;
      ImageView plusMitanixImageview = (ImageView) rootView.findViewById(id);
      if (plusMitanixImageview == null) {
        break missingId;
      }

      id = R.id.plus_mitanix_nbmessage;
      TextView plusMitanixNbmessage = (TextView) rootView.findViewById(id);
      if (plusMitanixNbmessage == null) {
        break missingId;
      }

      id = R.id.plus_mitanix_separator;
      // Kept as a plain View because it is only handed to the nested binding, which does its own
      // typing.
      View plusMitanixSeparator = rootView.findViewById(id);
      if (plusMitanixSeparator == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never gets null; any exception it
      // throws leaves this method unchanged, since nothing here catches it.
      SeparatorFonceBinding binding_plusMitanixSeparator = SeparatorFonceBinding.bind(plusMitanixSeparator);

      id = R.id.plus_mitanix_title;
      TextView plusMitanixTitle = (TextView) rootView.findViewById(id);
      if (plusMitanixTitle == null) {
        break missingId;
      }

      id = R.id.plus_faq;
      LinearLayout plusFaq = (LinearLayout) rootView.findViewById(id);
      if (plusFaq == null) {
        break missingId;
      }

      id = R.id.plus_reclamation;
      LinearLayout plusReclamation = (LinearLayout) rootView.findViewById(id);
      if (plusReclamation == null) {
        break missingId;
      }

      id = R.id.plus_settings;
      LinearLayout plusSettings = (LinearLayout) rootView.findViewById(id);
      if (plusSettings == null) {
        break missingId;
      }

      id = R.id.plus_support;
      LinearLayout plusSupport = (LinearLayout) rootView.findViewById(id);
      if (plusSupport == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; this cast also requires the layout's top
      // view to be a ScrollView.
      return new FragmentPlusBinding((ScrollView) rootView, plusAccessibilite, plusAlerteSncf,
          plusAvis, plusCgu, plusMitanix, plusMitanixImageview, plusMitanixNbmessage,
          binding_plusMitanixSeparator, plusMitanixTitle, plusFaq, plusReclamation, plusSettings,
          plusSupport);
    }
    // id still holds the value set just before the failed lookup, so getResourceName gives that
    // view's full name in the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
