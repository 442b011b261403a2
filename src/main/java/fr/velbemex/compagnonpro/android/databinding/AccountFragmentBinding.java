/*
 * Wraps the views of the account_fragment layout in one object so callers reach them through typed
 * final fields instead of repeated lookups. Either inflate overload produces the layout and hands
 * its root to bind, which finds each required child by ID in a fixed order and passes them all to
 * the private constructor. bind can also be called on a view tree inflated elsewhere. Any missing
 * child makes bind throw a NullPointerException naming that ID, so a binding never exists with a
 * null field.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.utils.animation.ImageFlipper;

public final class AccountFragmentBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountCardsTitle;

  @NonNull
  public final ImageView accountMenuListIconUser;

  @NonNull
  public final TextView accountMenuProfileBirthDate;

  @NonNull
  public final TextView accountMenuProfileName;

  @NonNull
  public final TextView accountMenuProfileStatutFid;

  @NonNull
  public final ImageView barcodeImg;

  @NonNull
  public final LinearLayout barcodeLayout;

  @NonNull
  public final LinearLayout blocCartes;

  @NonNull
  public final AppCompatCheckBox lightSwitch;

  @NonNull
  public final ImageView modifier;

  @NonNull
  public final RecyclerView moncompteRecyclerviewCartes;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final RelativeLayout progressBarContainer;

  /**
   * Typed as ImageFlipper, so the userIndicator element in the layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageFlipper userIndicator;

  private AccountFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountCardsTitle, @NonNull ImageView accountMenuListIconUser,
      @NonNull TextView accountMenuProfileBirthDate, @NonNull TextView accountMenuProfileName,
      @NonNull TextView accountMenuProfileStatutFid, @NonNull ImageView barcodeImg,
      @NonNull LinearLayout barcodeLayout, @NonNull LinearLayout blocCartes,
      @NonNull AppCompatCheckBox lightSwitch, @NonNull ImageView modifier,
      @NonNull RecyclerView moncompteRecyclerviewCartes, @NonNull LinearLayout profileLayout,
      @NonNull RelativeLayout progressBarContainer, @NonNull ImageFlipper userIndicator) {
    this.rootView = rootView;
    this.accountCardsTitle = accountCardsTitle;
    this.accountMenuListIconUser = accountMenuListIconUser;
    this.accountMenuProfileBirthDate = accountMenuProfileBirthDate;
    this.accountMenuProfileName = accountMenuProfileName;
    this.accountMenuProfileStatutFid = accountMenuProfileStatutFid;
    this.barcodeImg = barcodeImg;
    this.barcodeLayout = barcodeLayout;
    this.blocCartes = blocCartes;
    this.lightSwitch = lightSwitch;
    this.modifier = modifier;
    this.moncompteRecyclerviewCartes = moncompteRecyclerviewCartes;
    this.profileLayout = profileLayout;
    this.progressBarContainer = progressBarContainer;
    this.userIndicator = userIndicator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout parameters from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent is passed only so the root
    // gets layout parameters from it, and attaching is done below by hand, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.account_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.accountCardsTitle;
      TextView accountCardsTitle = rootView.findViewById(id);
      if (accountCardsTitle == null) {
        break missingId;
      }

      id = R.id.accountMenuListIconUser;
      ImageView accountMenuListIconUser = rootView.findViewById(id);
      if (accountMenuListIconUser == null) {
        break missingId;
      }

      id = R.id.accountMenuProfileBirthDate;
      TextView accountMenuProfileBirthDate = rootView.findViewById(id);
      if (accountMenuProfileBirthDate == null) {
        break missingId;
      }

      id = R.id.accountMenuProfileName;
      TextView accountMenuProfileName = rootView.findViewById(id);
      if (accountMenuProfileName == null) {
        break missingId;
      }

      id = R.id.accountMenuProfileStatutFid;
      TextView accountMenuProfileStatutFid = rootView.findViewById(id);
      if (accountMenuProfileStatutFid == null) {
        break missingId;
      }

      id = R.id.barcodeImg;
      ImageView barcodeImg = rootView.findViewById(id);
      if (barcodeImg == null) {
        break missingId;
      }

      id = R.id.barcodeLayout;
      LinearLayout barcodeLayout = rootView.findViewById(id);
      if (barcodeLayout == null) {
        break missingId;
      }

      id = R.id.blocCartes;
      LinearLayout blocCartes = rootView.findViewById(id);
      if (blocCartes == null) {
        break missingId;
      }

      id = R.id.lightSwitch;
      AppCompatCheckBox lightSwitch = rootView.findViewById(id);
      if (lightSwitch == null) {
        break missingId;
      }

      id = R.id.modifier;
      ImageView modifier = rootView.findViewById(id);
      if (modifier == null) {
        break missingId;
      }

      // The lookup uses the layout ID moncompte_recyclerview_cartes, not the camel-case field
      // name, so renaming the field alone changes nothing here.
      id = R.id.moncompte_recyclerview_cartes;
      RecyclerView moncompteRecyclerviewCartes = rootView.findViewById(id);
      if (moncompteRecyclerviewCartes == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      LinearLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.progressBarContainer;
      RelativeLayout progressBarContainer = rootView.findViewById(id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.userIndicator;
      ImageFlipper userIndicator = rootView.findViewById(id);
      if (userIndicator == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all fourteen lookups succeed, so a root of
      // another class fails with ClassCastException rather than the missing-view message.
      return new AccountFragmentBinding((LinearLayout) rootView, accountCardsTitle,
          accountMenuListIconUser, accountMenuProfileBirthDate, accountMenuProfileName,
          accountMenuProfileStatutFid, barcodeImg, barcodeLayout, blocCartes, lightSwitch, modifier,
          moncompteRecyclerviewCartes, profileLayout, progressBarContainer, userIndicator);
    }
    // id still holds the ID that failed. For example, if only barcodeImg is absent, the five
    // lookups before it pass, id is R.id.barcodeImg, and getResourceName returns the full name
    // ending in id/barcodeImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
