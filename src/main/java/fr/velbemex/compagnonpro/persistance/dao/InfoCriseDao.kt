/*
 * Room DAO for infocrise: removeAll and a replacing insert write the table, and item reads any one
 * row, or null when the table is empty.
 */
package fr.velbemex.compagnonpro.persistance.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.velbemex.compagnonpro.persistance.model.InfoCriseEntity

@Dao
interface InfoCriseDao {
    @Query("DELETE FROM infocrise")
    fun removeAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(infoCrise: InfoCriseEntity?)

    @get:Query("SELECT * FROM infocrise LIMIT 1;")
    val item: InfoCriseEntity?
}
