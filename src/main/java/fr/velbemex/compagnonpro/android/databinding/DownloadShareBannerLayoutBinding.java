/*
 * Binds download_share_banner_layout, finding the nombre_justificatifs TextView and the partager
 * and telecharger ImageViews under a root LinearLayout. Either inflate overload inflates the
 * layout and hands the root to bind. bind returns a binding holding all three views, or throws if
 * one is missing.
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

import fr.velbemex.compagnonpro.android.R;

public final class DownloadShareBannerLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nombreJustificatifs;

  @NonNull
  public final ImageView partager;

  @NonNull
  public final ImageView telecharger;

  private DownloadShareBannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nombreJustificatifs, @NonNull ImageView partager,
      @NonNull ImageView telecharger) {
    this.rootView = rootView;
    this.nombreJustificatifs = nombreJustificatifs;
    this.partager = partager;
    this.telecharger = telecharger;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DownloadShareBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadShareBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters from that
    // parent; the attach, if requested, is the addView call below.
    View root = inflater.inflate(R.layout.download_share_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadShareBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is saved in id before its lookup so that, after a break, the message can name it;
      // for example, if partager is missing, telecharger is never looked up.
      id = R.id.nombre_justificatifs;
      TextView nombreJustificatifs = (TextView) rootView.findViewById(id);
      if (nombreJustificatifs == null) {
        break missingId;
      }

      id = R.id.partager;
      ImageView partager = (ImageView) rootView.findViewById(id);
      if (partager == null) {
        break missingId;
      }

      id = R.id.telecharger;
      ImageView telecharger = (ImageView) rootView.findViewById(id);
      if (telecharger == null) {
        break missingId;
      }

      // All three lookups succeeded; the root cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new DownloadShareBannerLayoutBinding((LinearLayout) rootView, nombreJustificatifs,
          partager, telecharger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
