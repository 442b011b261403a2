/*
 * Binds the fragment_billet layout to typed references, so callers reach its twenty-six named
 * views without repeated lookups. Either inflate overload turns the layout into a view tree and
 * hands the root to bind. bind looks up every view by id in a fixed order and passes them, with
 * the root cast to ScrollView, to the private constructor. The resulting object holds final
 * references set once at construction, so it stays tied to that one view tree. A missing view
 * stops binding at the first gap and throws NullPointerException naming that id, and no partial
 * binding is ever returned.
 */
package fr.velbemex.compagnonpro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.google.android.flexbox.FlexboxLayout;

import fr.velbemex.compagnonpro.android.R;
import fr.velbemex.compagnonpro.android.ui.components.CardInfoView;
import fr.velbemex.compagnonpro.android.ui.components.EtiquetteView;
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteForfaitDetailView;
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteLiberteDetailView;
import fr.velbemex.compagnonpro.android.ui.components.cards.CarteMaxDetailView;
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.CarteFideliteView;
import fr.velbemex.compagnonpro.android.ui.components.cards.impl.FidelityCardView;

public final class FragmentBilletBinding {
  /**
   * Root of the inflated tree; it is private, so callers reach it only through getRoot, which
   * returns it with its concrete ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is final and refers to the view found under the matching billet_ id in
   * this tree, so callers read them directly instead of calling findViewById again.
   */
  @NonNull
  public final CardInfoView billetCardinfoviewEmbarquement;

  @NonNull
  public final CarteFideliteView billetCartefideliteview;

  @NonNull
  public final CarteForfaitDetailView billetCarteforfaitdetailview;

  @NonNull
  public final CarteLiberteDetailView billetCartelibertedetailview;

  @NonNull
  public final CarteMaxDetailView billetCartemaxdetailview;

  @NonNull
  public final EtiquetteView billetEtiquetteviewAccesexpress;

  @NonNull
  public final EtiquetteView billetEtiquetteviewBoissonpresse;

  @NonNull
  public final EtiquetteView billetEtiquetteviewEspacebusinesspremiere;

  @NonNull
  public final EtiquetteView billetEtiquetteviewSalon;

  @NonNull
  public final EtiquetteView billetEtiquetteviewServicesdedies;

  @NonNull
  public final FidelityCardView billetFidelitycardview;

  /**
   * A ConstraintLayout Group; a visibility change on it applies to the views it references, so
   * callers can show or hide that whole set with one call.
   */
  @NonNull
  public final Group billetGroupFid;

  @NonNull
  public final ImageView billetImageviewQrcode;

  @NonNull
  public final LinearLayout billetLayoutCartefidelite;

  @NonNull
  public final FlexboxLayout billetLayoutEtiquette;

  @NonNull
  public final TextView billetTextviewAide;

  @NonNull
  public final TextView billetTextviewAutresabonnements;

  @NonNull
  public final TextView billetTextviewDematerialisercompte;

  @NonNull
  public final TextView billetTextviewFiddescription;

  @NonNull
  public final TextView billetTextviewMessageqrcode;

  @NonNull
  public final TextView billetTextviewPassager;

  @NonNull
  public final TextView billetTextviewPlacement;

  @NonNull
  public final TextView billetTextviewQrcodeerror;

  @NonNull
  public final TextView billetTextviewSegmentdatearrivee;

  @NonNull
  public final TextView billetTextviewSegmentdatedepart;

  @NonNull
  public final TextView billetTextviewSegmenttrajet;

