/*
 * Holds a prestation with its segments and passengers, built either from the generated web-service
 * Prestation model or rebuilt from a Parcel. The secondary constructor normalizes the network
 * data: departure and arrival instants move to the Europe/Paris zone, null list items are dropped,
 * and eligibleJuxtaposition is computed once from the Segment objects passed in. writeToParcel and
 * CREATOR share one field order, so a field added or moved in one must be mirrored in the other.
 * Both date helpers compare against the current Paris time at each call.
 */
package fr.velbemex.compagnonpro.persistance.model

import android.os.Parcel
import android.os.Parcelable
import com.peltezo.tgvpro.android.backws.generated.model.Prestation
import com.peltezo.tgvpro.android.backws.generated.model.Segment
import fr.velbemex.compagnonpro.data.model.other.CompagnonProModel
import fr.velbemex.compagnonpro.data.model.other.getAllJuxtapositionCodesGares
import i.d.a.isEmptyDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

data class PrestationEntity(val id: Long? = null,
                            var trajetId: Long = 0,
                            val pnr: String?,
                            val idPrestationPao: String?,
                            val idCommandePao: String?,
                            val libelleOrigine: String?,
                            val libelleDestination: String?,
                            val dateDepart: ZonedDateTime?,
                            val dateArrivee: ZonedDateTime?,
                            val dureeEnMin: Int?,
                            val segments: List<SegmentPrestation>?,
                            val passagers: List<PassagerPrestation>?,
                            val apresVenteDisponible: Boolean,
                            val eligibleJuxtaposition: Boolean = false) : Parcelable {

    companion object {
        /**
         * Reads fields in exactly the order writeToParcel writes them; each nullable number or
         * list is preceded by an int flag where 0 means null.
         */
        @JvmField val CREATOR: Parcelable.Creator<PrestationEntity> = object : Parcelable.Creator<PrestationEntity> {
            override fun createFromParcel(parcel: Parcel): PrestationEntity {
                with(parcel) {
                    // For a list, the size is read once as the range end, then the element CREATOR
                    // runs that many times, e.g. flag 1 and size 2 give a two-element list.
                    return PrestationEntity(
                            id = if (readInt() == 0) null else readLong(),
                            trajetId = readLong(),
                            pnr = readString(),
                            idPrestationPao = readString(),
                            idCommandePao = readString(),
                            libelleOrigine = readString(),
                            libelleDestination = readString(),
                            dateDepart = readSerializable() as ZonedDateTime?,
                            dateArrivee = readSerializable() as ZonedDateTime?,
                            dureeEnMin = if (readInt() == 0) null else readInt(),
                            segments = if (readInt() == 0) null
                            else (0 until readInt()).map { SegmentPrestation.CREATOR.createFromParcel(parcel) },
                            passagers = if (readInt() == 0) null
                            else (0 until readInt()).map { PassagerPrestation.CREATOR.createFromParcel(parcel) },
                            apresVenteDisponible = readInt() != 0,
                            eligibleJuxtaposition = readInt() != 0
                    )
                }
            }
            override fun newArray(size: Int): Array<PrestationEntity?> = arrayOfNulls(size)
        }
    }

    /**
     * Leaves id null and trajetId at 0, which can be assigned afterwards since it is a var. Dates
     * keep their instant, e.g. 10:00Z becomes 11:00+01:00 in winter.
     */
    constructor(prestation: Prestation, segments: List<Segment>?): this(
            pnr = prestation.pnr,
            idPrestationPao = prestation.idPrestationPao,
            idCommandePao = prestation.idCommandePao,
            libelleOrigine = prestation.libelleOrigine,
            libelleDestination = prestation.libelleDestination,
            dateDepart = prestation.dateDepart?.atZoneSameInstant(ZoneId.of("Europe/Paris")),
            dateArrivee = prestation.dateArrivee?.atZoneSameInstant(ZoneId.of("Europe/Paris")),
            dureeEnMin = prestation.dureeEnMin,
            segments = prestation.segments?.filterNotNull()?.map { SegmentPrestation(it) }?.toMutableList(),
            passagers = prestation.passagers?.filterNotNull()?.map { PassagerPrestation(it) }?.toMutableList(),
            apresVenteDisponible = prestation.apresVenteDisponible ?: false,
            eligibleJuxtaposition = kotlin.run {
                // Only the Segment objects whose ref matches a refSegment of the prestation's own
                // segments are checked. The prestation is eligible if any of them starts or ends
                // at a station whose codeResarail is in this set, e.g. refSegment R1 matching a
                // Segment R1 whose destination code is listed gives true. A null segments argument
                // or no matching ref gives false.
                val juxtapositionGares = CompagnonProModel.getInstance().getAllJuxtapositionCodesGares()
                segments?.filter { segment -> prestation.segments?.any { it?.refSegment == segment.ref } == true  }
                        ?.any { segment ->
                            juxtapositionGares.contains(segment.origine?.codeResarail) ||
                            juxtapositionGares.contains(segment.destination?.codeResarail) } ?: false
            })

    override fun describeContents(): Int = 0

    /**
     * Nullable Long, Int and list values are written behind a 0 or 1 presence int, and booleans as
     * 0 or 1, matching what CREATOR reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeLong(trajetId)
        out.writeString(pnr)
        out.writeString(idPrestationPao)
        out.writeString(idCommandePao)
        out.writeString(libelleOrigine)
        out.writeString(libelleDestination)
        out.writeSerializable(dateDepart)
        out.writeSerializable(dateArrivee)
        if (dureeEnMin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dureeEnMin)
        }
        // A null list writes only 0; two segments write 1, 2, then each segment's own fields.
        if (segments == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(segments.size)
            for (segment in segments) {
                segment.writeToParcel(out, flags)
            }
        }
        if (passagers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(passagers.size)
            for (passager in passagers) {
                passager.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (apresVenteDisponible) 1 else 0)
        out.writeInt(if (eligibleJuxtaposition) 1 else 0)
    }

    /**
     * The current Paris time is computed on every read, even when dateDepart is returned.
     */
    val dateRechercheEchange: ZonedDateTime? get() {
        // si la date de départ de la prestation n'a pas été définie on prend la date courante
        val dateCourante = ZonedDateTime.now(ZoneId.of("Europe/Paris"))

        return if (!dateDepart.isEmptyDate()) dateDepart else dateCourante
    }

    /**
     * A null dateDepart counts as not before now, so the result is false.
     */
    fun getDateDepartBeforeCurrentDate(): Boolean {
        return dateDepart?.isBefore(ZonedDateTime.now(ZoneId.of("Europe/Paris"))) ?: false
    }
}
