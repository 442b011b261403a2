/*
 * Room DAO for trajet rows and their segment, passager, billet and prestation children, read
 * together as Trajet objects. insertAndKeepLocalInformations is the main write path and runs as
 * one transaction. For each incoming trajet, matched by ref, it skips the incoming one when its
 * version is lower than the stored one. Otherwise it deletes the stored row, updates the calendar
 * event, and inserts the trajet and its children under the new row id. Finally it copies the
 * stored wifi fields onto the new segments, matched by train number.
 */
package fr.velbemex.compagnonpro.persistance.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import fr.velbemex.compagnonpro.persistance.model.BilletEntity
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity
import fr.velbemex.compagnonpro.persistance.model.ServicePartenaireEntity
import fr.velbemex.compagnonpro.persistance.model.Trajet
import fr.velbemex.compagnonpro.persistance.model.TrajetEntity
import fr.velbemex.compagnonpro.resolver.CalendarContentResolver
import org.threeten.bp.LocalDateTime

@Dao
interface TrajetDao {

    @Query("DELETE FROM trajet")
    fun removeAll()

    @Query("DELETE FROM trajet WHERE id = :id")
    fun removeTrajetById(id: Long?)

    @Query("DELETE FROM trajet WHERE estManuel = 0")
    fun removeTrajetNonManuel()

    @Query("DELETE FROM prestation WHERE id = :id")
   fun removePrestationById(id: Long)

    /**
     * With an empty list, NOT IN () is true for every row, so every trajet is deleted. A NULL in
     * refs makes NOT IN never true, so nothing is deleted. A trajet whose ref is NULL is never
     * deleted.
     */
    @Query("DELETE FROM trajet WHERE ref NOT IN (:refs)")
    fun removeTrajetsNotInRefList(refs: List<String?>?)

    @get:Transaction
    @get:Query("SELECT * FROM trajet")
    val trajets: List<Trajet>?

    @get:Transaction
    @get:Query("SELECT * FROM trajet WHERE estManuel = 0")
    val trajetsNonManuel: List<Trajet>?

    @Transaction
    @Query("SELECT * FROM trajet WHERE refVoyage = :refVoyage")
    fun getTrajetsByRefVoyage(refVoyage: String?): List<Trajet>?

    @Transaction
    @Query("SELECT * FROM trajet WHERE id = :id")
    fun getTrajetsById(id: Long?): Trajet?

    @Transaction
    @Query("SELECT * FROM trajet WHERE pnr = :pnr")
    fun getTrajetsByPnr(pnr: String?): List<Trajet>?

    @Transaction
    @Query("SELECT * FROM trajet WHERE ref = :ref")
    fun getTrajetByRef(ref: String?): Trajet?

    @Query("UPDATE trajet SET calendrierEvenementId = :calendrierEvenementId WHERE ref = :ref")
    fun updateIdEvenement(ref: String?, calendrierEvenementId: Long?)

    /**
     * Overwrites only the two wifi columns of one segment. A null id matches no row, and wifiABord
     * is false when the caller omits it.
     */
    @Query("UPDATE segment SET wifiABord = :wifiABord, dateDerniereVerificationWifiABord =:dateDerniereVerificationWifiABord WHERE id = :id")
    fun updateSegmenById(
        id: Long?,
        wifiABord: Boolean = false,
        dateDerniereVerificationWifiABord: LocalDateTime?
    )

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTrajetEntity(trajet: TrajetEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSegmentEntity(segment: SegmentEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPassagerEntity(passagerEntity: PassagerEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBilletEntity(billetEntity: BilletEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPrestationEntity(prestationEntity: PrestationEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServicePartenaireEntity(servicePartenaireEntity: ServicePartenaireEntity): Long

    @Transaction
    fun insertAndKeepLocalInformations(trajets: List<Trajet>) {
        // a stored trajet is replaced only by a version that is not older; the local wifi information of its segments is kept
        for (nouveauTrajet in trajets) {
            // The stored trajet is read before anything is deleted, so its version and its
            // segments' wifi values are still available below.
            val anciensInformationsLocales = getTrajetByRef(nouveauTrajet.trajetEntity.ref)
            val nouvelleVersion = nouveauTrajet.trajetEntity.version
            val anciennVersion = anciensInformationsLocales?.trajetEntity?.version
            // compareValues ranks null lowest. With no stored trajet, the old version is null and
            // the new trajet is always written. A null new version against a stored non-null
            // version is skipped. Equal versions compare to 0, so they still replace the stored
            // copy.
            if (compareValues(nouvelleVersion, anciennVersion) >= 0) {
                val idLocal = anciensInformationsLocales?.trajetEntity?.id
                // When nothing was stored, idLocal is null and this delete matches no row.
                removeTrajetById(idLocal)
                // The calendar event id is set on the entity before the insert, so it is saved
                // with the new row.
                nouveauTrajet.trajetEntity.calendrierEvenementId = CalendarContentResolver.ajouteOuMetAAjourEvenement(nouveauTrajet)
                // The insert returns the new row id, and every child is stamped with it before its
                // own insert.
                val nouveauTrajetId = insertTrajetEntity(nouveauTrajet.trajetEntity)
                nouveauTrajet.segments?.forEach {
                    it.trajetId = nouveauTrajetId
                    insertSegmentEntity(it)
                }
                nouveauTrajet.passagers?.forEach {
                    it.trajetId = nouveauTrajetId
                    insertPassagerEntity(it)
                }
                nouveauTrajet.billets?.forEach {
                    it.trajetId = nouveauTrajetId
                    insertBilletEntity(it)
                }
                nouveauTrajet.prestations?.forEach {
                    it.trajetId = nouveauTrajetId
                    insertPrestationEntity(it)
                }

                       // This reads back by the same ref, so these are the segments just inserted,
                       // carrying their new ids. The old segments' ids belonged to the deleted
                       // rows. With no stored trajet, the ref is null, the lookup finds nothing
                       // and the loop below does not run.
                       val anciennesInformationsLocalesDesSegments = getTrajetByRef(anciensInformationsLocales?.trajetEntity?.ref)?.segments
                           anciensInformationsLocales?.segments?.forEach {
                                    // Each old segment passes its wifi values to the new segment
                                    // with the same numeroTrain; find takes the first match. If no
                                    // new segment matches, the id is null and the update changes
                                    // nothing.
                                    updateSegmenById(
                                        anciennesInformationsLocalesDesSegments?.find { segmentlocal -> segmentlocal.numeroTrain == it.numeroTrain }?.id,
                                        it.wifiABord,
                                        it.dateDerniereVerificationWifiABord)
                       }
            }
        }
    }
}
