/*
 * Builds the header and list rows of a screen that offers replacement journeys (JourneyExchange)
 * for a booked service. onBindHeader fills the header with the service's date, booking reference,
 * first train, origin and destination, passenger summary and search date and time, and highlights
 * key fragments with the shared color span. onBindItem fills one row per proposal and greys it out
 * when the journey is not available. The search date is read from the shared AtomicReference each
 * time its label is built, so the label follows the reference's value at the time of that call.
 * Taps on an available row go to onItemClickListener; taps on an unavailable row go to the
 * information listener instead.
 */
package fr.velbemex.compagnonpro.android.ui.feature.trajet.echange

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.peltezo.tgvpro.android.backws.generated.legacy.models.JourneyExchange

import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.FragmentEchangePropositionHeaderBinding
import fr.velbemex.compagnonpro.android.databinding.FragmentEchangePropositionItemBinding
import fr.velbemex.compagnonpro.android.ui.components.CustomRecyclerView
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import i.d.a.formatDate
import i.d.a.parseDate
import i.d.a.DateUtils

import date.format.DateFormatPattern as DatePattern

import java.util.concurrent.atomic.AtomicReference

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Items are typed Any, but onBindItem and onItemClick cast each one to JourneyExchange, so the
 * list must hold only JourneyExchange objects or binding and clicks throw ClassCastException.
 */
