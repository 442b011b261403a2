/*
 * Holds one journey entity together with its optional lists of segments, passengers, tickets and
 * services, built either from the generated API model or from a Parcel. Services point at segments
 * and passengers through reference fields, and the lookup methods resolve those references against
 * the lists held here. Derived properties build a wifi key, calendar event text read from string
 * resources, and time-window flags measured against the current time. The Parcel writer and
 * CREATOR reader must stay in step, field for field and in the same order.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.model.Trajet as GeneratedTrajet
import i.d.a.DateUtils
import date.format.DateFormatPattern as DatePattern
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Each list is nullable, and a null list is kept apart from an empty one, including across
 * parcelling.
 */
data class Trajet(
    val trajetEntity: TrajetEntity,
    val segments: List<SegmentEntity>?,
    val passagers: List<PassagerEntity>?,
    val billets: List<BilletEntity>?,
    val prestations: List<PrestationEntity>?
) : Parcelable {

    /**
     * Each generated sub-list is mapped element by element, and a missing list stays null rather
     * than empty. Services also receive the raw generated segments.
     */
    constructor(trajet: GeneratedTrajet) : this(
            TrajetEntity(trajet),
            trajet.segments?.map { SegmentEntity(it) }?.toList(),
            trajet.passagers?.map { PassagerEntity(it) }?.toList(),
            trajet.billets?.map { BilletEntity(it) }?.toList(),
            trajet.prestations?.map { PrestationEntity(it, trajet.segments) }?.toList()
    )

    /**
     * Keeps the services whose segment references include this segment's ref, then joins their
     * passengers. A passenger on two matching services appears twice. Example: service A covers s1
     * and s2, service B covers s2; asking for s2 yields A's passengers followed by B's.
     */
    fun passagersDuSegment(segment: SegmentEntity): List<PassagerEntity>? {
        return this.prestations?.filter { it.segments?.any { presta -> presta.refSegment == segment.ref } ?: false }?.mapNotNull { passagersDeLaPrestation(it) }?.flatten()
    }

    /**
     * Matches passengers whose ref is among the service's non-null passenger refs. A service
     * without a passenger list gives an empty list, while a null passenger list on this journey
     * gives null.
     */
    fun passagersDeLaPrestation(prestation: PrestationEntity): List<PassagerEntity>? {
        return this.passagers?.filter { passager ->
            prestation.passagers?.mapNotNull { it.refPassager }?.contains(passager.ref) ?: false
        }
    }

    /**
     * Same matching as for passengers, applied to segment refs.
     */
    fun segmentsDeLaPrestation(prestation: PrestationEntity): List<SegmentEntity>? {
        return this.segments?.filter { seg ->
            prestation.segments?.mapNotNull { it.refSegment }?.contains(seg.ref) ?: false
        }
    }

    /**
     * Origin label, destination label and the departure date (weekday, day, month, year, hour,
     * minute) are joined with underscores, so a change to any of them gives a different key.
     */
    val cleWifi: String get() {
        return with(trajetEntity) {
            this.libelleOrigine + "_" + this.libelleDestination + "_" + DateUtils.formatZonedDateTime(this.dateDepart, DatePattern.EEEE_DD_MMMM_YYYY_HH_MM)
        }
    }

    /**
     * A null list is written as the flag 0 alone. A present list is written as 1, then its size,
     * then its elements, so an empty list becomes 1, 0 and stays distinct from null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        trajetEntity.writeToParcel(parcel, flags)
        if (this.segments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.segments.size)
            this.segments.forEach { it.writeToParcel(parcel, flags) }
        }
        if (this.passagers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.passagers.size)
            this.passagers.forEach { it.writeToParcel(parcel, flags) }
        }
        if (this.billets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.billets.size)
            this.billets.forEach { it.writeToParcel(parcel, flags) }
        }
        if (this.prestations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.prestations.size)
            this.prestations.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads resources through the application singleton, so the application instance must already
     * be set.
     */
    val agendaEvenementTitre: String get() {
        val application = CompagnonProApplication.instance
        return application.applicationContext.resources.getString(R.string.agenda_title, this.trajetEntity.libelleOrigine, this.trajetEntity.libelleDestination)
    }

    /**
     * Starts with the departure and arrival times. Each segment then adds one line: the line brand
     * and label when it has a ligne, otherwise the train type and number. The first ticket whose
     * refSegment matches that segment adds a placement line, with the pro-space label when
     * espaceBusiness is true. The text ends with a ticket address built from the journey ref.
     */
    val agendaEvenementDescription: String get() {
        val application = CompagnonProApplication.instance
        var description =  application.applicationContext.resources.getString(R.string.agenda_description_depart_arrivee, DateUtils.formatZonedDateTime(this.trajetEntity.dateDepart, DatePattern.HH_MM_COMPACT), DateUtils.formatZonedDateTime(this.trajetEntity.dateArrivee, DatePattern.HH_MM_COMPACT))
        this.segments?.forEach {
            description += "\n" + if (it.ligne != null) {
                application.applicationContext.resources.getString(R.string.agenda_description_train_ter, it.libelleTypeTrain ?: "", it.ligne.libelleMarque ?: "", it.ligne.libelle ?: "")
            } else {
                application.applicationContext.resources.getString(R.string.agenda_description_train, it.libelleTypeTrain ?: "", it.numeroTrain ?: "")
            }
            this.billets?.find { billet -> billet.refSegment == it.ref }?.let {
                description += "\n" + (it.placement?.spannableLabel() ?: "") + " " + if (it.placement?.espaceBusiness ?: false) application.applicationContext.resources.getString(R.string.agenda_espace_pro) else ""
            }
        }
        description += "\nhttp://tickets.example/billet/" + this.trajetEntity.ref
        return description
    }

    /**
     * In this and the next three flags, a null date gives false, and the date is compared with the
     * current time in the Europe/Paris zone.
     */
    val dateDepartBeforeCurrentDate : Boolean
        get() = trajetEntity.dateDepart?.isBefore(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) ?: false

    /**
     * Also true for any departure still in the future, not only for those in the last 24 hours.
     */
    val dateDepartAfterCurrentDateMinus24h : Boolean
        get() = trajetEntity.dateDepart?.isAfter(ZonedDateTime.now(ZoneId.of("Europe/Paris")).minusHours(24)) ?: false

    val dateArriveeAfterCurrentDate : Boolean
        get() = trajetEntity.dateArrivee?.isAfter(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) ?: false

    val dateArriveeBeforeCurrentDate : Boolean
        get() = trajetEntity.dateArrivee?.isBefore(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) ?: false

    /**
     * True as soon as one service is eligible; a null or empty service list gives false.
     */
    val eligibleJuxtaposition : Boolean
        get() {
            if (prestations != null && !prestations.isEmpty()) {
                for (prestation in prestations) {
                    if (prestation.eligibleJuxtaposition) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Counts seconds from departure to now, so the value is positive once departure has passed.
     * Example: departure at 10:00 and now 10:05 gives 300. Throws if dateDepart is null.
     */
    val dureeEnSecondeEntreDateDepartEtDateCourante : Long
        get() {
            return trajetEntity.dateDepart!!.until(ZonedDateTime.now(), ChronoUnit.SECONDS)
        }

    companion object {

        private val TAG = GeneratedTrajet::class.java.name

        @JvmField
        val CREATOR = object : Parcelable.Creator<Trajet> {
            // Reads in exactly the order writeToParcel writes. For each list, a flag of 0 gives
            // null; any other flag is followed by a count and that many elements.
            override fun createFromParcel(parcel: Parcel) = Trajet(TrajetEntity.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else {
                            val listeSegments = mutableListOf<SegmentEntity>()
                            repeat(parcel.readInt(), {
                                listeSegments.add(SegmentEntity.CREATOR.createFromParcel(parcel))
                            })
                            listeSegments
                        }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else {
                            val listePassager = mutableListOf<PassagerEntity>()
                            repeat(parcel.readInt(), { listePassager.add(PassagerEntity.CREATOR.createFromParcel(parcel)) })
                            listePassager
                        }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else {
                            val listeBillet = mutableListOf<BilletEntity>()
                            repeat(parcel.readInt(), { listeBillet.add(BilletEntity.CREATOR.createFromParcel(parcel)) })
                            listeBillet
                        }
                    },
                    parcel.readInt().let {
                        if (it == 0)
                            null
                        else {
                            val listePresta = mutableListOf<PrestationEntity>()
                            repeat(parcel.readInt(), { listePresta.add(PrestationEntity.CREATOR.createFromParcel(parcel)) })
                            listePresta
                        }
                    })

            override fun newArray(size: Int) = arrayOfNulls<Trajet>(size)
        }

    }

}
