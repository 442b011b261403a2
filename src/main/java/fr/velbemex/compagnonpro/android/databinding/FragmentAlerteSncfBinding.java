/*
 * Provides typed references to the views of its layout: three AppCompatImageButtons, an ImageView
 * and a TextView inside a ScrollView root. inflate creates the layout, can add it to a parent, and
 * hands it to bind. bind searches for each child by id in declaration order. It returns a binding
 * only when all five are present; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import fr.velbemex.compagnonpro.android.R;

public final class FragmentAlerteSncfBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton alerteSncfButtonAppel;

  @NonNull
  public final AppCompatImageButton alerteSncfButtonPlaystore;

  @NonNull
  public final AppCompatImageButton alerteSncfButtonSms;

  @NonNull
  public final ImageView alerteSncfImageView;

  @NonNull
  public final TextView alerteSncfTextViewTexte;

  /**
   * Only bind calls this, and only after checking each argument, which keeps every public field
   * non-null.
   */
  private FragmentAlerteSncfBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton alerteSncfButtonAppel,
      @NonNull AppCompatImageButton alerteSncfButtonPlaystore,
      @NonNull AppCompatImageButton alerteSncfButtonSms, @NonNull ImageView alerteSncfImageView,
      @NonNull TextView alerteSncfTextViewTexte) {
    this.rootView = rootView;
    this.alerteSncfButtonAppel = alerteSncfButtonAppel;
    this.alerteSncfButtonPlaystore = alerteSncfButtonPlaystore;
    this.alerteSncfButtonSms = alerteSncfButtonSms;
    this.alerteSncfImageView = alerteSncfImageView;
    this.alerteSncfTextViewTexte = alerteSncfTextViewTexte;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlerteSncfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlerteSncfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to compute layout params. Getting root back rather than
    // parent depends on attachToRoot being false.
    View root = inflater.inflate(R.layout.fragment_alerte_sncf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlerteSncfBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns five null checks into one shared failure path: a break skips the
    // constructor call and lands on the exception below.
    missingId: {
      id = R.id.alerteSncf_button_appel;
      // The assignment casts the found view to AppCompatImageButton, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      AppCompatImageButton alerteSncfButtonAppel = rootView.findViewById(id);
      if (alerteSncfButtonAppel == null) {
        break missingId;
      }

      id = R.id.alerteSncf_button_playstore;
      AppCompatImageButton alerteSncfButtonPlaystore = rootView.findViewById(id);
      if (alerteSncfButtonPlaystore == null) {
        break missingId;
      }

      id = R.id.alerteSncf_button_sms;
      AppCompatImageButton alerteSncfButtonSms = rootView.findViewById(id);
      if (alerteSncfButtonSms == null) {
        break missingId;
      }

      id = R.id.alerteSncf_imageView;
      ImageView alerteSncfImageView = rootView.findViewById(id);
      if (alerteSncfImageView == null) {
        break missingId;
      }

      id = R.id.alerteSncf_textView_texte;
      TextView alerteSncfTextViewTexte = rootView.findViewById(id);
      if (alerteSncfTextViewTexte == null) {
        break missingId;
      }

      return new FragmentAlerteSncfBinding((ScrollView) rootView, alerteSncfButtonAppel,
          alerteSncfButtonPlaystore, alerteSncfButtonSms, alerteSncfImageView,
          alerteSncfTextViewTexte);
    }
    // For example, if only the image view is missing, id is the image view's id and the message
    // ends with its full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