class EchangePropositionHelper(
    private val context: Context,
    private val onItemClickListener: (JourneyExchange) -> Unit,
    private val onClickButtonInformationListener: View.OnClickListener,
    private val prestationAEchanger: PrestationEntity,
    private val trajetConcerne: Trajet,
    private val passagers: List<PassagerEntity>,
    private val atomicDateDeRecherche: AtomicReference<ZonedDateTime?>,
    private val onClickSelectionDateListener: View.OnClickListener,
    private val onClickSelectionPassagerListener: View.OnClickListener
) : CustomRecyclerView.RecyclerViewHelper<Any>() {
    /**
     * A single span instance reused across labels. A Spannable keeps one range per span object, so
     * setting this same object twice on one string would move it; libelleDateHeureDeRecherche
     * wraps it to give the day and the time their own ranges.
     */
    private val frenchberryColorSpan = ForegroundColorSpan(
        ContextCompat.getColor(
            context,
            R.color.inoui_frenchberry
        )
    )

    /**
     * Calcul un libellé à partir de atomicDateDeRecherche.
     * Attention, ce n'est pas seulement la date mais aussi l'heure
     * @return un libellé sous forme de SpannableString
     */
    fun libelleDateHeureDeRecherche(): SpannableString {
        val linesString: String
        // The date is read once, so every branch and the time label below use the same value.
        val date = atomicDateDeRecherche.get()
        linesString =
            if (date?.toLocalDate() == ZonedDateTime.now(ZoneId.of("Europe/Paris")).toLocalDate()) {
                context.getString(R.string.echangeproposition_header_date_aujourdhui)
            } else if (date?.truncatedTo(ChronoUnit.DAYS)?.toLocalDate() ==
                ZonedDateTime.now(
                    ZoneId.of(
                        "Europe/Paris"
                    )
                )
                    .plusDays(1L)
                    .truncatedTo(ChronoUnit.DAYS)
                    .toLocalDate()
            ) {
                context.getString(R.string.echangeproposition_header_date_demain)
            } else {
                context.getString(
                    R.string.echangeproposition_header_date_autre,
                    DateUtils.formatZonedDateTime(date, DatePattern.DD_MM_YYYY)
                )
            }
        // The time is formatted on its own so it can be found and styled separately inside the
        // final sentence.
        val libelleHeure = DateUtils.formatZonedDateTime(date, DatePattern.HH_MM_COMPACT)
        // Both parts are inserted into one template string; the spans below are placed by
        // searching for each part's first occurrence in that final text.
        val libelleDateDeRechercheSpannable =
            SpannableString(context.getString(R.string.echangeproposition_header_date_depart, linesString, libelleHeure))
        // linesString est le libellé jour (aujourd'hui, demain ou la date)
        CharacterStyle.wrap(frenchberryColorSpan).apply {
            libelleDateDeRechercheSpannable.setSpan(
                this,
                libelleDateDeRechercheSpannable.indexOf(linesString),
                libelleDateDeRechercheSpannable.indexOf(linesString) + linesString.length,
                0
            )
        }
        CharacterStyle.wrap(StyleSpan(Typeface.BOLD)).apply {
            libelleDateDeRechercheSpannable.setSpan(
                this,
                libelleDateDeRechercheSpannable.indexOf(linesString),
                libelleDateDeRechercheSpannable.indexOf(linesString) + linesString.length,
                0
            )
        }
        // libelleHeure est le libellé heure
        CharacterStyle.wrap(frenchberryColorSpan).apply {
            libelleDateDeRechercheSpannable.setSpan(
                this,
                libelleDateDeRechercheSpannable.indexOf(libelleHeure),
                libelleDateDeRechercheSpannable.indexOf(libelleHeure) + libelleHeure.length,
                0
            )
        }
        CharacterStyle.wrap(StyleSpan(Typeface.BOLD)).apply {
            libelleDateDeRechercheSpannable.setSpan(
                this,
                libelleDateDeRechercheSpannable.indexOf(libelleHeure),
                libelleDateDeRechercheSpannable.indexOf(libelleHeure) + libelleHeure.length,
                0
            )
        }
        return libelleDateDeRechercheSpannable
    }

    /**
     * Calcul un libellé à partir de la liste des passagers.
     * @return un libellé sous forme de SpannableString
     */
    fun libellePassager(): SpannableString {
        val libelleNomsPassagers: String =
            if (passagers.size == prestationAEchanger.passagers?.size) {
                context.getString(R.string.echangeproposition_header_tous_passagers)
            } else {
                context.resources.getQuantityString(
                    R.plurals.echangeproposition_header_certains_passagers,
                    passagers.size,
                    passagers.size
                )
            }
        val libellePassagerSpannable =
            SpannableString(context.getString(R.string.echangeproposition_header_passagers, libelleNomsPassagers))
        // The shared span is set directly here because it is applied only once to this string.
        frenchberryColorSpan.apply {
            libellePassagerSpannable.setSpan(
                this,
                libellePassagerSpannable.indexOf(libelleNomsPassagers),
                libellePassagerSpannable.indexOf(libelleNomsPassagers) + libelleNomsPassagers.length,
                0
            )
        }
        StyleSpan(Typeface.BOLD).apply {
            libellePassagerSpannable.setSpan(
                this,
                libellePassagerSpannable.indexOf(libelleNomsPassagers),
                libellePassagerSpannable.indexOf(libelleNomsPassagers) + libelleNomsPassagers.length,
                0
            )
        }
        return libellePassagerSpannable
    }

    override fun onBindHeader(headerView: View) {
        // Binding header
        val bindingHeader = FragmentEchangePropositionHeaderBinding.bind(headerView)
        // Les segments du trajet concernés par la prestation à échanger
        val trainsTrajetConcerne = trajetConcerne.segmentsDeLaPrestation(prestationAEchanger)
        val dateTrajet = DateUtils.formatZonedDateTime(prestationAEchanger.dateDepart, DatePattern.D_MMMM)
        // Définition de la date du trajet
        bindingHeader.echangepropositionheaderTextviewDatetrajet.text =
            SpannableString(context.getString(R.string.echangeproposition_header_date, dateTrajet)).apply {
                frenchberryColorSpan.apply {
                    setSpan(
                        this,
                        indexOf(dateTrajet),
                        indexOf(dateTrajet) + dateTrajet.length,
                        0
                    )
                }
            }

        // Définition du numéro du dossier voyage
        val pnr = prestationAEchanger.pnr ?: ""
        bindingHeader.echangepropositionheaderTextviewReferencedv.text =
            SpannableString(context.getString(R.string.echangeproposition_header_reference_dv, pnr)).apply {
                frenchberryColorSpan.apply {
                    setSpan(
                        this, indexOf(pnr), indexOf(pnr) + pnr.length, 0
                    )
                }
            }
        // Accessibility text puts each character of the pnr on its own line instead of reading the
        // raw pnr.
        bindingHeader.echangepropositionheaderTextviewReferencedv.contentDescription =
            context.getString(
                R.string.echangeproposition_header_reference_dv,
                pnr.chunked(1).joinToString("\n")
            )
        // Définition des informations train du premier segment
        trainsTrajetConcerne?.firstOrNull()?.let {
            // Only the first segment's train is shown, together with the service's total duration
            // in minutes.
            bindingHeader.echangepropositionheaderInfotrainview.setInformations(
                it,
                prestationAEchanger.dureeEnMin
            )
        }
        // Définition du nom du passager si 1 seul passager impacté
        bindingHeader.echangepropositionheaderTextviewPassagerNom.visibility =
            if (prestationAEchanger.passagers?.size == 1) View.VISIBLE else View.GONE
        bindingHeader.echangepropositionheaderTextviewPassagerNom.text = passagers.firstOrNull()?.nomComplet
        // Define O/D
        bindingHeader.echangepropositionheaderTripstopviewOriginedestination
            .setData(
                trainsTrajetConcerne?.firstOrNull(),
                trainsTrajetConcerne?.lastOrNull(),
                null
            )
        // Define les passagers impactés
        bindingHeader.echangepropositionheaderTextviewPassager.text =
            libellePassager()
        // The passenger picker row and its separator appear only when the service has more than
        // one passenger; a null list counts as 0 and hides both.
        bindingHeader.echangepropositionheaderConstraintlayoutPassager.setOnClickListener(onClickSelectionPassagerListener)
        bindingHeader.echangepropositionheaderConstraintlayoutPassager.visibility =
            if ((prestationAEchanger.passagers?.size ?: 0) > 1) View.VISIBLE else View.GONE
        bindingHeader.echangepropositionheaderViewSeparateur3.visibility =
            if ((prestationAEchanger.passagers?.size ?: 0) > 1) View.VISIBLE else View.GONE
        // Define la date éditable
        // Le libellé contient le jour et l'heure de recherche
        bindingHeader.echangepropositionheaderTextviewDateheure.text =
            libelleDateHeureDeRecherche()
        // The date row opens date selection; the label above reflects atomicDateDeRecherche as it
        // was when the header was bound.
        bindingHeader.echangepropositionheaderConstraintlayoutDateheure.setOnClickListener(onClickSelectionDateListener)
        // Si un segment a été surclassé dans la prestation, on affiche la bannière info surclassement.
        if (trainsTrajetConcerne?.any { seg -> seg.surclassement } == true) {
            bindingHeader.echangepropositionheaderCardinfoviewSurclassement.visibility = View.VISIBLE
            // On modifie la contrainte de la ligne de séparation 2 puis on l'applique au header.
            val layout = headerView as ConstraintLayout
            // Copies the header's current constraints, sets separator 2's top margin to 0 and
            // writes the constraints back to the same layout.
            ConstraintSet().run {
                clone(layout)
                setMargin(R.id.echangepropositionheader_view_separateur2, ConstraintSet.TOP, 0)
                applyTo(layout)
            }
            layout.setConstraintSet(null)
            // Asks for a new layout pass so the banner and the changed margin are measured.
            layout.requestLayout()
        }
    }

    /**
     * Fills one proposal row. A null journeyAvailable is treated like false everywhere below: grey
     * text, grey trip stops and a visible information group.
     */
    override fun onBindItem(itemView: View, items: List<Any>, position: Int) {
        // Binding item
        val bindingItem = FragmentEchangePropositionItemBinding.bind(itemView)

        // On récupère les "prestations avec horaire" pertinentes.
        val itemCourant = items[position] as JourneyExchange

        // si la prestation retenue est indisponible on colorise de gris (le texte principal et les durées).
        val color =
            ContextCompat.getColor(
                context,
                if (itemCourant.journeyAvailable == true) R.color.black else R.color.inoui_gris_fonce
            )
        // departureDate is a string parsed with the year-to-seconds pattern and then shown as
        // weekday, day, month and year; a null date leaves the text empty.
        bindingItem.echangepropositionitemTextviewDatetrajet.text =
            itemCourant.departureDate?.let {
                it.parseDate(DatePattern.YYYY_MM_DD_HH_MM_SS, true)
                    .formatDate(DatePattern.EEEE_DD_MMMM_YYYY)
            }
        bindingItem.echangepropositionitemTextviewDatetrajet.setTextColor(color)
        // Milliseconds are turned into whole minutes by integer division before formatDelay; for
        // example, 5,430,000 ms becomes 90.
        bindingItem.echangepropositionitemTextviewDureetrajet.text =
            bindingItem.echangepropositionitemTextviewDureetrajet.context.getString(
                R.string.echangeproposition_item_duree,
                itemCourant.durationInMillis?.let { DateUtils.formatDelay(it / 60000) }
            )
        bindingItem.echangepropositionitemTextviewDureetrajet.setTextColor(color)
        // Nombre de correspondances
        val nbCorrespondances = (itemCourant.segments?.size ?: 0) - 1
        bindingItem.echangepropositionitemTextviewCorrespondance.visibility =
            if (nbCorrespondances > 0) View.VISIBLE else View.GONE
        bindingItem.echangepropositionitemTextviewCorrespondance.text =
            context.resources.getQuantityString(
                R.plurals.echangeproposition_item_correspondance,
                nbCorrespondances,
                nbCorrespondances
            )
        // Tripstop
        // Si le trajet est indisponible, on renseigne au niveau des tripstops le mode grisé
        bindingItem.echangepropositionitemTripstopsview.greyMode = itemCourant.journeyAvailable != true
        bindingItem.echangepropositionitemTripstopsview.setData(itemCourant, null)
        // Si le groupe est visible, on a une prestation desactivée
        bindingItem.echangepropositionitemGroupInformation.visibility =
            if (itemCourant.journeyAvailable != true) View.VISIBLE else View.GONE
        // The message depends on whether the booking was made through an agency; it is set on
        // every row but only visible when the information group is.
        bindingItem.echangepropositionitemTextviewInformation.text =
            this.context.resources.getString(
                (
                    if (trajetConcerne.trajetEntity.reservationAgence == true) {
                        R.string.echangeproposition_item_information_agence
                    } else {
                        R.string.echangeproposition_item_information_hors_agence
                    }
                    )
            )
        bindingItem.echangepropositionitemImagebuttonInformation.setOnClickListener(onClickButtonInformationListener)
    }

    /**
     * An unavailable journey is not passed to the item callback; the tap is handled as a tap on
     * the information button, with the row view as the clicked view.
     */
    override fun onItemClick(itemView: View, items: List<Any>, position: Int) {
        // On récupère les "prestations avec horaire" pertinentes.
        val itemCourant = items[position] as JourneyExchange

        if (itemCourant.journeyAvailable == true) onItemClickListener(itemCourant) else onClickButtonInformationListener.onClick(itemView)
    }
}
