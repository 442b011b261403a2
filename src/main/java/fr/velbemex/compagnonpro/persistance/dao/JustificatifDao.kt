/*
 * Room DAO for justificatif rows. removeJustificatifsNonManuel deletes only the rows with
 * estManuel = 0, so rows with any other value survive a refresh, while removeAll clears the whole
 * table.
 */
package fr.velbemex.compagnonpro.persistance.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity

@Dao
interface JustificatifDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(justificatifs: List<JustificatifEntity>)

    @Query("DELETE FROM justificatif WHERE estManuel = 0")
    fun removeJustificatifsNonManuel()

    @Query("DELETE FROM justificatif")
    fun removeAll()

    @get:Query("SELECT * from justificatif")
    val justificatifs: List<JustificatifEntity>
}