  private FragmentBilletBinding(@NonNull ScrollView rootView,
      @NonNull CardInfoView billetCardinfoviewEmbarquement,
      @NonNull CarteFideliteView billetCartefideliteview,
      @NonNull CarteForfaitDetailView billetCarteforfaitdetailview,
      @NonNull CarteLiberteDetailView billetCartelibertedetailview,
      @NonNull CarteMaxDetailView billetCartemaxdetailview,
      @NonNull EtiquetteView billetEtiquetteviewAccesexpress,
      @NonNull EtiquetteView billetEtiquetteviewBoissonpresse,
      @NonNull EtiquetteView billetEtiquetteviewEspacebusinesspremiere,
      @NonNull EtiquetteView billetEtiquetteviewSalon,
      @NonNull EtiquetteView billetEtiquetteviewServicesdedies,
      @NonNull FidelityCardView billetFidelitycardview, @NonNull Group billetGroupFid,
      @NonNull ImageView billetImageviewQrcode, @NonNull LinearLayout billetLayoutCartefidelite,
      @NonNull FlexboxLayout billetLayoutEtiquette, @NonNull TextView billetTextviewAide,
      @NonNull TextView billetTextviewAutresabonnements,
      @NonNull TextView billetTextviewDematerialisercompte,
      @NonNull TextView billetTextviewFiddescription,
      @NonNull TextView billetTextviewMessageqrcode, @NonNull TextView billetTextviewPassager,
      @NonNull TextView billetTextviewPlacement, @NonNull TextView billetTextviewQrcodeerror,
      @NonNull TextView billetTextviewSegmentdatearrivee,
      @NonNull TextView billetTextviewSegmentdatedepart,
      @NonNull TextView billetTextviewSegmenttrajet) {
    this.rootView = rootView;
    this.billetCardinfoviewEmbarquement = billetCardinfoviewEmbarquement;
    this.billetCartefideliteview = billetCartefideliteview;
    this.billetCarteforfaitdetailview = billetCarteforfaitdetailview;
    this.billetCartelibertedetailview = billetCartelibertedetailview;
    this.billetCartemaxdetailview = billetCartemaxdetailview;
    this.billetEtiquetteviewAccesexpress = billetEtiquetteviewAccesexpress;
    this.billetEtiquetteviewBoissonpresse = billetEtiquetteviewBoissonpresse;
    this.billetEtiquetteviewEspacebusinesspremiere = billetEtiquetteviewEspacebusinesspremiere;
    this.billetEtiquetteviewSalon = billetEtiquetteviewSalon;
    this.billetEtiquetteviewServicesdedies = billetEtiquetteviewServicesdedies;
    this.billetFidelitycardview = billetFidelitycardview;
    this.billetGroupFid = billetGroupFid;
    this.billetImageviewQrcode = billetImageviewQrcode;
    this.billetLayoutCartefidelite = billetLayoutCartefidelite;
    this.billetLayoutEtiquette = billetLayoutEtiquette;
    this.billetTextviewAide = billetTextviewAide;
    this.billetTextviewAutresabonnements = billetTextviewAutresabonnements;
    this.billetTextviewDematerialisercompte = billetTextviewDematerialisercompte;
    this.billetTextviewFiddescription = billetTextviewFiddescription;
    this.billetTextviewMessageqrcode = billetTextviewMessageqrcode;
    this.billetTextviewPassager = billetTextviewPassager;
    this.billetTextviewPlacement = billetTextviewPlacement;
    this.billetTextviewQrcodeerror = billetTextviewQrcodeerror;
    this.billetTextviewSegmentdatearrivee = billetTextviewSegmentdatearrivee;
    this.billetTextviewSegmentdatedepart = billetTextviewSegmentdatedepart;
    this.billetTextviewSegmenttrajet = billetTextviewSegmenttrajet;
  }

