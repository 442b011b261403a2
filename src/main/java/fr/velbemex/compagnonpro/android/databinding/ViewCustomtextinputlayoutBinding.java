/*
 * Wraps the text-input layout resource in one object holding its FrameLayout root, a
 * TextInputEditText and a TextInputLayout. Both inflate overloads build the view tree and pass it
 * to bind, so every instance comes from a lookup in which both children were found.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.velbemex.compagnonpro.android.R;

public final class ViewCustomtextinputlayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText customTextinputedittext;

  @NonNull
  public final TextInputLayout customTextinputlayout;

  /**
   * Private, so instances only come from bind, which has already checked that both children are
   * non-null.
   */
  private ViewCustomtextinputlayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText customTextinputedittext,
      @NonNull TextInputLayout customTextinputlayout) {
    this.rootView = rootView;
    this.customTextinputedittext = customTextinputedittext;
    this.customTextinputlayout = customTextinputlayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomtextinputlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent; parent only supplies layout parameters. When attachToParent is true the root is added
   * by hand, which needs a non-null parent.
   */
  @NonNull
  public static ViewCustomtextinputlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_customtextinputlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomtextinputlayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if only the text input layout is absent, the message names custom_textinputlayout.
    missingId: {
      id = R.id.custom_textinputedittext;
      TextInputEditText customTextinputedittext = rootView.findViewById(id);
      if (customTextinputedittext == null) {
        break missingId;
      }

      id = R.id.custom_textinputlayout;
      TextInputLayout customTextinputlayout = rootView.findViewById(id);
      if (customTextinputlayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a FrameLayout.
      return new ViewCustomtextinputlayoutBinding((FrameLayout) rootView, customTextinputedittext,
          customTextinputlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
