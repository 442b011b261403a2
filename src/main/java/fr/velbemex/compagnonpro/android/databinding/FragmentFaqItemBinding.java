/*
 * Wraps the fragment_faq_item layout, whose whole tree is a single TextView. bind does no lookup:
 * it checks the given view for null and uses that same view as both the root and faqTextview. The
 * inflate methods build the tree and delegate to bind as usual.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

/**
 * Both fields refer to one object, so a change made through faqTextview is a change to getRoot as
 * well.
 */
public final class FragmentFaqItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView faqTextview;

  private FragmentFaqItemBinding(@NonNull TextView rootView, @NonNull TextView faqTextview) {
    this.rootView = rootView;
    this.faqTextview = faqTextview;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the TextView itself rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqItemBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly here, since no findViewById call would otherwise fail first; the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Binding a view that is not a TextView throws ClassCastException at this cast, before any
    // object is built.
    TextView faqTextview = (TextView) rootView;

    return new FragmentFaqItemBinding((TextView) rootView, faqTextview);
  }
}
