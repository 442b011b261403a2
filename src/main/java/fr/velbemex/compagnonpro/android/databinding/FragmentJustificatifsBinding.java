/*
 * Binds an inflated fragment_justificatifs layout, rooted in a ConstraintLayout, to four required
 * children: a DownloadShareBannerView, a CustomRecyclerView, a SwipeRefreshLayout and a TextView.
 * Either inflate overload builds the tree and passes it to bind. bind resolves the children by id
 * in that order and throws a NullPointerException naming the first absent one. Only when all four
 * are found does the private constructor run, and getRoot then returns the root given to bind.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;
import fr.velbemex.compagnonpro.android.ui.components.DownloadShareBannerView;

public final class FragmentJustificatifsBinding implements ViewBinding {
  /**
   * Kept as ConstraintLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DownloadShareBannerView justificatifsDownloadsharebannerview;

  @NonNull
  public final CustomRecyclerView justificatifsRecyclerview;

  @NonNull
  public final SwipeRefreshLayout justificatifsSwiperefreshlayout;

  @NonNull
  public final TextView justificatifsTextviewInfos;

  private FragmentJustificatifsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DownloadShareBannerView justificatifsDownloadsharebannerview,
      @NonNull CustomRecyclerView justificatifsRecyclerview,
      @NonNull SwipeRefreshLayout justificatifsSwiperefreshlayout,
      @NonNull TextView justificatifsTextviewInfos) {
    this.rootView = rootView;
    this.justificatifsDownloadsharebannerview = justificatifsDownloadsharebannerview;
    this.justificatifsRecyclerview = justificatifsRecyclerview;
    this.justificatifsSwiperefreshlayout = justificatifsSwiperefreshlayout;
    this.justificatifsTextviewInfos = justificatifsTextviewInfos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No container is given, so the caller attaches getRoot itself.
   */
  @NonNull
  public static FragmentJustificatifsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJustificatifsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which is what bind expects; if
    // attaching is wanted, it happens on the next line.
    View root = inflater.inflate(R.layout.fragment_justificatifs, parent, false);
    // A true value with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJustificatifsBinding bind(@NonNull View rootView) {
    // Looks up each required view; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.justificatifs_downloadsharebannerview;
      DownloadShareBannerView justificatifsDownloadsharebannerview = rootView.findViewById(id);
      if (justificatifsDownloadsharebannerview == null) {
        break missingId;
      }

      id = R.id.justificatifs_recyclerview;
      CustomRecyclerView justificatifsRecyclerview = rootView.findViewById(id);
      if (justificatifsRecyclerview == null) {
        break missingId;
      }

      // Found from the root wherever it sits in the tree, so the recycler view above may or may
      // not be nested inside it; bind does not check their nesting.
      id = R.id.justificatifs_swiperefreshlayout;
      SwipeRefreshLayout justificatifsSwiperefreshlayout = rootView.findViewById(id);
      if (justificatifsSwiperefreshlayout == null) {
        break missingId;
      }

      id = R.id.justificatifs_textview_infos;
      TextView justificatifsTextviewInfos = rootView.findViewById(id);
      if (justificatifsTextviewInfos == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentJustificatifsBinding((ConstraintLayout) rootView,
          justificatifsDownloadsharebannerview, justificatifsRecyclerview,
          justificatifsSwiperefreshlayout, justificatifsTextviewInfos);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
