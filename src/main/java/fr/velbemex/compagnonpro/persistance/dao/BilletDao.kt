/*
 * Room DAO that overwrites the codeBarres of a single billet row, found by its id.
 */
package fr.velbemex.compagnonpro.persistance.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface BilletDao {
    @Query("UPDATE billet SET codeBarres = :codeBarres WHERE id = :id")
    fun updateBilletById(id: Long?, codeBarres: String?)
}
