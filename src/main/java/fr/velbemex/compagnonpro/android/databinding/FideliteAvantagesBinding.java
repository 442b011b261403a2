/*
 * Binds fidelite_avantages, whose root is a ScrollView rather than a LinearLayout, so
 * getRootLayout returns ScrollView. bind looks up six AvantageView children, avantages1 to
 * avantages6, and keeps them in public final fields. The inflate overloads inflate the layout and
 * call bind. A binding is returned only when all six are found.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.AvantageView;

public final class FideliteAvantagesBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AvantageView avantages1;

  @NonNull
  public final AvantageView avantages2;

  @NonNull
  public final AvantageView avantages3;

  @NonNull
  public final AvantageView avantages4;

  @NonNull
  public final AvantageView avantages5;

  @NonNull
  public final AvantageView avantages6;

  /**
   * Private constructor; bind passes it the six views only after each was found, so none is null.
   */
  private FideliteAvantagesBinding(@NonNull ScrollView rootView, @NonNull AvantageView avantages1,
      @NonNull AvantageView avantages2, @NonNull AvantageView avantages3,
      @NonNull AvantageView avantages4, @NonNull AvantageView avantages5,
      @NonNull AvantageView avantages6) {
    this.rootView = rootView;
    this.avantages1 = avantages1;
    this.avantages2 = avantages2;
    this.avantages3 = avantages3;
    this.avantages4 = avantages4;
    this.avantages5 = avantages5;
    this.avantages6 = avantages6;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FideliteAvantagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FideliteAvantagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters during inflation. Attaching is the addView below, done
    // only when attachToParent is true, and a non-null parent is required then.
    View root = inflater.inflate(R.layout.fidelite_avantages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FideliteAvantagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run from avantages1 to avantages6 and stop at the first null. For example,
      // if avantages4 is missing, id is R.id.avantages4 at the break, and avantages5 and
      // avantages6 are never searched.
      id = R.id.avantages1;
      AvantageView avantages1 = (AvantageView) rootView.findViewById(id);
      if (avantages1 == null) {
        break missingId;
      }

      id = R.id.avantages2;
      AvantageView avantages2 = (AvantageView) rootView.findViewById(id);
      if (avantages2 == null) {
        break missingId;
      }

      id = R.id.avantages3;
      AvantageView avantages3 = (AvantageView) rootView.findViewById(id);
      if (avantages3 == null) {
        break missingId;
      }

      id = R.id.avantages4;
      AvantageView avantages4 = (AvantageView) rootView.findViewById(id);
      if (avantages4 == null) {
        break missingId;
      }

      id = R.id.avantages5;
      AvantageView avantages5 = (AvantageView) rootView.findViewById(id);
      if (avantages5 == null) {
        break missingId;
      }

      id = R.id.avantages6;
      AvantageView avantages6 = (AvantageView) rootView.findViewById(id);
      if (avantages6 == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a layout whose root is another type throws
      // ClassCastException here.
      return new FideliteAvantagesBinding((ScrollView) rootView, avantages1, avantages2, avantages3,
          avantages4, avantages5, avantages6);
    }
    // id holds the id of the missing view, which getResourceName converts to a name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
