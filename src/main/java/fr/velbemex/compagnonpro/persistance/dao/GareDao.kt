/*
 * Room DAO for the gare table: inserts replace on conflict, lookups go by idSGBD or by code, and
 * the domicile column marks favorites. insertAllAndKeepFavorite refreshes the whole table in one
 * transaction. It reads the current favorites first, clears the table and inserts the new list. It
 * then sets domicile back to true for each old favorite's id.
 */
package fr.velbemex.compagnonpro.persistance.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import fr.velbemex.compagnonpro.persistance.model.GareEntity

@Dao
interface GareDao {
    @Query("DELETE FROM gare")
    fun removeAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(gare: GareEntity?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(gareEntities: List<GareEntity>?)

    @Query("SELECT * FROM gare WHERE idSGBD= :id ")
    fun getItem(id: Int): GareEntity?

    @Query("SELECT count(*) FROM gare")
    fun getRowCount(): Int

    @Query("SELECT * FROM gare")
    fun getItems(): List<GareEntity>

    @Query("UPDATE gare SET domicile = :favorite WHERE idSGBD = :id")
    fun updateFavorite(favorite: Boolean, id: Int)

    @Query("SELECT * FROM gare WHERE domicile =1 ")
    fun getFavoriteItems(): List<GareEntity>

    @Query("SELECT * FROM gare WHERE code =:codeRr ")
    fun getItemByRrCode(codeRr: String?): GareEntity

    /**
     * Only rows with a non-empty vieuxCodeGLCWGL match; a NULL value also fails the != '' test,
     * since that comparison yields NULL in SQL.
     */
    @Query("SELECT * FROM gare WHERE code =:codeRr AND vieuxCodeGLCWGL != '' LIMIT 1")
    fun getItemByRrCodeAndGLType(codeRr: String?): GareEntity

    @Transaction
    fun insertAllAndKeepFavorite(gareEntities: List<GareEntity>?) {
        // replace all gares, then mark the previous favorites again
        getFavoriteItems().let { oldFavorites ->
            removeAll()
            insertAll(gareEntities)
            // An old favorite whose id no longer exists in the new list matches no row, so its
            // update does nothing.
            oldFavorites.forEach { updateFavorite(true, it.id) }
        }
    }
}
