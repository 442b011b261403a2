/*
 * Binds the crise_message_fragment layout: bind looks up four child views under the root
 * LinearLayout and stores them in public final fields, and the inflate overloads inflate the
 * layout and then call bind. A missing child makes bind throw instead of returning a partial
 * object, so every field is non-null once an instance exists.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;

public final class CriseMessageFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout crisisContainerLayout;

  @NonNull
  public final TextView crisisDescription;

  @NonNull
  public final TextView crisisPhoneLink;

  @NonNull
  public final TextView crisisSubTitle;

  /**
   * Private, so instances come only from bind, which checks every argument beforehand.
   */
  private CriseMessageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout crisisContainerLayout, @NonNull TextView crisisDescription,
      @NonNull TextView crisisPhoneLink, @NonNull TextView crisisSubTitle) {
    this.rootView = rootView;
    this.crisisContainerLayout = crisisContainerLayout;
    this.crisisDescription = crisisDescription;
    this.crisisPhoneLink = crisisPhoneLink;
    this.crisisSubTitle = crisisSubTitle;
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
  public static CriseMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CriseMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.crise_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CriseMessageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and the first null result breaks out of
    // the block with id still pointing at that missing view. For example, if crisis_description is
    // absent, id ends as R.id.crisis_description and the later lookups never run.
    missingId: {
      id = R.id.crisis_container_layout;
      LinearLayout crisisContainerLayout = (LinearLayout) rootView.findViewById(id);
      if (crisisContainerLayout == null) {
        break missingId;
      }

      id = R.id.crisis_description;
      TextView crisisDescription = (TextView) rootView.findViewById(id);
      if (crisisDescription == null) {
        break missingId;
      }

      id = R.id.crisis_phone_link;
      TextView crisisPhoneLink = (TextView) rootView.findViewById(id);
      if (crisisPhoneLink == null) {
        break missingId;
      }

      id = R.id.crisis_subTitle;
      TextView crisisSubTitle = (TextView) rootView.findViewById(id);
      if (crisisSubTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root itself is cast, so a
      // non-LinearLayout root throws ClassCastException.
      return new CriseMessageFragmentBinding((LinearLayout) rootView, crisisContainerLayout,
          crisisDescription, crisisPhoneLink, crisisSubTitle);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
