/*
 * Room DAO that stores a user account with its commercial cards and reads the favori account back.
 * insert wipes both tables, writes the account, then links each card to the row id returned by
 * that insert. removeAll deletes the cards before the accounts. getCompteUtilisateur loads the
 * first row flagged favori = 1 together with its related rows.
 */
package fr.velbemex.compagnonpro.persistance.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateurEntity

@Dao
interface CompteUtilisateurDao {
    @Transaction
    fun removeAll() {
        // Both deletes run in one transaction, so if the second fails the first is rolled back as
        // well.
        removeAllCartesCommerciales()
        removeAllComptesUtilisateur()
    }

    @Query("DELETE FROM compteutilisateur")
    fun removeAllComptesUtilisateur()

    @Query("DELETE FROM cartecommerciale")
    fun removeAllCartesCommerciales()

    @Transaction
    @Query("SELECT * FROM compteutilisateur WHERE favori = 1 LIMIT 1")
    fun getCompteUtilisateur(): CompteUtilisateur

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCompteUtilisateurEntity(compteUtilisateurEntity: CompteUtilisateurEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCarteCommercialeEntity(carteCommercialeEntity: CarteCommercialeEntity): Long

    @Transaction
    fun insert(compteUtilisateur: CompteUtilisateur) {
        // Any account or card stored earlier is deleted first, so the tables end up holding only
        // what this call writes.
        removeAll()
        val compteUtilisateurId = insertCompteUtilisateurEntity(compteUtilisateur.compteUtilisateurEntity)
        compteUtilisateur.cartesCommerciales?.forEach {
            // The caller's card objects are mutated here: each one gets the new account row id
            // before it is inserted.
            it.compteUtilisateurId = compteUtilisateurId
            insertCarteCommercialeEntity(it)
        }
    }
}
