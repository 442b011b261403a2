/*
 * Wraps the bottomsheet_cgu layout so callers reach its checkbox, two text views and button
 * through typed final fields instead of repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind, which resolves every child by id once and throws if one is absent.
 * getRoot then returns the LinearLayout root.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import fr.velbemex.compagnonpro.android.R;

public final class BottomsheetCguBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cguCheckbox;

  @NonNull
  public final TextView cguMessage;

  @NonNull
  public final TextView cguTitle;

  @NonNull
  public final MaterialButton cguValider;

  private BottomsheetCguBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cguCheckbox, @NonNull TextView cguMessage,
      @NonNull TextView cguTitle, @NonNull MaterialButton cguValider) {
    this.rootView = rootView;
    this.cguCheckbox = cguCheckbox;
    this.cguMessage = cguMessage;
    this.cguTitle = cguTitle;
    this.cguValider = cguValider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetCguBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetCguBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs for its cast; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.bottomsheet_cgu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetCguBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still names the view that failed;
      // for example, with cgu_checkbox and cgu_message found but cgu_title absent, the exception
      // names cgu_title.
      id = R.id.cgu_checkbox;
      AppCompatCheckBox cguCheckbox = rootView.findViewById(id);
      if (cguCheckbox == null) {
        break missingId;
      }

      id = R.id.cgu_message;
      TextView cguMessage = rootView.findViewById(id);
      if (cguMessage == null) {
        break missingId;
      }

      id = R.id.cgu_title;
      TextView cguTitle = rootView.findViewById(id);
      if (cguTitle == null) {
        break missingId;
      }

      id = R.id.cgu_valider;
      MaterialButton cguValider = rootView.findViewById(id);
      if (cguValider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException here,
      // after all four children were found.
      return new BottomsheetCguBinding((LinearLayout) rootView, cguCheckbox, cguMessage, cguTitle,
          cguValider);
    }
    // getResourceName gives the package:type/entry name, so the message identifies the id instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
