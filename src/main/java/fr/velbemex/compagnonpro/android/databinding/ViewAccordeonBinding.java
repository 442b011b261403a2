/*
 * Binds the view_accordeon layout to typed fields for two image views, two text views, a
 * FrameLayout and a nested ConstraintLayout. inflate creates the tree and passes its root to bind.
 * bind resolves the six ids in declaration order, stops at the first absent one and throws with
 * its resource name, and otherwise builds the binding through the private constructor. Each field
 * name is its id with the underscores removed and each following word capitalised; for example,
 * accordeonview_layout_titre becomes accordeonviewLayoutTitre.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fr.velbemex.compagnonpro.android.R;

public final class ViewAccordeonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView accordeonviewImageviewChevron;

  @NonNull
  public final ImageView accordeonviewImageviewIcon;

  @NonNull
  public final FrameLayout accordeonviewLayoutMessage;

  /**
   * Has the same class as the root but is reached by its own id through bind, not through getRoot.
   */
  @NonNull
  public final ConstraintLayout accordeonviewLayoutTitre;

  @NonNull
  public final TextView accordeonviewTextviewMessage;

  @NonNull
  public final TextView accordeonviewTextviewTitle;

  private ViewAccordeonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accordeonviewImageviewChevron, @NonNull ImageView accordeonviewImageviewIcon,
      @NonNull FrameLayout accordeonviewLayoutMessage, @NonNull ConstraintLayout accordeonviewLayoutTitre,
      @NonNull TextView accordeonviewTextviewMessage, @NonNull TextView accordeonviewTextviewTitle) {
    this.rootView = rootView;
    this.accordeonviewImageviewChevron = accordeonviewImageviewChevron;
    this.accordeonviewImageviewIcon = accordeonviewImageviewIcon;
    this.accordeonviewLayoutMessage = accordeonviewLayoutMessage;
    this.accordeonviewLayoutTitre = accordeonviewLayoutTitre;
    this.accordeonviewTextviewMessage = accordeonviewTextviewMessage;
    this.accordeonviewTextviewTitle = accordeonviewTextviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccordeonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccordeonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root layout params that suit that parent,
    // while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.view_accordeon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccordeonBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Ids are checked in this fixed order; if both the chevron and the title text view are
      // missing, the message names only the chevron.
      id = R.id.accordeonview_imageview_chevron;
      ImageView accordeonviewImageviewChevron = rootView.findViewById(id);
      if (accordeonviewImageviewChevron == null) {
        break missingId;
      }

      id = R.id.accordeonview_imageview_icon;
      ImageView accordeonviewImageviewIcon = rootView.findViewById(id);
      if (accordeonviewImageviewIcon == null) {
        break missingId;
      }

      id = R.id.accordeonview_layout_message;
      FrameLayout accordeonviewLayoutMessage = rootView.findViewById(id);
      if (accordeonviewLayoutMessage == null) {
        break missingId;
      }

      id = R.id.accordeonview_layout_titre;
      ConstraintLayout accordeonviewLayoutTitre = rootView.findViewById(id);
      if (accordeonviewLayoutTitre == null) {
        break missingId;
      }

      id = R.id.accordeonview_textview_message;
      TextView accordeonviewTextviewMessage = rootView.findViewById(id);
      if (accordeonviewTextviewMessage == null) {
        break missingId;
      }

      id = R.id.accordeonview_textview_title;
      TextView accordeonviewTextviewTitle = rootView.findViewById(id);
      if (accordeonviewTextviewTitle == null) {
        break missingId;
      }

      // The root cast succeeds only if bind was given the layout's ConstraintLayout root, not a
      // parent that contains it.
      return new ViewAccordeonBinding((ConstraintLayout) rootView, accordeonviewImageviewChevron,
          accordeonviewImageviewIcon, accordeonviewLayoutMessage, accordeonviewLayoutTitre,
          accordeonviewTextviewMessage, accordeonviewTextviewTitle);
    }
    // getResourceName turns the int id back into a readable name; if the id is unknown to these
    // resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
