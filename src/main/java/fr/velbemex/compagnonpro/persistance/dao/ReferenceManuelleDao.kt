/*
 * Room DAO for manually entered references, which its queries look up, update and delete by pnr.
 * Arrival dates are compared as epoch milliseconds. Each time-based query takes a cutoff that
 * defaults to a value computed at call time in the Europe/Paris zone.
 */
package fr.velbemex.compagnonpro.persistance.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.velbemex.compagnonpro.persistance.model.ReferenceManuelleEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

@Dao
interface ReferenceManuelleDao {
    @Query("SELECT * FROM referenceManuelle")
    fun getReferences(): List<ReferenceManuelleEntity>

    @Query("SELECT * FROM referenceManuelle WHERE pnr = :pnr")
    fun getReferenceByPnr(pnr: String?): ReferenceManuelleEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReference(reference: ReferenceManuelleEntity?)

    @Query("DELETE FROM referenceManuelle WHERE pnr = :pnr")
    fun removeReferenceByPnr(pnr: String?)

    @Query("UPDATE referenceManuelle SET nom = :nom, dateArriveeAller = :dateArriveeAller, dateArriveeRetour = :dateArriveeRetour WHERE pnr = :pnr")
    fun updateReferenceByPnr(pnr: String?, nom: String?, dateArriveeAller: Long?, dateArriveeRetour: Long?)

    /**
     * Deletes a reference only when its outbound arrival and its return arrival, if any, are both
     * before the cutoff, which defaults to now minus 60 days. A reference whose return arrival is
     * still within the cutoff is kept.
     */
    @Query("DELETE FROM referenceManuelle WHERE dateArriveeAller < :date AND (dateArriveeRetour IS NULL OR dateArriveeRetour < :date)")
    fun removeReferencesPasseesDePlusDe60Jours(date: Long = ZonedDateTime.now(ZoneId.of("Europe/Paris"))
            .plusDays(-60L)
            .toInstant().toEpochMilli()
    )

    /**
     * Current references have an outbound arrival at or before the cutoff and either no return or
     * a return after it. The default cutoff is midnight in Paris on the device's current date.
     * Example: an outbound arrival at 14:00 today is after that midnight, so it is not yet listed.
     */
    @Query("SELECT * FROM referenceManuelle WHERE dateArriveeAller <= :date AND (dateArriveeRetour IS NULL OR dateArriveeRetour > :date)")
    fun getReferencesEnCours(date: Long = LocalDate.now().atStartOfDay(ZoneId.of("Europe/Paris")).toInstant().toEpochMilli()): List<ReferenceManuelleEntity>

    /**
     * A reference matches when it has only an outbound arrival older than 24 hours, or when its
     * return arrival is older. An old outbound arrival with a recent return arrival does not
     * match.
     */
    @Query("SELECT * FROM referenceManuelle WHERE (dateArriveeAller < :date AND dateArriveeRetour IS NULL) OR (dateArriveeRetour < :date)")
    fun getReferencesPasseesDePlusDe24Heures(date: Long = ZonedDateTime.now(ZoneId.of("Europe/Paris"))
            .minusHours(24)
            .toInstant().toEpochMilli()
    ): List<ReferenceManuelleEntity>
}
