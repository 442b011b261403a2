/*
 * Wraps the fragment_recyclerview layout, whose only view is a CustomRecyclerView that is also its
 * root, so bind looks up no children.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView;

public final class FragmentRecyclerviewBinding {
  @NonNull
  private final CustomRecyclerView rootView;

  @NonNull
  public final CustomRecyclerView recyclerview;

  private FragmentRecyclerviewBinding(@NonNull CustomRecyclerView rootView,
      @NonNull CustomRecyclerView recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public CustomRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path, so a null root is reported here by
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The recyclerview field and the root field both end up holding this same object. The cast
    // throws ClassCastException if the layout's root is any other view class.
    CustomRecyclerView recyclerview = (CustomRecyclerView) rootView;

    return new FragmentRecyclerviewBinding((CustomRecyclerView) rootView, recyclerview);
  }
}
