/*
 * Binds the activity_splashscreen layout: a ConstraintLayout root with a logo image, a loading
 * progress bar, four text views and a divider. bind finds the seven children by ID in a fixed
 * order. It stops at the first missing one and throws a NullPointerException naming it; otherwise
 * it builds an instance holding them all. The inflate overloads inflate the layout and pass the
 * root to the same bind.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.velbemex.compagnonpro.android.R;

public final class ActivitySplashscreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashscreenImageviewLogo;

  @NonNull
  public final ProgressBar splashscreenProgressbarLoading;

  @NonNull
  public final TextView splashscreenTextviewDescription;

  @NonNull
  public final TextView splashscreenTextviewHello;

  @NonNull
  public final TextView splashscreenTextviewVersion;

  @NonNull
  public final TextView splashscreenTextviewWelcome;

  /**
   * Typed as plain View, so the divider element in the layout may be any view class without
   * breaking the lookup.
   */
  @NonNull
  public final View splashscreenViewDivider;

  /**
   * Private; bind calls it only after all seven lookups return views, so no field is ever null.
   */
  private ActivitySplashscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView splashscreenImageviewLogo,
      @NonNull ProgressBar splashscreenProgressbarLoading,
      @NonNull TextView splashscreenTextviewDescription,
      @NonNull TextView splashscreenTextviewHello, @NonNull TextView splashscreenTextviewVersion,
      @NonNull TextView splashscreenTextviewWelcome, @NonNull View splashscreenViewDivider) {
    this.rootView = rootView;
    this.splashscreenImageviewLogo = splashscreenImageviewLogo;
    this.splashscreenProgressbarLoading = splashscreenProgressbarLoading;
    this.splashscreenTextviewDescription = splashscreenTextviewDescription;
    this.splashscreenTextviewHello = splashscreenTextviewHello;
    this.splashscreenTextviewVersion = splashscreenTextviewVersion;
    this.splashscreenTextviewWelcome = splashscreenTextviewWelcome;
    this.splashscreenViewDivider = splashscreenViewDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater returns the layout root, not the parent; attaching
    // is done separately just below.
    View root = inflater.inflate(R.layout.activity_splashscreen, parent, false);
    // When true, parent must be non-null, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with its ID kept in id.
    int id;
    missingId: {
      // The lookup order matches the field order, and it decides which ID the exception names when
      // several are missing.
      id = R.id.splashscreen_imageview_logo;
      ImageView splashscreenImageviewLogo = rootView.findViewById(id);
      if (splashscreenImageviewLogo == null) {
        break missingId;
      }

      id = R.id.splashscreen_progressbar_loading;
      ProgressBar splashscreenProgressbarLoading = rootView.findViewById(id);
      if (splashscreenProgressbarLoading == null) {
        break missingId;
      }

      id = R.id.splashscreen_textview_description;
      TextView splashscreenTextviewDescription = rootView.findViewById(id);
      if (splashscreenTextviewDescription == null) {
        break missingId;
      }

      id = R.id.splashscreen_textview_hello;
      TextView splashscreenTextviewHello = rootView.findViewById(id);
      if (splashscreenTextviewHello == null) {
        break missingId;
      }

      id = R.id.splashscreen_textview_version;
      TextView splashscreenTextviewVersion = rootView.findViewById(id);
      if (splashscreenTextviewVersion == null) {
        break missingId;
      }

      id = R.id.splashscreen_textview_welcome;
      TextView splashscreenTextviewWelcome = rootView.findViewById(id);
      if (splashscreenTextviewWelcome == null) {
        break missingId;
      }

      // This is the last check: when only the divider is absent, the six earlier lookups pass and
      // id ends as splashscreen_view_divider.
      id = R.id.splashscreen_view_divider;
      View splashscreenViewDivider = rootView.findViewById(id);
      if (splashscreenViewDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the root is another class; it is
      // reached only when no child is missing.
      return new ActivitySplashscreenBinding((ConstraintLayout) rootView, splashscreenImageviewLogo,
          splashscreenProgressbarLoading, splashscreenTextviewDescription,
          splashscreenTextviewHello, splashscreenTextviewVersion, splashscreenTextviewWelcome,
          splashscreenViewDivider);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
