/*
 * Holds train departure and arrival data keyed by string, plus a parcelable stop record built from
 * two stop types. firstLoad parses stored JSON into trainsInformations with Jackson and then marks
 * the model loaded. load and save are handed to an IModelActions callback attached through
 * setModelActions. The public entry points are synchronized on the instance.
 */
package fr.velbemex.compagnonpro.data.model.other

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import fr.velbemex.compagnonpro.data.SerializableModel
import fr.velbemex.compagnonpro.data.model.train.StationTrainsDeparturesArrivals
import fr.velbemex.compagnonpro.data.model.train.Stop
import fr.velbemex.compagnonpro.data.model.train.TRTrainStop
import java.util.Date

class ListGaresModel : SerializableModel() {

    /**
     * Kept out of Jackson serialization so the callback is never written with the model data.
     */
    @JsonIgnore
    private var modelActions: IModelActions? = null

    /**
     * Starts as an empty map and is replaced as a whole only when the stored JSON parses to a
     * non-empty map.
     */
    var trainsInformations: MutableMap<String, StationTrainsDeparturesArrivals> = mutableMapOf()

    fun setModelActions(modelActions: IModelActions) {
        this.modelActions = modelActions
    }

    class ITrainStop : Parcelable {

        var stationName: String? = null
            private set

        var depart: Date? = null
            private set

        var arrivee: Date? = null
            private set

        var durationInMillis: Long = 0
            private set

        var stationCode: String? = null
            private set

        // Dates are written to the parcel as nullable epoch milliseconds
        constructor(parcel: Parcel) : this() {
            // Reads must follow the exact order of writeToParcel: name, departure, arrival,
            // duration, code.
            stationName = parcel.readString()
            depart = (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) }
            arrivee = (parcel.readValue(Long::class.java.classLoader) as Long?)?.let { Date(it) }
            durationInMillis = parcel.readLong()
            stationCode = parcel.readString()
        }

        constructor() {}

        constructor(stop: Stop) : this() {
            this.stationName = stop.stationName
            this.depart = stop.departureTime
            this.arrivee = stop.arrivalTime
            this.durationInMillis = stop.durationInMillis
            this.stationCode = stop.stationCode
        }

        /**
         * Departure and arrival both take trainDate, and the duration is forced to 0, so this kind
         * of stop has no dwell time.
         */
        constructor(stop: TRTrainStop, stationName: String?) : this() {
            this.stationName = stationName
            this.depart = stop.trainDate
            this.arrivee = stop.trainDate
            this.durationInMillis = 0
            this.stationCode = stop.tvsStationCode
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(stationName)
            // writeValue is used instead of writeLong so that a null date is written as null and
            // comes back as null through readValue.
            parcel.writeValue(depart?.time)
            parcel.writeValue(arrivee?.time)
            parcel.writeLong(durationInMillis)
            parcel.writeString(stationCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that the Parcelable
         * machinery looks up.
         */
        companion object CREATOR : Parcelable.Creator<ITrainStop> {
            override fun createFromParcel(parcel: Parcel): ITrainStop {
                return ITrainStop(parcel)
            }

            override fun newArray(size: Int): Array<ITrainStop?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A missing store entry leaves the map untouched, and any parse exception is logged without
     * being rethrown.
     */
    private fun loadMapTrainsInformations() {
        try {
            val json = getFromStore(JSON_TRAINS_INFORMATIONS)

            json?.let {
                val jp = JsonFactory().createParser(it)
                val typeReference = object : TypeReference<Map<String, StationTrainsDeparturesArrivals>>() {}

                val map = ObjectMapper().readValue<Map<String, StationTrainsDeparturesArrivals>>(jp, typeReference)

                // A null or empty parsed map keeps the current trainsInformations instead of
                // replacing it.
                if (!map.isNullOrEmpty()) {
                    trainsInformations = map as MutableMap<String, StationTrainsDeparturesArrivals>
                }
            }
        } catch (e: Exception) {
            Log.e("ListGaresModel", e.message, e)
        }
    }

    @Synchronized fun firstLoad() {
        loadMapTrainsInformations()
        // Set even when loading failed or found nothing, so save is enabled after any firstLoad
        // call.
        isLoaded = true
    }

    @Synchronized override fun load() {
        modelActions?.load()
    }

    @Synchronized fun save() {
        // Nothing is saved until firstLoad has run and a callback is attached.
        if (modelActions != null && isLoaded)
            modelActions?.save()
    }

    interface IModelActions {

        fun load()

        fun save()

    }

    companion object {
        const val JSON_LISTGARES = "compagnonPro_listGares"
        const val JSON_LISTGARES_UPDATE = "compagnonPro_listGares_update"
        const val JSON_LISTGARES_FAVORIS = "compagnonPro_listGaresFavoris"
        const val JSON_TRAINS_INFORMATIONS = "jsonTrainsInformations"

        const val nombreDeGareFirebase = 4
    }
}
