/*
 * Holds the label_separator layout, whose root is a single TextView with no children to look up,
 * so bind only checks the root and casts it.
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

public final class LabelSeparatorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LabelSeparatorBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the TextView itself. If attachToParent is true,
    // the view is added to the parent afterwards, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.label_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelSeparatorBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null is caught here with a named exception
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LabelSeparatorBinding((TextView) rootView);
  }
}
