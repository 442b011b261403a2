/*
 * Room type converters turn values that SQLite cannot store directly into column values and back.
 * Dates become epoch-day or epoch-millisecond longs, and single enums become their constant names.
 * One enum list becomes comma-joined names, while the other lists are stored as JSON through one
 * shared Gson instance. Room pairs each writer with the reader of the same types, so the format a
 * writer produces is the one its reader must parse. Enum readers map unknown names to null instead
 * of throwing.
 */
package fr.velbemex.compagnonpro.persistance

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.velbemex.compagnonpro.persistance.model.BilletEntity.ServicesInclusEnum
import fr.velbemex.compagnonpro.persistance.model.BilletEntity.TypeAffichageEnum
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CarteFidelite.StatutEnum
import fr.velbemex.compagnonpro.persistance.model.CouponCarteCommerciale
import fr.velbemex.compagnonpro.persistance.model.Lien
import fr.velbemex.compagnonpro.persistance.model.PassagerPrestation
import fr.velbemex.compagnonpro.persistance.model.Placement
import fr.velbemex.compagnonpro.persistance.model.Restaurant
import fr.velbemex.compagnonpro.persistance.model.SegmentPrestation
import fr.velbemex.compagnonpro.persistance.model.ServicesABordEnum
import java.lang.reflect.Type
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

class Converters {
    /**
     * Reused by every JSON converter here rather than built per call.
     */
    private val gson = Gson()
    /**
     * Stored as days since 1970-01-01, so 1 reads back as 1970-01-02; no time or zone is kept.
     */
    @TypeConverter
    fun dateFromTimestamp(value: Long?): LocalDate? = value?.let { LocalDate.ofEpochDay(it) }

    @TypeConverter
    fun dateToTimestamp(date: LocalDate?): Long? = date?.toEpochDay()

