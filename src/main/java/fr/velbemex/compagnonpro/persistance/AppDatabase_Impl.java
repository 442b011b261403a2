/*
 * Builds, opens, checks and empties the SQLite database behind the app's seven DAOs, using Room's
 * open-helper framework. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate in a
 * SupportSQLiteOpenHelper; the framework then calls createAllTables on a fresh file,
 * onValidateSchema after a migration, and onOpen on every connection. onOpen turns on foreign
 * keys, so deleting a trajets row also removes its segments, passagers, billets and prestations,
 * and each removed segment takes its services_partenaire rows with it. The twelve table names
 * appear in the create, drop, validate, invalidation and clear steps, so a table added or renamed
 * must be changed in every one of them. Each DAO is built lazily, at most once per database
 * instance, under double-checked locking on the volatile fields.
 */
package fr.velbemex.compagnonpro.persistance;

import android.content.Context;
import android.database.Cursor;

import fr.velbemex.compagnonpro.persistance.dao.BilletDao;
import fr.velbemex.compagnonpro.persistance.dao.BilletDao_Impl;
import fr.velbemex.compagnonpro.persistance.dao.CompteUtilisateurDao;
import fr.velbemex.compagnonpro.persistance.dao.CompteUtilisateurDao_Impl;
import fr.velbemex.compagnonpro.persistance.dao.GareDao;
import fr.velbemex.compagnonpro.persistance.dao.GareDao_Impl;
import fr.velbemex.compagnonpro.persistance.dao.InfoCriseDao;
import fr.velbemex.compagnonpro.persistance.dao.InfoCriseDao_Impl;
import fr.velbemex.compagnonpro.persistance.dao.JustificatifDao;
import fr.velbemex.compagnonpro.persistance.dao.JustificatifDao_Impl;
import fr.velbemex.compagnonpro.persistance.dao.ReferenceManuelleDao;
import fr.velbemex.compagnonpro.persistance.dao.ReferenceManuelleDao_Impl;
import fr.velbemex.compagnonpro.persistance.dao.TrajetDao;
import fr.velbemex.compagnonpro.persistance.dao.TrajetDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Unchecked-cast warnings are silenced for the whole class; the DAO and converter maps below are
 * built from raw class literals.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instance, null until gareDao() is first called; volatile so a thread that sees a
   * non-null value outside the lock also sees a fully built object.
   */
  private volatile GareDao _gareDao;

  /**
   * Lazily built TrajetDao, published the same way as _gareDao.
   */
  private volatile TrajetDao _trajetDao;

  /**
   * Lazily built BilletDao, published the same way as _gareDao.
   */
  private volatile BilletDao _billetDao;

  /**
   * Lazily built JustificatifDao, published the same way as _gareDao.
   */
  private volatile JustificatifDao _justificatifDao;

  /**
   * Lazily built ReferenceManuelleDao, published the same way as _gareDao.
   */
  private volatile ReferenceManuelleDao _referenceManuelleDao;

  /**
   * Lazily built InfoCriseDao, published the same way as _gareDao.
   */
  private volatile InfoCriseDao _infoCriseDao;

  /**
   * Lazily built CompteUtilisateurDao, published the same way as _gareDao.
   */
  private volatile CompteUtilisateurDao _compteUtilisateurDao;

  /**
   * Called by RoomDatabase during init; the helper it returns owns the real connection, and every
   * schema step below runs through its callback.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 6 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // file's stored version to decide between create, migrate and open. The first hash string
    // after the delegate must be identical to the value written into room_master_table in
    // createAllTables, otherwise the identity check fails on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      // Runs only for a database that has no tables yet. Parent tables are created before the
      // tables whose foreign keys point at them: trajets before segments, segments before
      // services_partenaire.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // gares declares id as INTEGER NOT NULL with a separate PRIMARY KEY clause, unlike the
        // AUTOINCREMENT tables below, so its ids must come from the caller; validation expects
        // notNull true for this column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gares` (`id` INTEGER NOT NULL, `nom` TEXT, `code_uic` TEXT, `code_tvs` TEXT, `code_rr` TEXT, `latitude` REAL, `longitude` REAL, `type` TEXT, `eligible_poi` INTEGER NOT NULL, `eligible_tgx` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // trajets.id is a nullable INTEGER primary key with no AUTOINCREMENT; SQLite assigns a
        // rowid when null is inserted, but a freed id can be reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trajets` (`id` INTEGER, `ref` TEXT, `pnr` TEXT, `version` REAL, `libelle_origine` TEXT, `libelle_destination` TEXT, `date_depart` INTEGER, `date_arrivee` INTEGER, `duree_en_min` INTEGER, `annulable` INTEGER NOT NULL, `echangeable` INTEGER NOT NULL, `aller` INTEGER NOT NULL, `ref_voyage` TEXT, `reservation_agence` INTEGER NOT NULL, `deja_echange_acces_pro` INTEGER NOT NULL, `calendrier_evenement_id` INTEGER, PRIMARY KEY(`id`))");
        // segments rows hang off trajets via trajet_id with ON DELETE CASCADE, so deleting a
        // trajet removes its segments once foreign keys are on (see onOpen).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `segments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trajet_id` INTEGER NOT NULL, `ref` TEXT, `date_depart` INTEGER, `date_arrivee` INTEGER, `duree_en_min` INTEGER, `numero_train` TEXT, `code_type_train` TEXT, `libelle_type_train` TEXT, `classe` TEXT, `surclassement` INTEGER NOT NULL, `services_a_bord` TEXT, `wifi_a_bord` INTEGER NOT NULL, `date_derniere_verification_wifi_a_bord` INTEGER, `gare_origine_code_resarail` TEXT, `gare_origine_code_uic` TEXT, `gare_origine_libelle` TEXT, `gare_destination_code_resarail` TEXT, `gare_destination_code_uic` TEXT, `gare_destination_libelle` TEXT, `restaurant_url` TEXT, `restaurant_url_banniere` TEXT, `restaurant_url_commande_existante` TEXT, `restaurant_statut` TEXT, `ligne_libelle` TEXT, `ligne_couleur_texte` TEXT, `ligne_couleur_fond` TEXT, `ligne_libelle_marque` TEXT, FOREIGN KEY(`trajet_id`) REFERENCES `trajets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column so cascades from trajets and lookups by trajet do not
        // scan the whole segments table; validation expects this exact index name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_segments_trajet_id` ON `segments` (`trajet_id`)");
        // passagers cascade-delete with their trajet, the same way as segments.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `passagers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trajet_id` INTEGER NOT NULL, `ref` TEXT, `nom` TEXT, `prenom` TEXT, `adresse_email` TEXT, `date_de_naissance` INTEGER, `numero_fidelite` TEXT, FOREIGN KEY(`trajet_id`) REFERENCES `trajets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_passagers_trajet_id` ON `passagers` (`trajet_id`)");
        // billets store segment and passenger links only as text refs (ref_segment, ref_passager),
        // with no foreign key to those tables; only trajet_id is enforced.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `billets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trajet_id` INTEGER NOT NULL, `ref_segment` TEXT, `ref_passager` TEXT, `numero_tcn` TEXT, `code_barres` TEXT, `type_affichage` TEXT, `numero_carte_commerciale` TEXT, `affichage_prioritaire` INTEGER, `services_inclus` TEXT, `produit_libelle` TEXT, `produit_categorieSpecifique` TEXT, `produit_pro` INTEGER, `placement_numero_voiture` TEXT, `placement_numero_siege` TEXT, `placement_etage` TEXT, `placement_espace` TEXT, `placement_position` TEXT, `placement_type` TEXT, `placement_espace_business` INTEGER, FOREIGN KEY(`trajet_id`) REFERENCES `trajets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_billets_trajet_id` ON `billets` (`trajet_id`)");
        // prestations keep their own segments and passagers as TEXT columns, apart from the
        // segments and passagers tables, and cascade with the trajet.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prestations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `trajet_id` INTEGER NOT NULL, `pnr` TEXT, `id_prestation_pao` TEXT, `id_commande_pao` TEXT, `libelle_origine` TEXT, `libelle_destination` TEXT, `date_depart` INTEGER, `date_arrivee` INTEGER, `duree_en_min` INTEGER, `segments` TEXT, `passagers` TEXT, `apres_vente_disponible` INTEGER NOT NULL, `eligible_juxtaposition` INTEGER NOT NULL, FOREIGN KEY(`trajet_id`) REFERENCES `trajets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_prestations_trajet_id` ON `prestations` (`trajet_id`)");
        // services_partenaire depend on segments, not trajets, so removing a trajet cascades two
        // levels: trajets to segments to services_partenaire.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `services_partenaire` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `segment_id` INTEGER NOT NULL, `type` TEXT, `url` TEXT, `url_consultation` TEXT, `url_banniere` TEXT, `libelle` TEXT, `libelle_accessibilite` TEXT, `libelle_detaille` TEXT, `libelle_detaille_accessibilite` TEXT, FOREIGN KEY(`segment_id`) REFERENCES `segments`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_services_partenaire_segment_id` ON `services_partenaire` (`segment_id`)");
        // justificatifs, like infos_crises and comptes_utilisateurs, stand alone with no foreign
        // keys or indices; urls is a single TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `justificatifs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `ref` TEXT, `pnr` TEXT, `libelle_origine` TEXT, `libelle_destination` TEXT, `date_depart` INTEGER, `date_arrivee` INTEGER, `urls` TEXT)");
        // references_manuelles is keyed by pnr text; both pnr and nom are NOT NULL, and inserting
        // an existing pnr breaks the primary-key constraint unless the DAO uses a replace
        // strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `references_manuelles` (`pnr` TEXT NOT NULL, `nom` TEXT NOT NULL, `date_arrivee_aller` INTEGER, `date_arrivee_retour` INTEGER, PRIMARY KEY(`pnr`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `infos_crises` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `titre` TEXT, `description` TEXT, `numero_telephone` TEXT, `liens` TEXT)");
        // The four carte_fidelite* columns have no separator between prefix and field name;
        // validation matches names exactly, so they must stay as spelled here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comptes_utilisateurs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `iuc` TEXT, `civilite` TEXT, `nom` TEXT, `prenom` TEXT, `date_de_naissance` INTEGER, `adresse_email` TEXT, `souscrit_demat` INTEGER, `eligible_demat` INTEGER, `code_barres` TEXT, `photo` TEXT, `carte_fidelitenumero_carte` TEXT, `carte_fidelitestatut` TEXT, `carte_fidelitedate_fin_validite` INTEGER, `carte_fidelitepoints_monnaie` INTEGER)");
        // cartes_commerciales holds compte_utilisateur_id without a FOREIGN KEY clause, so
        // removing an account does not cascade to its cards at the SQL level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartes_commerciales` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `compte_utilisateur_id` INTEGER NOT NULL, `numero_carte` TEXT, `type` TEXT, `date_debut_validite` INTEGER, `date_fin_validite` INTEGER, `coupons` TEXT)");
        // Only the index on compte_utilisateur_id is declared; validation expects it and an empty
        // foreign-key set.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cartes_commerciales_compte_utilisateur_id` ON `cartes_commerciales` (`compte_utilisateur_id`)");
        // Room's bookkeeping table, holding one row with id 42 that stores the schema identity
        // hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row even if this runs again; the stored hash is compared on
        // every later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a10bbf6f0e5963cddddd43fb8e374d44')");
      }

      // Called on destructive migration: drops every table and then tells each registered
      // callback, so any data they kept about the old schema can be reset.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this succeed on a partial or older schema missing some of these tables.
        _db.execSQL("DROP TABLE IF EXISTS `gares`");
        _db.execSQL("DROP TABLE IF EXISTS `trajets`");
        _db.execSQL("DROP TABLE IF EXISTS `segments`");
        _db.execSQL("DROP TABLE IF EXISTS `passagers`");
        _db.execSQL("DROP TABLE IF EXISTS `billets`");
        _db.execSQL("DROP TABLE IF EXISTS `prestations`");
        _db.execSQL("DROP TABLE IF EXISTS `services_partenaire`");
        _db.execSQL("DROP TABLE IF EXISTS `justificatifs`");
        _db.execSQL("DROP TABLE IF EXISTS `references_manuelles`");
        _db.execSQL("DROP TABLE IF EXISTS `infos_crises`");
        _db.execSQL("DROP TABLE IF EXISTS `comptes_utilisateurs`");
        _db.execSQL("DROP TABLE IF EXISTS `cartes_commerciales`");
        // mCallbacks is null when no callbacks were registered on the builder, hence the guard;
        // the indexed loop visits them in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables for a brand-new database only; it just forwards to the
      // registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs for every connection open, after any create or migrate step.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection before anything else so RoomDatabase methods called by the tracker
        // or callbacks find an open database.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection, so without this line
        // none of the ON DELETE CASCADE rules above would fire.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the tables listed in createInvalidationTracker on this
        // connection; observers get no notifications until it has run.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, after foreign keys and tracking are active, so their writes are
        // checked and observed.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations; any trigger whose name starts with room_fts_content_sync_ is
      // removed. With no FTS tables in this schema, the loop usually finds none to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop the FTS content sync triggers before migrating
        final ArrayList<String> _triggers = new ArrayList<String>();
        // Lists every trigger name in the schema; filtering by prefix happens later in Java, not
        // in SQL.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        // The names are copied out and the cursor closed in finally before any DROP runs, so the
        // schema is not changed while sqlite_master is still being read, and the cursor is
        // released even if reading throws.
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; a user-defined trigger with any other name
          // survives the migration.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      // Checks after a migration that each table matches what the entities expect, in the same
      // order as createAllTables. It returns at the first mismatch with an Expected/Found dump
      // naming the table and its entity class, and returns true only when all twelve tables match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, 11 for gares; each entry is a
        // TableInfo.Column(name, type, notNull, primary-key position, default, created-from).
        final HashMap<String, TableInfo.Column> _columnsGares = new HashMap<String, TableInfo.Column>(11);
        // Primary-key position 1 marks id as the first key column; 0 on the other columns means
        // they are not part of the key. notNull is true here because the CREATE statement says
        // INTEGER NOT NULL.
        _columnsGares.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsGares.put("nom", new TableInfo.Column("nom", "TEXT", false, 0, null, 1));
        _columnsGares.put("code_uic", new TableInfo.Column("code_uic", "TEXT", false, 0, null, 1));
        _columnsGares.put("code_tvs", new TableInfo.Column("code_tvs", "TEXT", false, 0, null, 1));
        _columnsGares.put("code_rr", new TableInfo.Column("code_rr", "TEXT", false, 0, null, 1));
        _columnsGares.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsGares.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsGares.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsGares.put("eligible_poi", new TableInfo.Column("eligible_poi", "INTEGER", true, 0, null, 1));
        _columnsGares.put("eligible_tgx", new TableInfo.Column("eligible_tgx", "INTEGER", true, 0, null, 1));
        _columnsGares.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, 1));
        // Empty sets record that gares must have no foreign keys and no indices; an extra index in
        // the file would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGares = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGares = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGares = new TableInfo("gares", _columnsGares, _foreignKeysGares, _indicesGares);
        // TableInfo.read pulls the live columns, foreign keys and indices from the database, so
        // the comparison below is against what is actually on disk.
        final TableInfo _existingGares = TableInfo.read(_db, "gares");
        // Equality covers columns, foreign keys and indices together; one renamed column, changed
        // type or nullability, or missing index makes the whole table fail.
        if (!_infoGares.equals(_existingGares)) {
          // The message names the table and the entity class it maps to, then prints both layouts,
          // so a failing migration shows what differs.
          return new RoomOpenHelper.ValidationResult(false, "gares(fr.velbemex.compagnonpro.persistance.model.GareEntity).\n"
                  + " Expected:\n" + _infoGares + "\n"
                  + " Found:\n" + _existingGares);
        }
        // 16 columns, matching the trajets CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsTrajets = new HashMap<String, TableInfo.Column>(16);
        // notNull is false for trajets.id, unlike gares.id, because the CREATE statement gives it
        // no NOT NULL; flipping either side alone fails validation.
        _columnsTrajets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTrajets.put("ref", new TableInfo.Column("ref", "TEXT", false, 0, null, 1));
        _columnsTrajets.put("pnr", new TableInfo.Column("pnr", "TEXT", false, 0, null, 1));
        _columnsTrajets.put("version", new TableInfo.Column("version", "REAL", false, 0, null, 1));
        _columnsTrajets.put("libelle_origine", new TableInfo.Column("libelle_origine", "TEXT", false, 0, null, 1));
        _columnsTrajets.put("libelle_destination", new TableInfo.Column("libelle_destination", "TEXT", false, 0, null, 1));
        _columnsTrajets.put("date_depart", new TableInfo.Column("date_depart", "INTEGER", false, 0, null, 1));
        _columnsTrajets.put("date_arrivee", new TableInfo.Column("date_arrivee", "INTEGER", false, 0, null, 1));
        _columnsTrajets.put("duree_en_min", new TableInfo.Column("duree_en_min", "INTEGER", false, 0, null, 1));
        _columnsTrajets.put("annulable", new TableInfo.Column("annulable", "INTEGER", true, 0, null, 1));
        _columnsTrajets.put("echangeable", new TableInfo.Column("echangeable", "INTEGER", true, 0, null, 1));
        _columnsTrajets.put("aller", new TableInfo.Column("aller", "INTEGER", true, 0, null, 1));
        _columnsTrajets.put("ref_voyage", new TableInfo.Column("ref_voyage", "TEXT", false, 0, null, 1));
        _columnsTrajets.put("reservation_agence", new TableInfo.Column("reservation_agence", "INTEGER", true, 0, null, 1));
        _columnsTrajets.put("deja_echange_acces_pro", new TableInfo.Column("deja_echange_acces_pro", "INTEGER", true, 0, null, 1));
        _columnsTrajets.put("calendrier_evenement_id", new TableInfo.Column("calendrier_evenement_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrajets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrajets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrajets = new TableInfo("trajets", _columnsTrajets, _foreignKeysTrajets, _indicesTrajets);
        final TableInfo _existingTrajets = TableInfo.read(_db, "trajets");
        if (!_infoTrajets.equals(_existingTrajets)) {
          return new RoomOpenHelper.ValidationResult(false, "trajets(fr.velbemex.compagnonpro.persistance.model.TrajetEntity).\n"
                  + " Expected:\n" + _infoTrajets + "\n"
                  + " Found:\n" + _existingTrajets);
        }
        // 28 columns, matching the segments CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSegments = new HashMap<String, TableInfo.Column>(28);
        // AUTOINCREMENT ids are described with notNull false, as they are declared without NOT
        // NULL.
        _columnsSegments.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSegments.put("trajet_id", new TableInfo.Column("trajet_id", "INTEGER", true, 0, null, 1));
        _columnsSegments.put("ref", new TableInfo.Column("ref", "TEXT", false, 0, null, 1));
        _columnsSegments.put("date_depart", new TableInfo.Column("date_depart", "INTEGER", false, 0, null, 1));
        _columnsSegments.put("date_arrivee", new TableInfo.Column("date_arrivee", "INTEGER", false, 0, null, 1));
        _columnsSegments.put("duree_en_min", new TableInfo.Column("duree_en_min", "INTEGER", false, 0, null, 1));
        _columnsSegments.put("numero_train", new TableInfo.Column("numero_train", "TEXT", false, 0, null, 1));
        _columnsSegments.put("code_type_train", new TableInfo.Column("code_type_train", "TEXT", false, 0, null, 1));
        _columnsSegments.put("libelle_type_train", new TableInfo.Column("libelle_type_train", "TEXT", false, 0, null, 1));
        _columnsSegments.put("classe", new TableInfo.Column("classe", "TEXT", false, 0, null, 1));
        _columnsSegments.put("surclassement", new TableInfo.Column("surclassement", "INTEGER", true, 0, null, 1));
        _columnsSegments.put("services_a_bord", new TableInfo.Column("services_a_bord", "TEXT", false, 0, null, 1));
        _columnsSegments.put("wifi_a_bord", new TableInfo.Column("wifi_a_bord", "INTEGER", true, 0, null, 1));
        _columnsSegments.put("date_derniere_verification_wifi_a_bord", new TableInfo.Column("date_derniere_verification_wifi_a_bord", "INTEGER", false, 0, null, 1));
        _columnsSegments.put("gare_origine_code_resarail", new TableInfo.Column("gare_origine_code_resarail", "TEXT", false, 0, null, 1));
        _columnsSegments.put("gare_origine_code_uic", new TableInfo.Column("gare_origine_code_uic", "TEXT", false, 0, null, 1));
        _columnsSegments.put("gare_origine_libelle", new TableInfo.Column("gare_origine_libelle", "TEXT", false, 0, null, 1));
        _columnsSegments.put("gare_destination_code_resarail", new TableInfo.Column("gare_destination_code_resarail", "TEXT", false, 0, null, 1));
        _columnsSegments.put("gare_destination_code_uic", new TableInfo.Column("gare_destination_code_uic", "TEXT", false, 0, null, 1));
        _columnsSegments.put("gare_destination_libelle", new TableInfo.Column("gare_destination_libelle", "TEXT", false, 0, null, 1));
        _columnsSegments.put("restaurant_url", new TableInfo.Column("restaurant_url", "TEXT", false, 0, null, 1));
        _columnsSegments.put("restaurant_url_banniere", new TableInfo.Column("restaurant_url_banniere", "TEXT", false, 0, null, 1));
        _columnsSegments.put("restaurant_url_commande_existante", new TableInfo.Column("restaurant_url_commande_existante", "TEXT", false, 0, null, 1));
        _columnsSegments.put("restaurant_statut", new TableInfo.Column("restaurant_statut", "TEXT", false, 0, null, 1));
        _columnsSegments.put("ligne_libelle", new TableInfo.Column("ligne_libelle", "TEXT", false, 0, null, 1));
        _columnsSegments.put("ligne_couleur_texte", new TableInfo.Column("ligne_couleur_texte", "TEXT", false, 0, null, 1));
        _columnsSegments.put("ligne_couleur_fond", new TableInfo.Column("ligne_couleur_fond", "TEXT", false, 0, null, 1));
        _columnsSegments.put("ligne_libelle_marque", new TableInfo.Column("ligne_libelle_marque", "TEXT", false, 0, null, 1));
        // Exactly one foreign key is expected, so adding a second reference to segments in a
        // migration would break validation until it is listed here too.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSegments = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, on-delete action, on-update action, then child and
        // parent column lists; CASCADE and NO ACTION must match the CREATE clause text.
        _foreignKeysSegments.add(new TableInfo.ForeignKey("trajets", "CASCADE", "NO ACTION",Arrays.asList("trajet_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSegments = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX above.
        _indicesSegments.add(new TableInfo.Index("index_segments_trajet_id", false, Arrays.asList("trajet_id")));
        final TableInfo _infoSegments = new TableInfo("segments", _columnsSegments, _foreignKeysSegments, _indicesSegments);
        final TableInfo _existingSegments = TableInfo.read(_db, "segments");
        if (!_infoSegments.equals(_existingSegments)) {
          return new RoomOpenHelper.ValidationResult(false, "segments(fr.velbemex.compagnonpro.persistance.model.SegmentEntity).\n"
                  + " Expected:\n" + _infoSegments + "\n"
                  + " Found:\n" + _existingSegments);
        }
        // passagers: 8 columns plus the same cascade key and index on trajet_id as segments.
        final HashMap<String, TableInfo.Column> _columnsPassagers = new HashMap<String, TableInfo.Column>(8);
        _columnsPassagers.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsPassagers.put("trajet_id", new TableInfo.Column("trajet_id", "INTEGER", true, 0, null, 1));
        _columnsPassagers.put("ref", new TableInfo.Column("ref", "TEXT", false, 0, null, 1));
        _columnsPassagers.put("nom", new TableInfo.Column("nom", "TEXT", false, 0, null, 1));
        _columnsPassagers.put("prenom", new TableInfo.Column("prenom", "TEXT", false, 0, null, 1));
        _columnsPassagers.put("adresse_email", new TableInfo.Column("adresse_email", "TEXT", false, 0, null, 1));
        _columnsPassagers.put("date_de_naissance", new TableInfo.Column("date_de_naissance", "INTEGER", false, 0, null, 1));
        _columnsPassagers.put("numero_fidelite", new TableInfo.Column("numero_fidelite", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPassagers = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPassagers.add(new TableInfo.ForeignKey("trajets", "CASCADE", "NO ACTION",Arrays.asList("trajet_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPassagers = new HashSet<TableInfo.Index>(1);
        _indicesPassagers.add(new TableInfo.Index("index_passagers_trajet_id", false, Arrays.asList("trajet_id")));
        final TableInfo _infoPassagers = new TableInfo("passagers", _columnsPassagers, _foreignKeysPassagers, _indicesPassagers);
        final TableInfo _existingPassagers = TableInfo.read(_db, "passagers");
        if (!_infoPassagers.equals(_existingPassagers)) {
          return new RoomOpenHelper.ValidationResult(false, "passagers(fr.velbemex.compagnonpro.persistance.model.PassagerEntity).\n"
                  + " Expected:\n" + _infoPassagers + "\n"
                  + " Found:\n" + _existingPassagers);
        }
        // billets: 20 columns, one cascade key to trajets and one index.
        final HashMap<String, TableInfo.Column> _columnsBillets = new HashMap<String, TableInfo.Column>(20);
        _columnsBillets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsBillets.put("trajet_id", new TableInfo.Column("trajet_id", "INTEGER", true, 0, null, 1));
        _columnsBillets.put("ref_segment", new TableInfo.Column("ref_segment", "TEXT", false, 0, null, 1));
        _columnsBillets.put("ref_passager", new TableInfo.Column("ref_passager", "TEXT", false, 0, null, 1));
        _columnsBillets.put("numero_tcn", new TableInfo.Column("numero_tcn", "TEXT", false, 0, null, 1));
        _columnsBillets.put("code_barres", new TableInfo.Column("code_barres", "TEXT", false, 0, null, 1));
        _columnsBillets.put("type_affichage", new TableInfo.Column("type_affichage", "TEXT", false, 0, null, 1));
        _columnsBillets.put("numero_carte_commerciale", new TableInfo.Column("numero_carte_commerciale", "TEXT", false, 0, null, 1));
        // affichage_prioritaire, produit_pro and placement_espace_business are nullable INTEGER
        // columns, unlike the NOT NULL flags in trajets and segments, so a stored row may hold
        // null for them.
        _columnsBillets.put("affichage_prioritaire", new TableInfo.Column("affichage_prioritaire", "INTEGER", false, 0, null, 1));
        _columnsBillets.put("services_inclus", new TableInfo.Column("services_inclus", "TEXT", false, 0, null, 1));
        _columnsBillets.put("produit_libelle", new TableInfo.Column("produit_libelle", "TEXT", false, 0, null, 1));
        _columnsBillets.put("produit_categorieSpecifique", new TableInfo.Column("produit_categorieSpecifique", "TEXT", false, 0, null, 1));
        _columnsBillets.put("produit_pro", new TableInfo.Column("produit_pro", "INTEGER", false, 0, null, 1));
        _columnsBillets.put("placement_numero_voiture", new TableInfo.Column("placement_numero_voiture", "TEXT", false, 0, null, 1));
        _columnsBillets.put("placement_numero_siege", new TableInfo.Column("placement_numero_siege", "TEXT", false, 0, null, 1));
        _columnsBillets.put("placement_etage", new TableInfo.Column("placement_etage", "TEXT", false, 0, null, 1));
        _columnsBillets.put("placement_espace", new TableInfo.Column("placement_espace", "TEXT", false, 0, null, 1));
        _columnsBillets.put("placement_position", new TableInfo.Column("placement_position", "TEXT", false, 0, null, 1));
        _columnsBillets.put("placement_type", new TableInfo.Column("placement_type", "TEXT", false, 0, null, 1));
        _columnsBillets.put("placement_espace_business", new TableInfo.Column("placement_espace_business", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBillets = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysBillets.add(new TableInfo.ForeignKey("trajets", "CASCADE", "NO ACTION",Arrays.asList("trajet_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBillets = new HashSet<TableInfo.Index>(1);
        _indicesBillets.add(new TableInfo.Index("index_billets_trajet_id", false, Arrays.asList("trajet_id")));
        final TableInfo _infoBillets = new TableInfo("billets", _columnsBillets, _foreignKeysBillets, _indicesBillets);
        final TableInfo _existingBillets = TableInfo.read(_db, "billets");
        if (!_infoBillets.equals(_existingBillets)) {
          return new RoomOpenHelper.ValidationResult(false, "billets(fr.velbemex.compagnonpro.persistance.model.BilletEntity).\n"
                  + " Expected:\n" + _infoBillets + "\n"
                  + " Found:\n" + _existingBillets);
        }
        // prestations: 14 columns; its two NOT NULL flags are apres_vente_disponible and
        // eligible_juxtaposition.
        final HashMap<String, TableInfo.Column> _columnsPrestations = new HashMap<String, TableInfo.Column>(14);
        _columnsPrestations.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsPrestations.put("trajet_id", new TableInfo.Column("trajet_id", "INTEGER", true, 0, null, 1));
        _columnsPrestations.put("pnr", new TableInfo.Column("pnr", "TEXT", false, 0, null, 1));
        _columnsPrestations.put("id_prestation_pao", new TableInfo.Column("id_prestation_pao", "TEXT", false, 0, null, 1));
        _columnsPrestations.put("id_commande_pao", new TableInfo.Column("id_commande_pao", "TEXT", false, 0, null, 1));
        _columnsPrestations.put("libelle_origine", new TableInfo.Column("libelle_origine", "TEXT", false, 0, null, 1));
        _columnsPrestations.put("libelle_destination", new TableInfo.Column("libelle_destination", "TEXT", false, 0, null, 1));
        _columnsPrestations.put("date_depart", new TableInfo.Column("date_depart", "INTEGER", false, 0, null, 1));
        _columnsPrestations.put("date_arrivee", new TableInfo.Column("date_arrivee", "INTEGER", false, 0, null, 1));
        _columnsPrestations.put("duree_en_min", new TableInfo.Column("duree_en_min", "INTEGER", false, 0, null, 1));
        // These are ordinary TEXT columns named segments and passagers, not links to those tables.
        _columnsPrestations.put("segments", new TableInfo.Column("segments", "TEXT", false, 0, null, 1));
        _columnsPrestations.put("passagers", new TableInfo.Column("passagers", "TEXT", false, 0, null, 1));
        _columnsPrestations.put("apres_vente_disponible", new TableInfo.Column("apres_vente_disponible", "INTEGER", true, 0, null, 1));
        _columnsPrestations.put("eligible_juxtaposition", new TableInfo.Column("eligible_juxtaposition", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrestations = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPrestations.add(new TableInfo.ForeignKey("trajets", "CASCADE", "NO ACTION",Arrays.asList("trajet_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPrestations = new HashSet<TableInfo.Index>(1);
        _indicesPrestations.add(new TableInfo.Index("index_prestations_trajet_id", false, Arrays.asList("trajet_id")));
        final TableInfo _infoPrestations = new TableInfo("prestations", _columnsPrestations, _foreignKeysPrestations, _indicesPrestations);
        final TableInfo _existingPrestations = TableInfo.read(_db, "prestations");
        if (!_infoPrestations.equals(_existingPrestations)) {
          return new RoomOpenHelper.ValidationResult(false, "prestations(fr.velbemex.compagnonpro.persistance.model.PrestationEntity).\n"
                  + " Expected:\n" + _infoPrestations + "\n"
                  + " Found:\n" + _existingPrestations);
        }
        // services_partenaire: 10 columns; its parent is segments rather than trajets.
        final HashMap<String, TableInfo.Column> _columnsServicesPartenaire = new HashMap<String, TableInfo.Column>(10);
        _columnsServicesPartenaire.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsServicesPartenaire.put("segment_id", new TableInfo.Column("segment_id", "INTEGER", true, 0, null, 1));
        _columnsServicesPartenaire.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsServicesPartenaire.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsServicesPartenaire.put("url_consultation", new TableInfo.Column("url_consultation", "TEXT", false, 0, null, 1));
        _columnsServicesPartenaire.put("url_banniere", new TableInfo.Column("url_banniere", "TEXT", false, 0, null, 1));
        _columnsServicesPartenaire.put("libelle", new TableInfo.Column("libelle", "TEXT", false, 0, null, 1));
        _columnsServicesPartenaire.put("libelle_accessibilite", new TableInfo.Column("libelle_accessibilite", "TEXT", false, 0, null, 1));
        _columnsServicesPartenaire.put("libelle_detaille", new TableInfo.Column("libelle_detaille", "TEXT", false, 0, null, 1));
        _columnsServicesPartenaire.put("libelle_detaille_accessibilite", new TableInfo.Column("libelle_detaille_accessibilite", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicesPartenaire = new HashSet<TableInfo.ForeignKey>(1);
        // The reference is segment_id to segments.id, so the cascade starts from a segment row.
        _foreignKeysServicesPartenaire.add(new TableInfo.ForeignKey("segments", "CASCADE", "NO ACTION",Arrays.asList("segment_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesServicesPartenaire = new HashSet<TableInfo.Index>(1);
        _indicesServicesPartenaire.add(new TableInfo.Index("index_services_partenaire_segment_id", false, Arrays.asList("segment_id")));
        final TableInfo _infoServicesPartenaire = new TableInfo("services_partenaire", _columnsServicesPartenaire, _foreignKeysServicesPartenaire, _indicesServicesPartenaire);
        final TableInfo _existingServicesPartenaire = TableInfo.read(_db, "services_partenaire");
        if (!_infoServicesPartenaire.equals(_existingServicesPartenaire)) {
          return new RoomOpenHelper.ValidationResult(false, "services_partenaire(fr.velbemex.compagnonpro.persistance.model.ServicePartenaireEntity).\n"
                  + " Expected:\n" + _infoServicesPartenaire + "\n"
                  + " Found:\n" + _existingServicesPartenaire);
        }
        // justificatifs: 8 columns, with no keys or indices expected.
        final HashMap<String, TableInfo.Column> _columnsJustificatifs = new HashMap<String, TableInfo.Column>(8);
        _columnsJustificatifs.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsJustificatifs.put("ref", new TableInfo.Column("ref", "TEXT", false, 0, null, 1));
        _columnsJustificatifs.put("pnr", new TableInfo.Column("pnr", "TEXT", false, 0, null, 1));
        _columnsJustificatifs.put("libelle_origine", new TableInfo.Column("libelle_origine", "TEXT", false, 0, null, 1));
        _columnsJustificatifs.put("libelle_destination", new TableInfo.Column("libelle_destination", "TEXT", false, 0, null, 1));
        _columnsJustificatifs.put("date_depart", new TableInfo.Column("date_depart", "INTEGER", false, 0, null, 1));
        _columnsJustificatifs.put("date_arrivee", new TableInfo.Column("date_arrivee", "INTEGER", false, 0, null, 1));
        _columnsJustificatifs.put("urls", new TableInfo.Column("urls", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJustificatifs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJustificatifs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJustificatifs = new TableInfo("justificatifs", _columnsJustificatifs, _foreignKeysJustificatifs, _indicesJustificatifs);
        final TableInfo _existingJustificatifs = TableInfo.read(_db, "justificatifs");
        if (!_infoJustificatifs.equals(_existingJustificatifs)) {
          return new RoomOpenHelper.ValidationResult(false, "justificatifs(fr.velbemex.compagnonpro.persistance.model.JustificatifEntity).\n"
                  + " Expected:\n" + _infoJustificatifs + "\n"
                  + " Found:\n" + _existingJustificatifs);
        }
        // references_manuelles: 4 columns keyed by text.
        final HashMap<String, TableInfo.Column> _columnsReferencesManuelles = new HashMap<String, TableInfo.Column>(4);
        // pnr is both NOT NULL and primary-key position 1, the only text primary key in the
        // schema.
        _columnsReferencesManuelles.put("pnr", new TableInfo.Column("pnr", "TEXT", true, 1, null, 1));
        _columnsReferencesManuelles.put("nom", new TableInfo.Column("nom", "TEXT", true, 0, null, 1));
        _columnsReferencesManuelles.put("date_arrivee_aller", new TableInfo.Column("date_arrivee_aller", "INTEGER", false, 0, null, 1));
        _columnsReferencesManuelles.put("date_arrivee_retour", new TableInfo.Column("date_arrivee_retour", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReferencesManuelles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReferencesManuelles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReferencesManuelles = new TableInfo("references_manuelles", _columnsReferencesManuelles, _foreignKeysReferencesManuelles, _indicesReferencesManuelles);
        final TableInfo _existingReferencesManuelles = TableInfo.read(_db, "references_manuelles");
        if (!_infoReferencesManuelles.equals(_existingReferencesManuelles)) {
          return new RoomOpenHelper.ValidationResult(false, "references_manuelles(fr.velbemex.compagnonpro.persistance.model.ReferenceManuelleEntity).\n"
                  + " Expected:\n" + _infoReferencesManuelles + "\n"
                  + " Found:\n" + _existingReferencesManuelles);
        }
        // infos_crises: 5 columns, with no keys or indices expected.
        final HashMap<String, TableInfo.Column> _columnsInfosCrises = new HashMap<String, TableInfo.Column>(5);
        _columnsInfosCrises.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsInfosCrises.put("titre", new TableInfo.Column("titre", "TEXT", false, 0, null, 1));
        _columnsInfosCrises.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsInfosCrises.put("numero_telephone", new TableInfo.Column("numero_telephone", "TEXT", false, 0, null, 1));
        _columnsInfosCrises.put("liens", new TableInfo.Column("liens", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInfosCrises = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInfosCrises = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInfosCrises = new TableInfo("infos_crises", _columnsInfosCrises, _foreignKeysInfosCrises, _indicesInfosCrises);
        final TableInfo _existingInfosCrises = TableInfo.read(_db, "infos_crises");
        if (!_infoInfosCrises.equals(_existingInfosCrises)) {
          return new RoomOpenHelper.ValidationResult(false, "infos_crises(fr.velbemex.compagnonpro.persistance.model.InfoCriseEntity).\n"
                  + " Expected:\n" + _infoInfosCrises + "\n"
                  + " Found:\n" + _existingInfosCrises);
        }
        // comptes_utilisateurs: 15 columns, all nullable except that the key is set by
        // AUTOINCREMENT.
        final HashMap<String, TableInfo.Column> _columnsComptesUtilisateurs = new HashMap<String, TableInfo.Column>(15);
        _columnsComptesUtilisateurs.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsComptesUtilisateurs.put("iuc", new TableInfo.Column("iuc", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("civilite", new TableInfo.Column("civilite", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("nom", new TableInfo.Column("nom", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("prenom", new TableInfo.Column("prenom", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("date_de_naissance", new TableInfo.Column("date_de_naissance", "INTEGER", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("adresse_email", new TableInfo.Column("adresse_email", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("souscrit_demat", new TableInfo.Column("souscrit_demat", "INTEGER", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("eligible_demat", new TableInfo.Column("eligible_demat", "INTEGER", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("code_barres", new TableInfo.Column("code_barres", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("photo", new TableInfo.Column("photo", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("carte_fidelitenumero_carte", new TableInfo.Column("carte_fidelitenumero_carte", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("carte_fidelitestatut", new TableInfo.Column("carte_fidelitestatut", "TEXT", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("carte_fidelitedate_fin_validite", new TableInfo.Column("carte_fidelitedate_fin_validite", "INTEGER", false, 0, null, 1));
        _columnsComptesUtilisateurs.put("carte_fidelitepoints_monnaie", new TableInfo.Column("carte_fidelitepoints_monnaie", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComptesUtilisateurs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComptesUtilisateurs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComptesUtilisateurs = new TableInfo("comptes_utilisateurs", _columnsComptesUtilisateurs, _foreignKeysComptesUtilisateurs, _indicesComptesUtilisateurs);
        final TableInfo _existingComptesUtilisateurs = TableInfo.read(_db, "comptes_utilisateurs");
        if (!_infoComptesUtilisateurs.equals(_existingComptesUtilisateurs)) {
          return new RoomOpenHelper.ValidationResult(false, "comptes_utilisateurs(fr.velbemex.compagnonpro.persistance.model.CompteUtilisateurEntity).\n"
                  + " Expected:\n" + _infoComptesUtilisateurs + "\n"
                  + " Found:\n" + _existingComptesUtilisateurs);
        }
        // cartes_commerciales: 7 columns.
        final HashMap<String, TableInfo.Column> _columnsCartesCommerciales = new HashMap<String, TableInfo.Column>(7);
        _columnsCartesCommerciales.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCartesCommerciales.put("compte_utilisateur_id", new TableInfo.Column("compte_utilisateur_id", "INTEGER", true, 0, null, 1));
        _columnsCartesCommerciales.put("numero_carte", new TableInfo.Column("numero_carte", "TEXT", false, 0, null, 1));
        _columnsCartesCommerciales.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsCartesCommerciales.put("date_debut_validite", new TableInfo.Column("date_debut_validite", "INTEGER", false, 0, null, 1));
        _columnsCartesCommerciales.put("date_fin_validite", new TableInfo.Column("date_fin_validite", "INTEGER", false, 0, null, 1));
        _columnsCartesCommerciales.put("coupons", new TableInfo.Column("coupons", "TEXT", false, 0, null, 1));
        // An empty foreign-key set is expected here even though compte_utilisateur_id refers to
        // accounts by value.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartesCommerciales = new HashSet<TableInfo.ForeignKey>(0);
        // The single expected index matches the CREATE INDEX in createAllTables.
        final HashSet<TableInfo.Index> _indicesCartesCommerciales = new HashSet<TableInfo.Index>(1);
        _indicesCartesCommerciales.add(new TableInfo.Index("index_cartes_commerciales_compte_utilisateur_id", false, Arrays.asList("compte_utilisateur_id")));
        final TableInfo _infoCartesCommerciales = new TableInfo("cartes_commerciales", _columnsCartesCommerciales, _foreignKeysCartesCommerciales, _indicesCartesCommerciales);
        final TableInfo _existingCartesCommerciales = TableInfo.read(_db, "cartes_commerciales");
        if (!_infoCartesCommerciales.equals(_existingCartesCommerciales)) {
          return new RoomOpenHelper.ValidationResult(false, "cartes_commerciales(fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity).\n"
                  + " Expected:\n" + _infoCartesCommerciales + "\n"
                  + " Found:\n" + _existingCartesCommerciales);
        }
        // Reached only when all twelve tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing to do after a migration: onPreMigrate's trigger drop is not undone here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "a10bbf6f0e5963cddddd43fb8e374d44", "520709ab4689e167bc40a0286b3698f8");
    // Both context and name come from the builder configuration; a null name is passed through as
    // is.
    final Context _context = config.context;
    final String _name = config.name;
    // A context is needed to build the SQLite configuration, so a null one stops here with an
    // exception instead of failing later inside the helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Ties the database name to the open callback above, so the factory's helper calls
    // createAllTables, onOpen and the rest on this instance.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration makes the actual helper; no connection is opened until
    // the helper is first asked for a database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Declares the twelve tables whose writes notify observers; there are no FTS shadow tables or
   * views, hence the two empty maps.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // A table missing from this list would still be written to, but queries observing it would
    // never be told of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "gares","trajets","segments","passagers","billets","prestations","services_partenaire","justificatifs","references_manuelles","infos_crises","comptes_utilisateurs","cartes_commerciales");
  }

  /**
   * Deletes every row of every table in one transaction, then compacts the file. Must be called
   * off the main thread.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Because this flag is true, foreign-key checks are deferred inside the transaction instead of
    // being switched off around it.
    final boolean _supportsDeferForeignKeys = true;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Runs all twelve deletes in one transaction; if any fails, endTransaction rolls them all
      // back.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring foreign keys moves the check to commit, so deleting trajets before segments is
        // not rejected midway; by commit the child tables are empty too.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The deletes follow the createAllTables order; with deferral, order does not matter for
      // constraint checks, but the cascades from trajets and segments still fire.
      _db.execSQL("DELETE FROM `gares`");
      _db.execSQL("DELETE FROM `trajets`");
      _db.execSQL("DELETE FROM `segments`");
      _db.execSQL("DELETE FROM `passagers`");
      _db.execSQL("DELETE FROM `billets`");
      _db.execSQL("DELETE FROM `prestations`");
      _db.execSQL("DELETE FROM `services_partenaire`");
      _db.execSQL("DELETE FROM `justificatifs`");
      _db.execSQL("DELETE FROM `references_manuelles`");
      _db.execSQL("DELETE FROM `infos_crises`");
      _db.execSQL("DELETE FROM `comptes_utilisateurs`");
      _db.execSQL("DELETE FROM `cartes_commerciales`");
      // Only marks success; the commit happens in endTransaction in the finally block.
      super.setTransactionSuccessful();
    } finally {
      // Commits if marked successful, otherwise rolls back; it runs even when a DELETE throws.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead-log checkpoint so the deletions are written into the main
      // database file before it is compacted; the cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller was already
      // inside one; then the file keeps its freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single GareDao for this database. The first read skips the lock once the DAO
   * exists; otherwise it locks on this and checks again, so two threads racing here still build
   * only one instance.
   */
  @Override
  public GareDao gareDao() {
    if (_gareDao != null) {
      return _gareDao;
    } else {
      synchronized(this) {
        // The second check matters: another thread may have built the DAO while this one waited
        // for the lock.
        if(_gareDao == null) {
          _gareDao = new GareDao_Impl(this);
        }
        return _gareDao;
      }
    }
  }

  /**
   * Same lazy, lock-checked creation as gareDao(), for TrajetDao.
   */
  @Override
  public TrajetDao trajetDao() {
    if (_trajetDao != null) {
      return _trajetDao;
    } else {
      synchronized(this) {
        if(_trajetDao == null) {
          _trajetDao = new TrajetDao_Impl(this);
        }
        return _trajetDao;
      }
    }
  }

  /**
   * Same lazy, lock-checked creation as gareDao(), for BilletDao.
   */
  @Override
  public BilletDao billetDao() {
    if (_billetDao != null) {
      return _billetDao;
    } else {
      synchronized(this) {
        if(_billetDao == null) {
          _billetDao = new BilletDao_Impl(this);
        }
        return _billetDao;
      }
    }
  }

  /**
   * Same lazy, lock-checked creation as gareDao(), for JustificatifDao.
   */
  @Override
  public JustificatifDao justificatifDao() {
    if (_justificatifDao != null) {
      return _justificatifDao;
    } else {
      synchronized(this) {
        if(_justificatifDao == null) {
          _justificatifDao = new JustificatifDao_Impl(this);
        }
        return _justificatifDao;
      }
    }
  }

  /**
   * Same lazy, lock-checked creation as gareDao(), for ReferenceManuelleDao.
   */
  @Override
  public ReferenceManuelleDao referenceManuelleDao() {
    if (_referenceManuelleDao != null) {
      return _referenceManuelleDao;
    } else {
      synchronized(this) {
        if(_referenceManuelleDao == null) {
          _referenceManuelleDao = new ReferenceManuelleDao_Impl(this);
        }
        return _referenceManuelleDao;
      }
    }
  }

  /**
   * Same lazy, lock-checked creation as gareDao(), for InfoCriseDao.
   */
  @Override
  public InfoCriseDao infoCriseDao() {
    if (_infoCriseDao != null) {
      return _infoCriseDao;
    } else {
      synchronized(this) {
        if(_infoCriseDao == null) {
          _infoCriseDao = new InfoCriseDao_Impl(this);
        }
        return _infoCriseDao;
      }
    }
  }

  /**
   * Same lazy, lock-checked creation as gareDao(), for CompteUtilisateurDao.
   */
  @Override
  public CompteUtilisateurDao compteUtilisateurDao() {
    if (_compteUtilisateurDao != null) {
      return _compteUtilisateurDao;
    } else {
      synchronized(this) {
        if(_compteUtilisateurDao == null) {
          _compteUtilisateurDao = new CompteUtilisateurDao_Impl(this);
        }
        return _compteUtilisateurDao;
      }
    }
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation declares it needs.
   * RoomDatabase uses the map at init to check that required converter instances were supplied.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // A DAO that needs no converters is still listed, with whatever list its implementation
    // returns.
    _typeConvertersMap.put(GareDao.class, GareDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrajetDao.class, TrajetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BilletDao.class, BilletDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JustificatifDao.class, JustificatifDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReferenceManuelleDao.class, ReferenceManuelleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InfoCriseDao.class, InfoCriseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompteUtilisateurDao.class, CompteUtilisateurDao_Impl.getRequiredConverters());
    // A new map is built on each call, so callers can change it without affecting later calls.
    return _typeConvertersMap;
  }
}
