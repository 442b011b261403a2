/*
 * Provides the app's single Room database, built lazily on first use and then reused by every
 * caller. The `database` getter builds it once under a lock. It seeds a new database file from a
 * bundled asset and upgrades older files through a chain of migrations, one per version step from
 * 1 to 6. The abstract DAO getters are filled in by Room. The account helpers in both the class
 * and the companion go through `compteUtilisateurDao()` on the shared instance, so each call runs
 * a fresh query.
 */
package fr.velbemex.compagnonpro.persistance

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import fr.velbemex.compagnonpro.android.application.CompagnonProApplication
import fr.velbemex.compagnonpro.persistance.dao.BilletDao
import fr.velbemex.compagnonpro.persistance.dao.CompteUtilisateurDao
import fr.velbemex.compagnonpro.persistance.dao.GareDao
import fr.velbemex.compagnonpro.persistance.dao.InfoCriseDao
import fr.velbemex.compagnonpro.persistance.dao.JustificatifDao
import fr.velbemex.compagnonpro.persistance.dao.ReferenceManuelleDao
import fr.velbemex.compagnonpro.persistance.dao.TrajetDao
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur

/**
 * Room generates the subclass that implements the DAO getters below, so instances are only
 * obtained through the companion's `database` getter.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun trajetDao(): TrajetDao
    abstract fun justificatifDao(): JustificatifDao
    abstract fun gareDao(): GareDao
    abstract fun referenceManuelleDao(): ReferenceManuelleDao
    abstract fun compteUtilisateurDao(): CompteUtilisateurDao
    abstract fun billetDao(): BilletDao
    abstract fun infoCriseDao(): InfoCriseDao

    /** Compte utilisateur enregistré, null s'il n'y en a pas. */
    fun utilisateur(): CompteUtilisateur? = compteUtilisateurDao().getCompteUtilisateur()

    /**
     * The getter calls `utilisateur()` on every read and caches nothing, so two reads in a row can
     * return different results if the account table changed in between.
     */
    val compteUtilisateur: CompteUtilisateur?
        get() = utilisateur()

    companion object {
        // `@Volatile` lets the unlocked read in `database` see an instance that another thread
        // finished building and published inside the synchronized block.
        @Volatile private var INSTANCE: AppDatabase? = null

        // Java callers see this method as `databaseInstance()`, while Kotlin callers still use
        // `getDatabase()`. It returns the same object as `getData()` and `database`.
        @JvmName("databaseInstance")
        fun getDatabase(): AppDatabase = database

        fun getData(): AppDatabase = database

        // Compte utilisateur enregistré, sous les noms employés par les appelants
        fun utilisateur(): CompteUtilisateur? = database.utilisateur()
        // These four aliases all return the same nullable account, not the database.
        // `getInstance()` included, each one ends up in a query through `compteUtilisateurDao()`.
        fun getAccountInfos(): CompteUtilisateur? = utilisateur()
        fun getCompteUtilisateur(): CompteUtilisateur? = utilisateur()
        fun getUtilisateur(): CompteUtilisateur? = utilisateur()
        fun getInstance(): CompteUtilisateur? = utilisateur()

        // The application context is read before the cache check, so
        // `CompagnonProApplication.instance` is dereferenced on every access, even after the
        // database has been built.
        val database: AppDatabase
            get() {
                val context = CompagnonProApplication.instance.applicationContext
                val instance = INSTANCE
                if (instance != null) {
                    return instance
                }
                // The lock is the companion object. The second check inside it stops two threads
                // that both passed the first check from each building a database: the later one
                // returns the instance the earlier one stored.
                synchronized(this) {
                    // The `return` leaves the getter from inside `let`, and leaving the
                    // synchronized block this way still releases the lock.
                    INSTANCE?.let { return it }
                    // Pre-populated from the bundled stations asset
                    val database = Room.databaseBuilder(context.applicationContext,
                        AppDatabase::class.java, "tgvinouipro-db")
                        .allowMainThreadQueries()
                        .createFromAsset("database/gares.db")
                        .addMigrations(
                            MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5,
                            MIGRATION_5_6
                        )
                        .build()
                    // The instance is stored before it is returned, so later calls take the fast
                    // path at the first check without locking.
                    INSTANCE = database
                    return database
                }
            }

        // Room runs the migrations in sequence from the stored version upward. For example, a file
        // at version 3 runs `MIGRATION_3_4`, then `MIGRATION_4_5`, then `MIGRATION_5_6`.
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // `id` is an `INTEGER PRIMARY KEY` without `AUTOINCREMENT`, so callers supply the
                // id or SQLite assigns it as the row id. The `NOT NULL` flag columns hold booleans
                // as 0 or 1.
                database.execSQL("CREATE TABLE IF NOT EXISTS `trajets` (`id` INTEGER, `ref` TEXT, `pnr` TEXT, `version` REAL, `libelle_origine` TEXT, `libelle_destination` TEXT, `date_depart` INTEGER, `date_arrivee` INTEGER, `duree_en_min` INTEGER, `annulable` INTEGER NOT NULL, `echangeable` INTEGER NOT NULL, `aller` INTEGER NOT NULL, `ref_voyage` TEXT, `reservation_agence` INTEGER NOT NULL, `deja_echange_acces_pro` INTEGER NOT NULL, `calendrier_evenement_id` INTEGER, PRIMARY KEY(`id`))")
                // `ON DELETE CASCADE` removes a trip's segments when the trip row is deleted. The
                // same rule ties `services_partenaire` to `segments`, so deleting one trip clears
                // both levels.
                database.execSQL("CREATE TABLE IF NOT EXISTS `segments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trajet_id` INTEGER NOT NULL, `ref` TEXT, `date_depart` INTEGER, `date_arrivee` INTEGER, `duree_en_min` INTEGER, `numero_train` TEXT, `code_type_train` TEXT, `libelle_type_train` TEXT, `classe` TEXT, `surclassement` INTEGER NOT NULL, `services_a_bord` TEXT, `wifi_a_bord` INTEGER NOT NULL, `date_derniere_verification_wifi_a_bord` INTEGER, `gare_origine_code_resarail` TEXT, `gare_origine_code_uic` TEXT, `gare_origine_libelle` TEXT, `gare_destination_code_resarail` TEXT, `gare_destination_code_uic` TEXT, `gare_destination_libelle` TEXT, `restaurant_url` TEXT, `restaurant_url_banniere` TEXT, `restaurant_url_commande_existante` TEXT, `restaurant_statut` TEXT, FOREIGN KEY(`trajet_id`) REFERENCES `trajets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Each `trajet_id` foreign key gets its own index, which matches the table and
                // column layout Room expects, and lets lookups and cascades by trip avoid a full
                // scan.
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_segments_trajet_id` ON `segments` (`trajet_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `passagers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trajet_id` INTEGER NOT NULL, `ref` TEXT, `nom` TEXT, `prenom` TEXT, `adresse_email` TEXT, `date_de_naissance` INTEGER, `numero_fidelite` TEXT, FOREIGN KEY(`trajet_id`) REFERENCES `trajets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_passagers_trajet_id` ON `passagers` (`trajet_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `billets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trajet_id` INTEGER NOT NULL, `ref_segment` TEXT, `ref_passager` TEXT, `numero_tcn` TEXT, `code_barres` TEXT, `services_inclus` TEXT, `produit_libelle` TEXT, `produit_categorieSpecifique` TEXT, `produit_pro` INTEGER, `placement_numero_voiture` TEXT, `placement_numero_siege` TEXT, `placement_etage` TEXT, `placement_espace` TEXT, `placement_position` TEXT, `placement_type` TEXT, `placement_espace_business` INTEGER, FOREIGN KEY(`trajet_id`) REFERENCES `trajets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_billets_trajet_id` ON `billets` (`trajet_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `prestations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trajet_id` INTEGER NOT NULL, `pnr` TEXT, `id_prestation_pao` TEXT, `id_commande_pao` TEXT, `libelle_origine` TEXT, `libelle_destination` TEXT, `date_depart` INTEGER, `date_arrivee` INTEGER, `duree_en_min` INTEGER, `segments` TEXT, `passagers` TEXT, `apres_vente_disponible` INTEGER NOT NULL, `eligible_juxtaposition` INTEGER NOT NULL, FOREIGN KEY(`trajet_id`) REFERENCES `trajets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_prestations_trajet_id` ON `prestations` (`trajet_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `services_partenaire` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `segment_id` INTEGER NOT NULL, `type` TEXT, `url` TEXT, `url_consultation` TEXT, `url_banniere` TEXT, `libelle` TEXT, `libelle_accessibilite` TEXT, `libelle_detaille` TEXT, `libelle_detaille_accessibilite` TEXT, FOREIGN KEY(`segment_id`) REFERENCES `segments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_services_partenaire_segment_id` ON `services_partenaire` (`segment_id`)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `justificatifs` (`id` INTEGER, `ref` TEXT, `pnr` TEXT, `libelle_origine` TEXT, `libelle_destination` TEXT, `date_depart` INTEGER, `date_arrivee` INTEGER, `urls` TEXT, PRIMARY KEY(`id`))")
                // The primary key is the text `pnr`, so the table holds at most one row per
                // booking reference. Both `pnr` and `nom` are required.
                database.execSQL("CREATE TABLE IF NOT EXISTS `references_manuelles` (`pnr` TEXT NOT NULL, `nom` TEXT NOT NULL, `date_arrivee_aller` INTEGER, `date_arrivee_retour` INTEGER, PRIMARY KEY(`pnr`))")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The added columns are nullable, so rows that already exist get `NULL` in each
                // one.
                database.execSQL("ALTER TABLE `segments` ADD COLUMN `ligne_libelle` TEXT")
                database.execSQL("ALTER TABLE `segments` ADD COLUMN `ligne_couleur_texte` TEXT")
                database.execSQL("ALTER TABLE `segments` ADD COLUMN `ligne_couleur_fond` TEXT")
                database.execSQL("ALTER TABLE `segments` ADD COLUMN `ligne_libelle_marque` TEXT")
                database.execSQL("CREATE TABLE IF NOT EXISTS `infos_crises` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `titre` TEXT, `description` TEXT, `numero_telephone` TEXT, `liens` TEXT)")
                // `mitanix_chat` only exists between versions 2 and 5, because `MIGRATION_5_6`
                // drops it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `mitanix_chat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `statuts` TEXT, `pushs` TEXT, `date_derniere_mise_a_jour` INTEGER, `version_code` INTEGER NOT NULL)")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing tickets get `NULL` in all three new columns, and code that reads them
                // must accept that.
                database.execSQL("ALTER TABLE `billets` ADD COLUMN `affichage_prioritaire` INTEGER")
                database.execSQL("ALTER TABLE `billets` ADD COLUMN `type_affichage` TEXT")
                database.execSQL("ALTER TABLE `billets` ADD COLUMN `numero_carte_commerciale` TEXT")
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The `carte_fidelite…` columns keep their prefix joined directly to the field
                // name, with no separator, and the names must match exactly what Room expects.
                database.execSQL("CREATE TABLE IF NOT EXISTS `comptes_utilisateurs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `iuc` TEXT, `civilite` TEXT, `nom` TEXT, `prenom` TEXT, `date_de_naissance` INTEGER, `adresse_email` TEXT, `souscrit_demat` INTEGER, `eligible_demat` INTEGER, `code_barres` TEXT, `photo` TEXT, `carte_fidelitenumero_carte` TEXT, `carte_fidelitestatut` TEXT, `carte_fidelitedate_fin_validite` INTEGER, `carte_fidelitepoints_monnaie` INTEGER)")
                // `compte_utilisateur_id` is indexed but has no foreign key, so deleting an
                // account row leaves its cards in place.
                database.execSQL("CREATE TABLE IF NOT EXISTS `cartes_commerciales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `compte_utilisateur_id` INTEGER NOT NULL, `numero_carte` TEXT, `type` TEXT, `date_debut_validite` INTEGER, `date_fin_validite` INTEGER, `coupons` TEXT)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_cartes_commerciales_compte_utilisateur_id` ON `cartes_commerciales` (`compte_utilisateur_id`)")
            }
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table is dropped together with all its rows, and the drop is not guarded by
                // `IF EXISTS`.
                database.execSQL("DROP TABLE `mitanix_chat`")
            }
        }
    }
}