  /**
   * Returns the same root instance that was passed to bind, already typed as ScrollView, so
   * callers need no cast.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); with no parent the inflater builds no
   * LayoutParams for the root, so its layout_ attributes have no effect until it is placed in a
   * container.
   */
  @NonNull
  public static FragmentBilletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and adds the root to parent by hand only when
   * attachToParent is set; a non-null parent still lets the inflater build LayoutParams for the
   * root. Passing attachToParent true with a null parent fails at parent.addView with
   * NullPointerException.
   */
  @NonNull
  public static FragmentBilletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than parent, which bind relies
    // on because it casts its argument to ScrollView.
    View root = inflater.inflate(R.layout.fragment_billet, parent, false);
    if (attachToParent) {
      // The root is added before binding, so if bind then throws, it stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ScrollView root, because lookups search it and its descendants
   * and the final cast throws ClassCastException for any other type. Each findViewById result is
   * also cast to its local's type, so a view with the right id but a different class throws
   * ClassCastException at that line.
   */
  @NonNull
  public static FragmentBilletBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // id is overwritten before every lookup so that after a break it still holds the id that
      // failed. For example, if only billet_group_fid is absent, the first eleven lookups succeed,
      // the twelfth breaks, and id is R.id.billet_group_fid.
      id = R.id.billet_cardinfoview_embarquement;
      CardInfoView billetCardinfoviewEmbarquement = rootView.findViewById(id);
      if (billetCardinfoviewEmbarquement == null) {
        break missingId;
      }

      id = R.id.billet_cartefideliteview;
      CarteFideliteView billetCartefideliteview = rootView.findViewById(id);
      if (billetCartefideliteview == null) {
        break missingId;
      }

      id = R.id.billet_carteforfaitdetailview;
      CarteForfaitDetailView billetCarteforfaitdetailview = rootView.findViewById(id);
      if (billetCarteforfaitdetailview == null) {
        break missingId;
      }

      id = R.id.billet_cartelibertedetailview;
      CarteLiberteDetailView billetCartelibertedetailview = rootView.findViewById(id);
      if (billetCartelibertedetailview == null) {
        break missingId;
      }

      id = R.id.billet_cartemaxdetailview;
      CarteMaxDetailView billetCartemaxdetailview = rootView.findViewById(id);
      if (billetCartemaxdetailview == null) {
        break missingId;
      }

      id = R.id.billet_etiquetteview_accesexpress;
      EtiquetteView billetEtiquetteviewAccesexpress = rootView.findViewById(id);
      if (billetEtiquetteviewAccesexpress == null) {
        break missingId;
      }

      id = R.id.billet_etiquetteview_boissonpresse;
      EtiquetteView billetEtiquetteviewBoissonpresse = rootView.findViewById(id);
      if (billetEtiquetteviewBoissonpresse == null) {
        break missingId;
      }

      id = R.id.billet_etiquetteview_espacebusinesspremiere;
      EtiquetteView billetEtiquetteviewEspacebusinesspremiere = rootView.findViewById(id);
      if (billetEtiquetteviewEspacebusinesspremiere == null) {
        break missingId;
      }

      id = R.id.billet_etiquetteview_salon;
      EtiquetteView billetEtiquetteviewSalon = rootView.findViewById(id);
      if (billetEtiquetteviewSalon == null) {
        break missingId;
      }

      id = R.id.billet_etiquetteview_servicesdedies;
      EtiquetteView billetEtiquetteviewServicesdedies = rootView.findViewById(id);
      if (billetEtiquetteviewServicesdedies == null) {
        break missingId;
      }

      id = R.id.billet_fidelitycardview;
      FidelityCardView billetFidelitycardview = rootView.findViewById(id);
      if (billetFidelitycardview == null) {
        break missingId;
      }

      id = R.id.billet_group_fid;
      Group billetGroupFid = rootView.findViewById(id);
      if (billetGroupFid == null) {
        break missingId;
      }

      id = R.id.billet_imageview_qrcode;
      ImageView billetImageviewQrcode = rootView.findViewById(id);
      if (billetImageviewQrcode == null) {
        break missingId;
      }

      id = R.id.billet_layout_cartefidelite;
      LinearLayout billetLayoutCartefidelite = rootView.findViewById(id);
      if (billetLayoutCartefidelite == null) {
        break missingId;
      }

      id = R.id.billet_layout_etiquette;
      FlexboxLayout billetLayoutEtiquette = rootView.findViewById(id);
      if (billetLayoutEtiquette == null) {
        break missingId;
      }

      id = R.id.billet_textview_aide;
      TextView billetTextviewAide = rootView.findViewById(id);
      if (billetTextviewAide == null) {
        break missingId;
      }

      id = R.id.billet_textview_autresabonnements;
      TextView billetTextviewAutresabonnements = rootView.findViewById(id);
      if (billetTextviewAutresabonnements == null) {
        break missingId;
      }

      id = R.id.billet_textview_dematerialisercompte;
      TextView billetTextviewDematerialisercompte = rootView.findViewById(id);
      if (billetTextviewDematerialisercompte == null) {
        break missingId;
      }

      id = R.id.billet_textview_fiddescription;
      TextView billetTextviewFiddescription = rootView.findViewById(id);
      if (billetTextviewFiddescription == null) {
        break missingId;
      }

      id = R.id.billet_textview_messageqrcode;
      TextView billetTextviewMessageqrcode = rootView.findViewById(id);
      if (billetTextviewMessageqrcode == null) {
        break missingId;
      }

      id = R.id.billet_textview_passager;
      TextView billetTextviewPassager = rootView.findViewById(id);
      if (billetTextviewPassager == null) {
        break missingId;
      }

      id = R.id.billet_textview_placement;
      TextView billetTextviewPlacement = rootView.findViewById(id);
      if (billetTextviewPlacement == null) {
        break missingId;
      }

      id = R.id.billet_textview_qrcodeerror;
      TextView billetTextviewQrcodeerror = rootView.findViewById(id);
      if (billetTextviewQrcodeerror == null) {
        break missingId;
      }

      id = R.id.billet_textview_segmentdatearrivee;
      TextView billetTextviewSegmentdatearrivee = rootView.findViewById(id);
      if (billetTextviewSegmentdatearrivee == null) {
        break missingId;
      }

      id = R.id.billet_textview_segmentdatedepart;
      TextView billetTextviewSegmentdatedepart = rootView.findViewById(id);
      if (billetTextviewSegmentdatedepart == null) {
        break missingId;
      }

      id = R.id.billet_textview_segmenttrajet;
      TextView billetTextviewSegmenttrajet = rootView.findViewById(id);
      if (billetTextviewSegmenttrajet == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; this cast is where a root that is not
      // a ScrollView fails.
      return new FragmentBilletBinding((ScrollView) rootView, billetCardinfoviewEmbarquement,
          billetCartefideliteview, billetCarteforfaitdetailview, billetCartelibertedetailview,
          billetCartemaxdetailview, billetEtiquetteviewAccesexpress,
          billetEtiquetteviewBoissonpresse, billetEtiquetteviewEspacebusinesspremiere,
          billetEtiquetteviewSalon, billetEtiquetteviewServicesdedies, billetFidelitycardview,
          billetGroupFid, billetImageviewQrcode, billetLayoutCartefidelite, billetLayoutEtiquette,
          billetTextviewAide, billetTextviewAutresabonnements, billetTextviewDematerialisercompte,
          billetTextviewFiddescription, billetTextviewMessageqrcode, billetTextviewPassager,
          billetTextviewPlacement, billetTextviewQrcodeerror, billetTextviewSegmentdatearrivee,
          billetTextviewSegmentdatedepart, billetTextviewSegmenttrajet);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name, so the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never return a binding with a missing view; only the
    // first missing id is reported, even if later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