    // Pour ZonedDateTime
    @TypeConverter
    fun zonedDateTimeFromTimestamp(value: Long?): ZonedDateTime? =
        value?.let {
            // Only the instant is stored, so reads always come back in the Paris zone whatever
            // zone was written; 0 reads as 1970-01-01T01:00+01:00[Europe/Paris].
            ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(it),
                ZoneId.of("Europe/Paris")
            )
        }

    @TypeConverter
    fun zonedDateTimeToTimestamp(date: ZonedDateTime?): Long? =
        date?.toInstant()?.toEpochMilli()

    // Pour LocalDateTime, interprété en UTC
    @TypeConverter
    fun dateTimeFromTimestamp(value: Long?): LocalDateTime? =
        value?.let {
            val instant = Instant.ofEpochMilli(it)
            // UTC rules give a zero offset for every instant, so the wall-clock value equals UTC
            // time: 86400000 reads as 1970-01-02T00:00.
            val offset = ZoneOffset.UTC.rules.getOffset(instant)
            LocalDateTime.ofEpochSecond(instant.epochSecond, instant.nano, offset)
        }

    /**
     * Must use the same UTC offset as the reader for a round trip; toEpochMilli drops anything
     * finer than a millisecond.
     */
    @TypeConverter
    fun dateTimeToTimestamp(date: LocalDateTime?): Long? =
        date?.toInstant(ZoneOffset.UTC)?.toEpochMilli()

    @TypeConverter
    fun stringToTypeAffichageEnum(value: String?): TypeAffichageEnum? =
        value?.let {
            // valueOf throws for a name with no matching constant, such as a stored value whose
            // constant was renamed; the row then loads with null here.
            try {
                TypeAffichageEnum.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * The constant name is what gets stored, so renaming a constant makes old rows read back as
     * null.
     */
    @TypeConverter
    fun typeAffichageEnumToString(tae: TypeAffichageEnum?): String? {
        return tae?.name
    }

    @TypeConverter
    fun carteFideliteStatutEnumToString(statutEnum: StatutEnum?): String? {
        return statutEnum?.name
    }

    @TypeConverter
    fun restaurantStatutToString(statutEnum: Restaurant.StatutEnum?): String? {
        return statutEnum?.name
    }

    @TypeConverter
    fun stringToCarteFideliteStatutEnum(value: String?): StatutEnum? =
        value?.let {
            try {
                StatutEnum.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

    @TypeConverter
    fun stringToRestaurantStatutTypeEnum(value: String?): Restaurant.StatutEnum? =
        value?.let {
            try {
                Restaurant.StatutEnum.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

    @TypeConverter
    fun lienListToString(someObjects: List<Lien>?): String? {
        // gson.toJson(null) yields the text "null", not SQL NULL, so a null list written here
        // reads back as null rather than empty.
        return gson.toJson(someObjects)
    }

    @TypeConverter
    fun stringToLienList(data: String?): List<Lien>? {
        // Only an SQL NULL column reaches this empty-list branch.
        if (data == null) {
            return emptyList()
        }

        // The anonymous TypeToken subclass keeps the element type at runtime; with a raw List,
        // Gson would build maps instead of Lien objects.
        val listType: Type = object : TypeToken<List<Lien?>?>() {
        }.getType()
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun segmentPrestationListToString(someObjects: List<SegmentPrestation>?): String? {
        return gson.toJson(someObjects)
    }

    @TypeConverter
    fun stringToSegmentPrestationList(data: String?): List<SegmentPrestation>? {
        // Same null handling and TypeToken pattern as the Lien reader.
        if (data == null) {
            return emptyList()
        }

        val listType: Type = object : TypeToken<List<SegmentPrestation?>?>() {
        }.getType()
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun passagerPrestationListToString(someObjects: List<PassagerPrestation>?): String? {
        return gson.toJson(someObjects)
    }

    @TypeConverter
    fun stringToPassagerPrestationList(data: String?): List<PassagerPrestation>? {
        // A NULL column gives an empty passenger list, not null.
        if (data == null) {
            return emptyList()
        }

        val listType: Type = object : TypeToken<List<PassagerPrestation?>?>() {
        }.getType()
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun placementEspaceEnumToString(ee: Placement.EspaceEnum?): String? {
        return ee?.name
    }

    @TypeConverter
    fun stringToPlacementEspaceEnum(value: String?): Placement.EspaceEnum? =
        value?.let {
            try {
                Placement.EspaceEnum.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

    @TypeConverter
    fun placementTypeEnumToString(ee: Placement.TypeEnum?): String? {
        return ee?.name
    }

    @TypeConverter
    fun stringToPlacementTypeEnum(value: String?): Placement.TypeEnum? =
        value?.let {
            try {
                Placement.TypeEnum.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

    @TypeConverter
    fun placementEtageEnumToString(ee: Placement.EtageEnum?): String? {
        return ee?.name
    }

    @TypeConverter
    fun stringToPlacementEtageEnum(value: String?): Placement.EtageEnum? =
        value?.let {
            try {
                Placement.EtageEnum.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

    @TypeConverter
    fun placementPositionEnumToString(pe: Placement.PositionEnum?): String? {
        return pe?.name
    }

    @TypeConverter
    fun stringToPlacementPositionEnum(value: String?): Placement.PositionEnum? =
        value?.let {
            try {
                Placement.PositionEnum.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

    @TypeConverter
    fun carteCommercialeTypeEnumToString(pe: CarteCommercialeEntity.TypeEnum?): String? {
        return pe?.name
    }

    @TypeConverter
    fun stringToCarteCommercialeTypeEnum(value: String?): CarteCommercialeEntity.TypeEnum? =
        value?.let {
            try {
                // An unreadable card type becomes null rather than failing the whole query.
                CarteCommercialeEntity.TypeEnum.valueOf(it)
            } catch (e: Exception) {
                null
            }
        }

    @TypeConverter
    fun couponListToString(someObjects: List<CouponCarteCommerciale>?): String? {
        return gson.toJson(someObjects)
    }

    @TypeConverter
    fun stringToCouponList(data: String?): List<CouponCarteCommerciale>? {
        if (data == null) {
            return emptyList()
        }

        val listType: Type = object : TypeToken<List<CouponCarteCommerciale?>?>() {
        }.getType()
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun listFromString(value: String?): List<String>? {
        // Unlike the model-list readers, no null guard here, so a NULL column is passed straight
        // to Gson.
        val type: Type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(value, type)
    }

    @TypeConverter
    fun listToString(list: List<String>?): String? {
        val type: Type = object : TypeToken<List<String>>() {}.type
        // Writes a JSON array of strings, e.g. ["a","b"], not the comma format used for services.
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun billetEntityServicesInclusToString(enumList: ArrayList<ServicesInclusEnum>?): String? {
        // Two constants X and Y give "X,Y"; an empty list gives "", which the reader splits into
        // one blank name that its catch drops, so it reads back as an empty list.
        return enumList?.joinToString(SEPARATOR) { it.name }
    }

    @TypeConverter
    fun stringToBilletEntityServicesInclusTypeEnum(value: String?): ArrayList<ServicesInclusEnum>? =
        value?.split(SEPARATOR)
            ?.mapNotNull {
                // mapNotNull drops each unknown name on its own and keeps the rest of the list.
                try {
                    ServicesInclusEnum.valueOf(it)
                } catch (e: Exception) {
                    null
                }
            }
            ?.toCollection(ArrayList())

    companion object {
        // Enum constant names are Kotlin identifiers, so they can never contain this comma and
        // split cleanly.
        private const val SEPARATOR = ","
    }

    @TypeConverter
    fun listServiceABordToString(list: List<ServicesABordEnum>?): String? {
        // Stored as a JSON array of constant names, unlike the comma format used for the
        // services-inclus list.
        val type: Type = object : TypeToken<List<ServicesABordEnum>>() {}.type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun listServiceABordEnumFromString(value: String?): List<ServicesABordEnum>? {
        val type: Type = object : TypeToken<List<ServicesABordEnum>>() {}.type
        // The TypeToken gives Gson the enum element type so it builds constants, not plain
        // strings.
        return gson.fromJson(value, type)
    }

}
