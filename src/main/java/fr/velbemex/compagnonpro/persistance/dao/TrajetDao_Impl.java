/*
 * Stores trajets rows together with their segments, services_partenaire, passagers, billets and
 * prestations rows in a Room/SQLite database, and reads trajets back as Trajet aggregates. Writes
 * go through one insertion adapter per table, through reusable compiled statements, or through one
 * statement compiled per call, and each write runs in its own transaction. Dates, enums and lists
 * pass through one shared Converters instance, and embedded objects such as Gare, Restaurant,
 * Ligne, Produit and Placement are flattened into prefixed columns. Every trajets read walks its
 * cursor twice: first to collect trajet ids into four id-to-list maps, then, after batched IN
 * queries on the child tables have filled those maps, to build each Trajet. Each read runs inside
 * one transaction, so the parent and child queries see the same database state.
 */
package fr.velbemex.compagnonpro.persistance.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.velbemex.compagnonpro.persistance.Converters;
import fr.velbemex.compagnonpro.persistance.model.BilletEntity;
import fr.velbemex.compagnonpro.persistance.model.Gare;
import fr.velbemex.compagnonpro.persistance.model.Ligne;
import fr.velbemex.compagnonpro.persistance.model.PassagerEntity;
import fr.velbemex.compagnonpro.persistance.model.PassagerPrestation;
import fr.velbemex.compagnonpro.persistance.model.Placement;
import fr.velbemex.compagnonpro.persistance.model.PrestationEntity;
import fr.velbemex.compagnonpro.persistance.model.Produit;
import fr.velbemex.compagnonpro.persistance.model.Restaurant;
import fr.velbemex.compagnonpro.persistance.model.SegmentEntity;
import fr.velbemex.compagnonpro.persistance.model.SegmentPrestation;
import fr.velbemex.compagnonpro.persistance.model.ServicePartenaireEntity;
import fr.velbemex.compagnonpro.persistance.model.ServicesABordEnum;
import fr.velbemex.compagnonpro.persistance.model.Trajet;
import fr.velbemex.compagnonpro.persistance.model.TrajetEntity;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZonedDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TrajetDao over the RoomDatabase passed to the constructor. Every field is final and
 * is built once in the constructor, so the SQL text and the binding code stay fixed for the
 * object's lifetime. Callers share one instance safely only as far as Room's statement objects
 * allow: shared statements are handed out through acquire and release, and each public method
 * pairs them inside try/finally.
 */
@SuppressWarnings("unchecked")
public final class TrajetDao_Impl implements TrajetDao {
  /**
   * Database handle used for every transaction, compiled statement and query in this class; the
   * adapters and shared statements below are also bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Binds a TrajetEntity into the 16-column trajets INSERT; insertTrajetEntity is its only caller
   * here.
   */
  private final EntityInsertionAdapter<TrajetEntity> __insertionAdapterOfTrajetEntity;

  /**
   * Binds a SegmentEntity, including its four embedded objects, into the 28-column segments
   * INSERT.
   */
  private final EntityInsertionAdapter<SegmentEntity> __insertionAdapterOfSegmentEntity;

  /**
   * Binds a ServicePartenaireEntity into the 10-column services_partenaire INSERT; no method in
   * this class reads that table back.
   */
  private final EntityInsertionAdapter<ServicePartenaireEntity> __insertionAdapterOfServicePartenaireEntity;

  /**
   * Binds a PassagerEntity into the passagers INSERT; the birth date is stored through a converter
   * as a Long.
   */
  private final EntityInsertionAdapter<PassagerEntity> __insertionAdapterOfPassagerEntity;

  /**
   * Binds a BilletEntity, with its embedded Produit and Placement, into the 20-column billets
   * INSERT.
   */
  private final EntityInsertionAdapter<BilletEntity> __insertionAdapterOfBilletEntity;

  /**
   * Binds a PrestationEntity into the prestations INSERT; its segments and passagers lists are
   * stored as strings in single columns.
   */
  private final EntityInsertionAdapter<PrestationEntity> __insertionAdapterOfPrestationEntity;

  /**
   * Reusable UPDATE that sets calendrier_evenement_id for every trajet with a given ref; used by
   * updateIdEvenement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIdEvenement;

  /**
   * Reusable DELETE with no WHERE clause, so it empties trajets.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  /**
   * Reusable DELETE of one trajet by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveTrajetById;

  /**
   * Reusable DELETE of trajets whose pnr has no matching row in references_manuelles.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveTrajetNonManuel;

  /**
   * Reusable UPDATE of the wifi flag and its last-check timestamp on one segment row, selected by
   * id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSegmenById;

  /**
   * Reusable DELETE of one prestations row by id.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemovePrestationById;

  /**
   * Single Converters instance shared by every bind and read path in this class, so any state
   * Converters holds is shared across all tables and calls.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds every adapter and shared statement up front as anonymous subclasses tied to __db. None
   * of them compiles SQL here; the SQL is compiled lazily when a statement is first acquired.
   */
  public TrajetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter for trajets. The ? positions in createQuery and the bind indexes 1..16
    // must stay in the same column order; adding a column means updating both together.
    this.__insertionAdapterOfTrajetEntity = new EntityInsertionAdapter<TrajetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means that a constraint conflict, such as a duplicate primary key, makes SQLite
        // abort the statement and raise an error. The caller's transaction is then ended without
        // being marked successful, so nothing is kept.
        return "INSERT OR ABORT INTO `trajets` (`id`,`ref`,`pnr`,`version`,`libelle_origine`,`libelle_destination`,`date_depart`,`date_arrivee`,`duree_en_min`,`annulable`,`echangeable`,`aller`,`ref_voyage`,`reservation_agence`,`deja_echange_acces_pro`,`calendrier_evenement_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 16 placeholders from the entity. Nullable objects bind SQL NULL, and primitive
      // booleans are always bound as 0 or 1, so those columns never receive NULL from this path.
      @Override
      public void bind(SupportSQLiteStatement stmt, TrajetEntity value) {
        // A null id binds NULL into the id column; the value insertAndReturnId later returns is
        // the row id SQLite reports for the insert.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getRef() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRef());
        }
        if (value.getPnr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPnr());
        }
        // version is bound as a double and read back with getDouble, so whole-number versions come
        // back as, for example, 2.0.
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getVersion());
        }
        if (value.getLibelleOrigine() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLibelleOrigine());
        }
        if (value.getLibelleDestination() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLibelleDestination());
        }
        // Departure time is turned into a Long by the converter; whatever that converter returns
        // for its input, a null result is stored as NULL in column 7.
        final Long _tmp = __converters.zonedDateTimeToTimestamp(value.getDateDepart());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // Same conversion for the arrival time, into column 8.
        final Long _tmp_1 = __converters.zonedDateTimeToTimestamp(value.getDateArrivee());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        // Duration in minutes is bound as a long when present and read back with getInt, so values
        // are expected to fit an int.
        if (value.getDureeEnMin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDureeEnMin());
        }
        // Boolean flags are stored as integers: true becomes 1 and false becomes 0. On read, any
        // nonzero value is treated as true.
        final int _tmp_2 = value.getAnnulable() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.getEchangeable() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.getAller() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        // ref_voyage is the column getTrajetsByRefVoyage filters on.
        if (value.getRefVoyage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRefVoyage());
        }
        // reservation_agence and deja_echange_acces_pro follow the same 0/1 encoding as the other
        // flags.
        final int _tmp_5 = value.getReservationAgence() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6 = value.getDejaEchangeAccesPro() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        // calendrier_evenement_id may be NULL here and is later set or cleared by
        // updateIdEvenement, which matches rows by ref.
        if (value.getCalendrierEvenementId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getCalendrierEvenementId());
        }
      }
    };
    // Insertion adapter for segments. Four embedded objects (origine and destination Gare,
    // Restaurant and Ligne) are flattened into prefixed columns 15 to 28.
    this.__insertionAdapterOfSegmentEntity = new EntityInsertionAdapter<SegmentEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here defines bind indexes 1..28; the relationship query further down
        // selects the same 28 columns in the same order.
        return "INSERT OR ABORT INTO `segments` (`id`,`trajet_id`,`ref`,`date_depart`,`date_arrivee`,`duree_en_min`,`numero_train`,`code_type_train`,`libelle_type_train`,`classe`,`surclassement`,`services_a_bord`,`wifi_a_bord`,`date_derniere_verification_wifi_a_bord`,`gare_origine_code_resarail`,`gare_origine_code_uic`,`gare_origine_libelle`,`gare_destination_code_resarail`,`gare_destination_code_uic`,`gare_destination_libelle`,`restaurant_url`,`restaurant_url_banniere`,`restaurant_url_commande_existante`,`restaurant_statut`,`ligne_libelle`,`ligne_couleur_texte`,`ligne_couleur_fond`,`ligne_libelle_marque`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 28 placeholders. Each embedded object either fills its own columns or, when the
      // object is null, binds NULL into every one of them, so no stale value can remain in a
      // reused statement.
      @Override
      public void bind(SupportSQLiteStatement stmt, SegmentEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // trajet_id is a primitive and is always bound. This is the key the segment relationship
        // query groups on when attaching segments to their Trajet.
        stmt.bindLong(2, value.getTrajetId());
        if (value.getRef() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRef());
        }
        // Segment departure and arrival use the same ZonedDateTime-to-Long converter as trajets,
        // so both tables share one timestamp encoding.
        final Long _tmp = __converters.zonedDateTimeToTimestamp(value.getDateDepart());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1 = __converters.zonedDateTimeToTimestamp(value.getDateArrivee());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        if (value.getDureeEnMin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDureeEnMin());
        }
        if (value.getNumeroTrain() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumeroTrain());
        }
        if (value.getCodeTypeTrain() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCodeTypeTrain());
        }
        if (value.getLibelleTypeTrain() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLibelleTypeTrain());
        }
        if (value.getClasse() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getClasse());
        }
        // surclassement is bound as 0 or 1; on read, getInt of 0 gives false.
        final int _tmp_2 = value.getSurclassement() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        // The services_a_bord list is turned into one string by the converter and stored in a
        // single column. listServiceABordEnumFromString must be able to parse whatever this
        // produces.
        final String _tmp_3 = __converters.listServiceABordToString(value.getServicesABord());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // wifi_a_bord is stored as 0 or 1; updateSegmenById rewrites it together with the check
        // timestamp.
        final int _tmp_4 = value.getWifiABord() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        // The last wifi check is a LocalDateTime, stored through dateTimeToTimestamp, a different
        // converter from the ZonedDateTime columns.
        final Long _tmp_5 = __converters.dateTimeToTimestamp(value.getDateDerniereVerificationWifiABord());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        // Origin station, three columns. A null Gare writes three NULLs. On read, the row rebuilds
        // a Gare only if at least one of the three is non-null, so a null origin comes back as
        // null.
        final Gare _tmpOrigine = value.getOrigine();
        if (_tmpOrigine != null) {
          if (_tmpOrigine.getCodeResarail() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpOrigine.getCodeResarail());
          }
          if (_tmpOrigine.getCodeUic() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpOrigine.getCodeUic());
          }
          if (_tmpOrigine.getLibelle() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpOrigine.getLibelle());
          }
        } else {
          // All three origin columns are NULL when there is no Gare.
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // Destination station uses columns 18 to 20 with the same null rule as the origin.
        final Gare _tmpDestination = value.getDestination();
        if (_tmpDestination != null) {
          if (_tmpDestination.getCodeResarail() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpDestination.getCodeResarail());
          }
          if (_tmpDestination.getCodeUic() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpDestination.getCodeUic());
          }
          if (_tmpDestination.getLibelle() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDestination.getLibelle());
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
        // Restaurant spans columns 21 to 24. Its status enum goes through restaurantStatutToString
        // and is read back with stringToRestaurantStatutTypeEnum.
        final Restaurant _tmpRestaurant = value.getRestaurant();
        if (_tmpRestaurant != null) {
          if (_tmpRestaurant.getUrl() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpRestaurant.getUrl());
          }
          if (_tmpRestaurant.getUrlBanniere() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpRestaurant.getUrlBanniere());
          }
          if (_tmpRestaurant.getUrlCommandeExistante() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpRestaurant.getUrlCommandeExistante());
          }
          // The converter's output for the status is stored as text; a null result binds NULL.
          final String _tmp_6 = __converters.restaurantStatutToString(_tmpRestaurant.getStatut());
          if (_tmp_6 == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmp_6);
          }
        } else {
          // No Restaurant: all four columns are NULL, which makes the read side return a null
          // Restaurant.
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Ligne spans columns 25 to 28, all strings, with the same all-NULL rule when the object
        // is absent.
        final Ligne _tmpLigne = value.getLigne();
        if (_tmpLigne != null) {
          if (_tmpLigne.getLibelle() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpLigne.getLibelle());
          }
          if (_tmpLigne.getCouleurTexte() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpLigne.getCouleurTexte());
          }
          if (_tmpLigne.getCouleurFond() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpLigne.getCouleurFond());
          }
          if (_tmpLigne.getLibelleMarque() == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpLigne.getLibelleMarque());
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
      }
    };
    // Insertion adapter for services_partenaire, 10 columns, each tied to its parent segment
    // through segment_id.
    this.__insertionAdapterOfServicePartenaireEntity = new EntityInsertionAdapter<ServicePartenaireEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `services_partenaire` (`id`,`segment_id`,`type`,`url`,`url_consultation`,`url_banniere`,`libelle`,`libelle_accessibilite`,`libelle_detaille`,`libelle_detaille_accessibilite`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServicePartenaireEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // segment_id is a primitive long, so it is always bound, even when its value is 0.
        stmt.bindLong(2, value.getSegmentId());
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getUrlConsultation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrlConsultation());
        }
        if (value.getUrlBanniere() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrlBanniere());
        }
        if (value.getLibelle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLibelle());
        }
        if (value.getLibelleAccessibilite() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLibelleAccessibilite());
        }
        if (value.getLibelleDetaille() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLibelleDetaille());
        }
        if (value.getLibelleDetailleAccessibilite() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLibelleDetailleAccessibilite());
        }
      }
    };
    // Insertion adapter for passagers, 8 columns, each tied to its trajet through trajet_id.
    this.__insertionAdapterOfPassagerEntity = new EntityInsertionAdapter<PassagerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `passagers` (`id`,`trajet_id`,`ref`,`nom`,`prenom`,`adresse_email`,`date_de_naissance`,`numero_fidelite`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PassagerEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // trajet_id is always bound; the passagers relationship query matches on it.
        stmt.bindLong(2, value.getTrajetId());
        if (value.getRef() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRef());
        }
        if (value.getNom() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNom());
        }
        if (value.getPrenom() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrenom());
        }
        if (value.getAdresseEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAdresseEmail());
        }
        // Birth date is a LocalDate stored as a Long through dateToTimestamp and read back with
        // dateFromTimestamp.
        final Long _tmp = __converters.dateToTimestamp(value.getDateDeNaissance());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getNumeroFidelite() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNumeroFidelite());
        }
      }
    };
    // Insertion adapter for billets, 20 columns. Produit fills columns 11 to 13 and Placement
    // fills columns 14 to 20.
    this.__insertionAdapterOfBilletEntity = new EntityInsertionAdapter<BilletEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `billets` (`id`,`trajet_id`,`ref_segment`,`ref_passager`,`numero_tcn`,`code_barres`,`type_affichage`,`numero_carte_commerciale`,`affichage_prioritaire`,`services_inclus`,`produit_libelle`,`produit_categorieSpecifique`,`produit_pro`,`placement_numero_voiture`,`placement_numero_siege`,`placement_etage`,`placement_espace`,`placement_position`,`placement_type`,`placement_espace_business`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BilletEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // trajet_id is always bound. ref_segment and ref_passager are text references rather than
        // row ids.
        stmt.bindLong(2, value.getTrajetId());
        if (value.getRefSegment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefSegment());
        }
        if (value.getRefPassager() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRefPassager());
        }
        if (value.getNumeroTcn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumeroTcn());
        }
        if (value.getCodeBarres() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCodeBarres());
        }
        // The display type enum is stored as the converter's string form, or NULL.
        final String _tmp = __converters.typeAffichageEnumToString(value.getTypeAffichage());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getNumeroCarteCommerciale() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNumeroCarteCommerciale());
        }
        // affichage_prioritaire is a three-state Boolean: null becomes NULL, true becomes 1 and
        // false becomes 0. The read side maps NULL back to null rather than to false.
        final Integer _tmp_1 = value.getAffichagePrioritaire() == null ? null : (value.getAffichagePrioritaire() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // The included-services collection is stored as one string by the converter and parsed
        // back with stringToBilletEntityServicesInclusTypeEnum.
        final String _tmp_2 = __converters.billetEntityServicesInclusToString(value.getServicesInclus());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        // Produit's pro flag is a primitive, so any present Produit writes 0 or 1 into
        // produit_pro. That column is then never NULL, and the read side always rebuilds a Produit
        // for such a row, even when libelle and categorie are both null.
        final Produit _tmpProduit = value.getProduit();
        if (_tmpProduit != null) {
          if (_tmpProduit.getLibelle() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpProduit.getLibelle());
          }
          if (_tmpProduit.getCategorieSpecifique() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpProduit.getCategorieSpecifique());
          }
          // pro is bound as 0 or 1 only when a Produit exists.
          final int _tmp_3 = _tmpProduit.getPro() ? 1 : 0;
          stmt.bindLong(13, _tmp_3);
        } else {
          // No Produit: columns 11 to 13, including produit_pro, are NULL, so the read side
          // returns a null Produit.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Placement spans columns 14 to 20, with four enums each converted to a string.
        final Placement _tmpPlacement = value.getPlacement();
        if (_tmpPlacement != null) {
          if (_tmpPlacement.getNumeroVoiture() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpPlacement.getNumeroVoiture());
          }
          if (_tmpPlacement.getNumeroSiege() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpPlacement.getNumeroSiege());
          }
          final String _tmp_4 = __converters.placementEtageEnumToString(_tmpPlacement.getEtage());
          if (_tmp_4 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_4);
          }
          final String _tmp_5 = __converters.placementEspaceEnumToString(_tmpPlacement.getEspace());
          if (_tmp_5 == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmp_5);
          }
          final String _tmp_6 = __converters.placementPositionEnumToString(_tmpPlacement.getPosition());
          if (_tmp_6 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_6);
          }
          final String _tmp_7 = __converters.placementTypeEnumToString(_tmpPlacement.getType());
          if (_tmp_7 == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmp_7);
          }
          // espace_business is always 0 or 1 when a Placement exists, which makes that Placement
          // read back as non-null.
          final int _tmp_8 = _tmpPlacement.getEspaceBusiness() ? 1 : 0;
          stmt.bindLong(20, _tmp_8);
        } else {
          // No Placement: all seven columns are NULL, including espace_business.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }
    };
    // Insertion adapter for prestations, 14 columns, each tied to its trajet through trajet_id.
    this.__insertionAdapterOfPrestationEntity = new EntityInsertionAdapter<PrestationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `prestations` (`id`,`trajet_id`,`pnr`,`id_prestation_pao`,`id_commande_pao`,`libelle_origine`,`libelle_destination`,`date_depart`,`date_arrivee`,`duree_en_min`,`segments`,`passagers`,`apres_vente_disponible`,`eligible_juxtaposition`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrestationEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getTrajetId());
        if (value.getPnr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPnr());
        }
        if (value.getIdPrestationPao() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIdPrestationPao());
        }
        if (value.getIdCommandePao() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdCommandePao());
        }
        if (value.getLibelleOrigine() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLibelleOrigine());
        }
        if (value.getLibelleDestination() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLibelleDestination());
        }
        final Long _tmp = __converters.zonedDateTimeToTimestamp(value.getDateDepart());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        final Long _tmp_1 = __converters.zonedDateTimeToTimestamp(value.getDateArrivee());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getDureeEnMin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDureeEnMin());
        }
        // The segments list is serialized into one text column by segmentPrestationListToString
        // and parsed back with stringToSegmentPrestationList.
        final String _tmp_2 = __converters.segmentPrestationListToString(value.getSegments());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        // The passagers list is stored the same way, through passagerPrestationListToString.
        final String _tmp_3 = __converters.passagerPrestationListToString(value.getPassagers());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // apres_vente_disponible and eligible_juxtaposition are primitive flags stored as 0 or 1.
        final int _tmp_4 = value.getApresVenteDisponible() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5 = value.getEligibleJuxtaposition() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
      }
    };
    // Shared UPDATE for updateIdEvenement. Parameter 1 is the event id and parameter 2 is the ref,
    // and the method binds them in that order.
    this.__preparedStmtOfUpdateIdEvenement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE trajets SET calendrier_evenement_id = ? WHERE ref = ?";
        return _query;
      }
    };
    // Shared DELETE that takes no parameters, so nothing needs binding before each run.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trajets";
        return _query;
      }
    };
    // Shared DELETE by id. With a NULL id, the test id = NULL is never true, so no row is removed.
    this.__preparedStmtOfRemoveTrajetById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trajets WHERE id = ?";
        return _query;
      }
    };
    // Shared DELETE driven by a NOT EXISTS subquery. A trajet with a NULL pnr never satisfies pnr
    // = trajets.pnr, so it has no match and is deleted.
    this.__preparedStmtOfRemoveTrajetNonManuel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trajets WHERE NOT EXISTS (SELECT * FROM `references_manuelles` WHERE pnr = trajets.pnr)";
        return _query;
      }
    };
    // Shared UPDATE for updateSegmenById. Its parameters are, in order, the wifi flag, the
    // timestamp and the segment id.
    this.__preparedStmtOfUpdateSegmenById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE segments SET wifi_a_bord = ?, date_derniere_verification_wifi_a_bord = ? WHERE id = ?";
        return _query;
      }
    };
    // Shared DELETE of one prestations row by id.
    this.__preparedStmtOfRemovePrestationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM prestations WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one trajets row in its own transaction and returns the row id SQLite reports. If the
   * insert throws, the transaction is never marked successful, so the finally block rolls it back.
   */
  @Override
  public long insertTrajetEntity(final TrajetEntity trajet) {
    // Room check that fails if this blocking call is made inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Acquires the adapter's statement, binds the entity, runs the insert and releases the
      // statement.
      long _result = __insertionAdapterOfTrajetEntity.insertAndReturnId(trajet);
      // Marks the transaction as successful before returning, so endTransaction commits. Without
      // this line the insert would be rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction: it commits if marked successful, and otherwise rolls back and
      // lets the exception propagate.
      __db.endTransaction();
    }
  }

  /**
   * Same insert-in-transaction pattern, for one segments row; the SegmentEntity must already carry
   * the trajet_id of its parent.
   */
  @Override
  public long insertSegmentEntity(final SegmentEntity segment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSegmentEntity.insertAndReturnId(segment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern for one services_partenaire row; the returned id is the SQLite row id.
   */
  @Override
  public long insertServicePartenaireEntity(final ServicePartenaireEntity service) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfServicePartenaireEntity.insertAndReturnId(service);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern for one passagers row.
   */
  @Override
  public long insertPassagerEntity(final PassagerEntity passager) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPassagerEntity.insertAndReturnId(passager);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern for one billets row.
   */
  @Override
  public long insertBilletEntity(final BilletEntity billet) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBilletEntity.insertAndReturnId(billet);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same pattern for one prestations row.
   */
  @Override
  public long insertPrestationEntity(final PrestationEntity prestation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPrestationEntity.insertAndReturnId(prestation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets calendrier_evenement_id to id on every trajet whose ref equals ref. A null id clears the
   * column. A null ref matches nothing, because ref = NULL is never true, so no row changes.
   */
  @Override
  public void updateIdEvenement(final String ref, final Long id) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement. It must be released in the finally block below, or the next
    // caller would have to compile a fresh one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIdEvenement.acquire();
    // Placeholder 1 in the SQL is the event id, so id is bound first even though ref comes first
    // in the signature.
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    // Placeholder 2 is the ref used in the WHERE clause.
    _argIndex = 2;
    if (ref == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ref);
    }
    // Binding happens before the transaction starts; only the execution is inside it.
    __db.beginTransaction();
    try {
      // Runs the UPDATE. The number of rows it changed is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared slot after the transaction ends, on success and on
      // failure alike.
      __preparedStmtOfUpdateIdEvenement.release(_stmt);
    }
  }

  /**
   * Deletes every trajets row in one transaction.
   */
  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  /**
   * Deletes the trajet with this id. A null id binds NULL and deletes nothing.
   */
  @Override
  public void removeTrajetById(final Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTrajetById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTrajetById.release(_stmt);
    }
  }

  /**
   * Deletes every trajet whose ref is not in refList. The SQL is built per call with one ? per
   * element, so the statement is compiled each time rather than shared.
   */
  @Override
  public void removeTrajetsNotInRefList(final List<String> refList) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM trajets WHERE ref not in (");
    final int _inputSize = refList.size();
    // Appends one placeholder per element; for example, a list of 3 refs gives "DELETE FROM
    // trajets WHERE ref not in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiles the statement for this exact placeholder count.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds elements in list order, starting at index 1. A null element binds NULL, and under SQL
    // rules ref NOT IN (..., NULL) is never true, so then no row is deleted.
    for (String _item : refList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Runs the DELETE inside the transaction; the deleted-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes trajets whose pnr has no row in references_manuelles, including every trajet with a
   * NULL pnr.
   */
  @Override
  public void removeTrajetNonManuel() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTrajetNonManuel.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTrajetNonManuel.release(_stmt);
    }
  }

  /**
   * Updates wifi_a_bord and date_derniere_verification_wifi_a_bord on the segment with this id. A
   * null id matches no row.
   */
  @Override
  public void updateSegmenById(final Long id, final boolean wifiABord,
      final LocalDateTime datederniereverificationWifiABord) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSegmenById.acquire();
    int _argIndex = 1;
    // The primitive flag is bound as 0 or 1 into placeholder 1.
    final int _tmp = wifiABord ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The LocalDateTime goes through the same converter the segment adapter uses. If the converter
    // returns null, the column is set to NULL.
    final Long _tmp_1 = __converters.dateTimeToTimestamp(datederniereverificationWifiABord);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp_1);
    }
    // Placeholder 3 is the id in the WHERE clause.
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSegmenById.release(_stmt);
    }
  }

  /**
   * Deletes one prestations row. The id is a primitive long, so there is no null case to bind.
   */
  @Override
  public void removePrestationById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePrestationById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemovePrestationById.release(_stmt);
    }
  }

  /**
   * Runs TrajetDao's default implementation inside one transaction. Any of this DAO's methods it
   * calls then begin nested transactions that join this one, so on Android the whole batch commits
   * only if every nested call succeeds.
   */
  @Override
  public void insertAndKeepLocalInformations(final List<Trajet> trajets) {
    // There is no suspending-transaction check here; the delegate's own calls to the other methods
    // perform that check.
    __db.beginTransaction();
    try {
      // Passes this instance so the default implementation calls back into these transactional
      // methods.
      TrajetDao.DefaultImpls.insertAndKeepLocalInformations(TrajetDao_Impl.this, trajets);
      // Marked successful only after the delegate returns normally; an exception leaves it
      // unmarked, and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills the lists in _map with segments rows. Each key is a trajet id and each value is the
   * caller's own list for that id, so rows are appended to the caller's collections directly and
   * nothing is returned.
   */
  private void __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(
      final LongSparseArray<ArrayList<SegmentEntity>> _map) {
    // Nothing to fetch when no trajet id was collected, for example when the parent query returned
    // no rows.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of at most MAX_BIND_PARAMETER_CNT keys
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks of RoomDatabase.MAX_BIND_PARAMETER_CNT and recurses on each.
      // With a limit of 999 and 2100 keys, it makes calls with 999, 999 and 102 keys; each of
      // those fits under the limit and takes the single-query path.
      LongSparseArray<ArrayList<SegmentEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<SegmentEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies the key together with the same list reference, so segments found for the chunk
        // land in the caller's list.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched right away, and a new map starts the next chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SegmentEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial chunk; it is skipped when the key count is an exact multiple of
      // the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(_tmpInnerMap);
      }
      // All chunks are done, so the single-query code below must not run for the oversized map.
      return;
    }
    // Builds SELECT ... WHERE trajet_id IN (?,...) with one placeholder per key. The 28 selected
    // columns match the segments insert order.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`trajet_id`,`ref`,`date_depart`,`date_arrivee`,`duree_en_min`,`numero_train`,`code_type_train`,`libelle_type_train`,`classe`,`surclassement`,`services_a_bord`,`wifi_a_bord`,`date_derniere_verification_wifi_a_bord`,`gare_origine_code_resarail`,`gare_origine_code_uic`,`gare_origine_libelle`,`gare_destination_code_resarail`,`gare_destination_code_uic`,`gare_destination_libelle`,`restaurant_url`,`restaurant_url_banniere`,`restaurant_url_commande_existante`,`restaurant_statut`,`ligne_libelle`,`ligne_couleur_texte`,`ligne_couleur_fond`,`ligne_libelle_marque` FROM `segments` WHERE `trajet_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Bind count equals the key count, as no other parameter appears in this query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // LongSparseArray keeps its keys sorted, so the ids are bound in ascending order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // A single forward pass is enough here, so the cursor is requested without the copy option.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no trajet_id column, no row can be matched to a parent, so the method
      // returns and leaves every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trajet_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrajetId = CursorUtil.getColumnIndexOrThrow(_cursor, "trajet_id");
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
      final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
      final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
      final int _cursorIndexOfDureeEnMin = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_en_min");
      final int _cursorIndexOfNumeroTrain = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_train");
      final int _cursorIndexOfCodeTypeTrain = CursorUtil.getColumnIndexOrThrow(_cursor, "code_type_train");
      final int _cursorIndexOfLibelleTypeTrain = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_type_train");
      final int _cursorIndexOfClasse = CursorUtil.getColumnIndexOrThrow(_cursor, "classe");
      final int _cursorIndexOfSurclassement = CursorUtil.getColumnIndexOrThrow(_cursor, "surclassement");
      final int _cursorIndexOfServicesABord = CursorUtil.getColumnIndexOrThrow(_cursor, "services_a_bord");
      final int _cursorIndexOfWifiABord = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_a_bord");
      final int _cursorIndexOfDateDerniereVerificationWifiABord = CursorUtil.getColumnIndexOrThrow(_cursor, "date_derniere_verification_wifi_a_bord");
      final int _cursorIndexOfCodeResarail = CursorUtil.getColumnIndexOrThrow(_cursor, "gare_origine_code_resarail");
      final int _cursorIndexOfCodeUic = CursorUtil.getColumnIndexOrThrow(_cursor, "gare_origine_code_uic");
      final int _cursorIndexOfLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "gare_origine_libelle");
      final int _cursorIndexOfCodeResarail_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gare_destination_code_resarail");
      final int _cursorIndexOfCodeUic_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gare_destination_code_uic");
      final int _cursorIndexOfLibelle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gare_destination_libelle");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "restaurant_url");
      final int _cursorIndexOfUrlBanniere = CursorUtil.getColumnIndexOrThrow(_cursor, "restaurant_url_banniere");
      final int _cursorIndexOfUrlCommandeExistante = CursorUtil.getColumnIndexOrThrow(_cursor, "restaurant_url_commande_existante");
      final int _cursorIndexOfStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "restaurant_statut");
      final int _cursorIndexOfLibelle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ligne_libelle");
      final int _cursorIndexOfCouleurTexte = CursorUtil.getColumnIndexOrThrow(_cursor, "ligne_couleur_texte");
      final int _cursorIndexOfCouleurFond = CursorUtil.getColumnIndexOrThrow(_cursor, "ligne_couleur_fond");
      final int _cursorIndexOfLibelleMarque = CursorUtil.getColumnIndexOrThrow(_cursor, "ligne_libelle_marque");
      while (_cursor.moveToNext()) {
        // Rows with a NULL trajet_id cannot belong to any parent and are skipped.
        if (!(_cursor.isNull(_itemKeyIndex))) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Looks up the caller's list for this trajet. Since the query only asked for known keys,
          // the null check below is a guard that normally passes.
          final ArrayList<SegmentEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpTrajetId;
            _tmpTrajetId = _cursor.getLong(_cursorIndexOfTrajetId);
            final String _tmpRef;
            if (_cursor.isNull(_cursorIndexOfRef)) {
              _tmpRef = null;
            } else {
              _tmpRef = _cursor.getString(_cursorIndexOfRef);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDepart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDepart);
            }
            final ZonedDateTime _tmpDateDepart;
            _tmpDateDepart = __converters.zonedDateTimeFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateArrivee);
            }
            final ZonedDateTime _tmpDateArrivee;
            _tmpDateArrivee = __converters.zonedDateTimeFromTimestamp(_tmp_1);
            final Integer _tmpDureeEnMin;
            if (_cursor.isNull(_cursorIndexOfDureeEnMin)) {
              _tmpDureeEnMin = null;
            } else {
              _tmpDureeEnMin = _cursor.getInt(_cursorIndexOfDureeEnMin);
            }
            final String _tmpNumeroTrain;
            if (_cursor.isNull(_cursorIndexOfNumeroTrain)) {
              _tmpNumeroTrain = null;
            } else {
              _tmpNumeroTrain = _cursor.getString(_cursorIndexOfNumeroTrain);
            }
            final String _tmpCodeTypeTrain;
            if (_cursor.isNull(_cursorIndexOfCodeTypeTrain)) {
              _tmpCodeTypeTrain = null;
            } else {
              _tmpCodeTypeTrain = _cursor.getString(_cursorIndexOfCodeTypeTrain);
            }
            final String _tmpLibelleTypeTrain;
            if (_cursor.isNull(_cursorIndexOfLibelleTypeTrain)) {
              _tmpLibelleTypeTrain = null;
            } else {
              _tmpLibelleTypeTrain = _cursor.getString(_cursorIndexOfLibelleTypeTrain);
            }
            final String _tmpClasse;
            if (_cursor.isNull(_cursorIndexOfClasse)) {
              _tmpClasse = null;
            } else {
              _tmpClasse = _cursor.getString(_cursorIndexOfClasse);
            }
            final boolean _tmpSurclassement;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSurclassement);
            // Converts the integer flag to a boolean: 0 is false and any other value is true. A
            // NULL read through getInt gives 0.
            _tmpSurclassement = _tmp_2 != 0;
            final List<ServicesABordEnum> _tmpServicesABord;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfServicesABord)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfServicesABord);
            }
            // The converter parses the stored string, or handles NULL, back into the List of
            // ServicesABordEnum.
            _tmpServicesABord = __converters.listServiceABordEnumFromString(_tmp_3);
            final boolean _tmpWifiABord;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWifiABord);
            _tmpWifiABord = _tmp_4 != 0;
            final LocalDateTime _tmpDateDerniereVerificationWifiABord;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDateDerniereVerificationWifiABord)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDateDerniereVerificationWifiABord);
            }
            // Rebuilds the LocalDateTime of the last wifi check; the null case is passed through
            // to the converter.
            _tmpDateDerniereVerificationWifiABord = __converters.dateTimeFromTimestamp(_tmp_5);
            final Gare _tmpOrigine;
            // Origin Gare is rebuilt unless all three gare_origine columns are NULL. For example,
            // only a libelle present gives a Gare with two null codes, and three NULLs give a null
            // origine.
            if (!(_cursor.isNull(_cursorIndexOfCodeResarail) && _cursor.isNull(_cursorIndexOfCodeUic) && _cursor.isNull(_cursorIndexOfLibelle))) {
              final String _tmpCodeResarail;
              if (_cursor.isNull(_cursorIndexOfCodeResarail)) {
                _tmpCodeResarail = null;
              } else {
                _tmpCodeResarail = _cursor.getString(_cursorIndexOfCodeResarail);
              }
              final String _tmpCodeUic;
              if (_cursor.isNull(_cursorIndexOfCodeUic)) {
                _tmpCodeUic = null;
              } else {
                _tmpCodeUic = _cursor.getString(_cursorIndexOfCodeUic);
              }
              final String _tmpLibelle;
              if (_cursor.isNull(_cursorIndexOfLibelle)) {
                _tmpLibelle = null;
              } else {
                _tmpLibelle = _cursor.getString(_cursorIndexOfLibelle);
              }
              _tmpOrigine = new Gare(_tmpCodeResarail,_tmpCodeUic,_tmpLibelle);
            }  else  {
              _tmpOrigine = null;
            }
            final Gare _tmpDestination;
            // Destination Gare follows the same rule over the three gare_destination columns.
            if (!(_cursor.isNull(_cursorIndexOfCodeResarail_1) && _cursor.isNull(_cursorIndexOfCodeUic_1) && _cursor.isNull(_cursorIndexOfLibelle_1))) {
              final String _tmpCodeResarail_1;
              if (_cursor.isNull(_cursorIndexOfCodeResarail_1)) {
                _tmpCodeResarail_1 = null;
              } else {
                _tmpCodeResarail_1 = _cursor.getString(_cursorIndexOfCodeResarail_1);
              }
              final String _tmpCodeUic_1;
              if (_cursor.isNull(_cursorIndexOfCodeUic_1)) {
                _tmpCodeUic_1 = null;
              } else {
                _tmpCodeUic_1 = _cursor.getString(_cursorIndexOfCodeUic_1);
              }
              final String _tmpLibelle_1;
              if (_cursor.isNull(_cursorIndexOfLibelle_1)) {
                _tmpLibelle_1 = null;
              } else {
                _tmpLibelle_1 = _cursor.getString(_cursorIndexOfLibelle_1);
              }
              _tmpDestination = new Gare(_tmpCodeResarail_1,_tmpCodeUic_1,_tmpLibelle_1);
            }  else  {
              _tmpDestination = null;
            }
            final Restaurant _tmpRestaurant;
            // Restaurant is rebuilt when any of its four columns is non-null; its status string is
            // converted back to Restaurant.StatutEnum.
            if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfUrlBanniere) && _cursor.isNull(_cursorIndexOfUrlCommandeExistante) && _cursor.isNull(_cursorIndexOfStatut))) {
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final String _tmpUrlBanniere;
              if (_cursor.isNull(_cursorIndexOfUrlBanniere)) {
                _tmpUrlBanniere = null;
              } else {
                _tmpUrlBanniere = _cursor.getString(_cursorIndexOfUrlBanniere);
              }
              final String _tmpUrlCommandeExistante;
              if (_cursor.isNull(_cursorIndexOfUrlCommandeExistante)) {
                _tmpUrlCommandeExistante = null;
              } else {
                _tmpUrlCommandeExistante = _cursor.getString(_cursorIndexOfUrlCommandeExistante);
              }
              final Restaurant.StatutEnum _tmpStatut;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfStatut)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfStatut);
              }
              _tmpStatut = __converters.stringToRestaurantStatutTypeEnum(_tmp_6);
              _tmpRestaurant = new Restaurant(_tmpUrl,_tmpUrlBanniere,_tmpUrlCommandeExistante,_tmpStatut);
            }  else  {
              _tmpRestaurant = null;
            }
            final Ligne _tmpLigne;
            // Ligne is rebuilt when any of its four text columns is non-null.
            if (!(_cursor.isNull(_cursorIndexOfLibelle_2) && _cursor.isNull(_cursorIndexOfCouleurTexte) && _cursor.isNull(_cursorIndexOfCouleurFond) && _cursor.isNull(_cursorIndexOfLibelleMarque))) {
              final String _tmpLibelle_2;
              if (_cursor.isNull(_cursorIndexOfLibelle_2)) {
                _tmpLibelle_2 = null;
              } else {
                _tmpLibelle_2 = _cursor.getString(_cursorIndexOfLibelle_2);
              }
              final String _tmpCouleurTexte;
              if (_cursor.isNull(_cursorIndexOfCouleurTexte)) {
                _tmpCouleurTexte = null;
              } else {
                _tmpCouleurTexte = _cursor.getString(_cursorIndexOfCouleurTexte);
              }
              final String _tmpCouleurFond;
              if (_cursor.isNull(_cursorIndexOfCouleurFond)) {
                _tmpCouleurFond = null;
              } else {
                _tmpCouleurFond = _cursor.getString(_cursorIndexOfCouleurFond);
              }
              final String _tmpLibelleMarque;
              if (_cursor.isNull(_cursorIndexOfLibelleMarque)) {
                _tmpLibelleMarque = null;
              } else {
                _tmpLibelleMarque = _cursor.getString(_cursorIndexOfLibelleMarque);
              }
              _tmpLigne = new Ligne(_tmpLibelle_2,_tmpCouleurTexte,_tmpCouleurFond,_tmpLibelleMarque);
            }  else  {
              _tmpLigne = null;
            }
            // Appends the segment to its trajet's list. There is no ORDER BY, so the list order
            // follows the order in which SQLite returns rows.
            _tmpRelation.add(new SegmentEntity(_tmpId,_tmpTrajetId,_tmpRef,_tmpOrigine,_tmpDestination,_tmpDateDepart,_tmpDateArrivee,_tmpDureeEnMin,_tmpNumeroTrain,_tmpCodeTypeTrain,_tmpLibelleTypeTrain,_tmpClasse,_tmpSurclassement,_tmpServicesABord,_tmpRestaurant,_tmpLigne,_tmpWifiABord,_tmpDateDerniereVerificationWifiABord));
          }
        }
      }
    } finally {
      // Closes the cursor even when a read or a converter throws.
      _cursor.close();
    }
  }

  /**
   * Fills the caller's per-trajet lists with passagers rows, using the same empty check, batching
   * and matching as the segment fetch.
   */
  private void __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(
      final LongSparseArray<ArrayList<PassagerEntity>> _map) {
    // An empty map means no trajet ids, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of at most MAX_BIND_PARAMETER_CNT keys
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks keys by RoomDatabase.MAX_BIND_PARAMETER_CNT. Each chunk shares the caller's list
      // objects, so results flow back without merging.
      LongSparseArray<ArrayList<PassagerEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<PassagerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PassagerEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Selects the 8 passagers columns for all requested trajet ids in one query.
    _stringBuilder.append("SELECT `id`,`trajet_id`,`ref`,`nom`,`prenom`,`adresse_email`,`date_de_naissance`,`numero_fidelite` FROM `passagers` WHERE `trajet_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a trajet_id column, passengers cannot be attributed to a parent, so the lists stay
      // empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trajet_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrajetId = CursorUtil.getColumnIndexOrThrow(_cursor, "trajet_id");
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfPrenom = CursorUtil.getColumnIndexOrThrow(_cursor, "prenom");
      final int _cursorIndexOfAdresseEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "adresse_email");
      final int _cursorIndexOfDateDeNaissance = CursorUtil.getColumnIndexOrThrow(_cursor, "date_de_naissance");
      final int _cursorIndexOfNumeroFidelite = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_fidelite");
      while (_cursor.moveToNext()) {
        if (!(_cursor.isNull(_itemKeyIndex))) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Finds the target list for this row's trajet. Rows for ids not in the map are dropped.
          final ArrayList<PassagerEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpTrajetId;
            _tmpTrajetId = _cursor.getLong(_cursorIndexOfTrajetId);
            final String _tmpRef;
            if (_cursor.isNull(_cursorIndexOfRef)) {
              _tmpRef = null;
            } else {
              _tmpRef = _cursor.getString(_cursorIndexOfRef);
            }
            final String _tmpNom;
            if (_cursor.isNull(_cursorIndexOfNom)) {
              _tmpNom = null;
            } else {
              _tmpNom = _cursor.getString(_cursorIndexOfNom);
            }
            final String _tmpPrenom;
            if (_cursor.isNull(_cursorIndexOfPrenom)) {
              _tmpPrenom = null;
            } else {
              _tmpPrenom = _cursor.getString(_cursorIndexOfPrenom);
            }
            final String _tmpAdresseEmail;
            if (_cursor.isNull(_cursorIndexOfAdresseEmail)) {
              _tmpAdresseEmail = null;
            } else {
              _tmpAdresseEmail = _cursor.getString(_cursorIndexOfAdresseEmail);
            }
            final LocalDate _tmpDateDeNaissance;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDeNaissance)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDeNaissance);
            }
            // Birth date is converted back from its stored Long, or from null, into a LocalDate.
            _tmpDateDeNaissance = __converters.dateFromTimestamp(_tmp);
            final String _tmpNumeroFidelite;
            if (_cursor.isNull(_cursorIndexOfNumeroFidelite)) {
              _tmpNumeroFidelite = null;
            } else {
              _tmpNumeroFidelite = _cursor.getString(_cursorIndexOfNumeroFidelite);
            }
            // Adds the passenger to its trajet's list, in the order SQLite returns rows.
            _tmpRelation.add(new PassagerEntity(_tmpId,_tmpTrajetId,_tmpRef,_tmpNom,_tmpPrenom,_tmpAdresseEmail,_tmpDateDeNaissance,_tmpNumeroFidelite));
          }
        }
      }
    } finally {
      // Closes the cursor on every exit path, including the early return above.
      _cursor.close();
    }
  }

  /**
   * Fills the caller's per-trajet lists with billets rows, rebuilding the embedded Produit and
   * Placement.
   */
  private void __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(
      final LongSparseArray<ArrayList<BilletEntity>> _map) {
    // No parent ids, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of at most MAX_BIND_PARAMETER_CNT keys
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Same chunking by RoomDatabase.MAX_BIND_PARAMETER_CNT as the other relationship fetches.
      LongSparseArray<ArrayList<BilletEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<BilletEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<BilletEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Selects all 20 billets columns, in the adapter's insert order, for the requested trajet ids.
    _stringBuilder.append("SELECT `id`,`trajet_id`,`ref_segment`,`ref_passager`,`numero_tcn`,`code_barres`,`type_affichage`,`numero_carte_commerciale`,`affichage_prioritaire`,`services_inclus`,`produit_libelle`,`produit_categorieSpecifique`,`produit_pro`,`placement_numero_voiture`,`placement_numero_siege`,`placement_etage`,`placement_espace`,`placement_position`,`placement_type`,`placement_espace_business` FROM `billets` WHERE `trajet_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a trajet_id column, no ticket can be attached, and the method exits after the
      // finally block closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trajet_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrajetId = CursorUtil.getColumnIndexOrThrow(_cursor, "trajet_id");
      final int _cursorIndexOfRefSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_segment");
      final int _cursorIndexOfRefPassager = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_passager");
      final int _cursorIndexOfNumeroTcn = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_tcn");
      final int _cursorIndexOfCodeBarres = CursorUtil.getColumnIndexOrThrow(_cursor, "code_barres");
      final int _cursorIndexOfTypeAffichage = CursorUtil.getColumnIndexOrThrow(_cursor, "type_affichage");
      final int _cursorIndexOfNumeroCarteCommerciale = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carte_commerciale");
      final int _cursorIndexOfAffichagePrioritaire = CursorUtil.getColumnIndexOrThrow(_cursor, "affichage_prioritaire");
      final int _cursorIndexOfServicesInclus = CursorUtil.getColumnIndexOrThrow(_cursor, "services_inclus");
      final int _cursorIndexOfLibelle = CursorUtil.getColumnIndexOrThrow(_cursor, "produit_libelle");
      final int _cursorIndexOfCategorieSpecifique = CursorUtil.getColumnIndexOrThrow(_cursor, "produit_categorieSpecifique");
      final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "produit_pro");
      final int _cursorIndexOfNumeroVoiture = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_numero_voiture");
      final int _cursorIndexOfNumeroSiege = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_numero_siege");
      final int _cursorIndexOfEtage = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_etage");
      final int _cursorIndexOfEspace = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_espace");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_position");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_type");
      final int _cursorIndexOfEspaceBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "placement_espace_business");
      while (_cursor.moveToNext()) {
        if (!(_cursor.isNull(_itemKeyIndex))) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // The list comes from the caller's map; tickets are added straight into the Trajet
          // collections being built.
          final ArrayList<BilletEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpTrajetId;
            _tmpTrajetId = _cursor.getLong(_cursorIndexOfTrajetId);
            final String _tmpRefSegment;
            if (_cursor.isNull(_cursorIndexOfRefSegment)) {
              _tmpRefSegment = null;
            } else {
              _tmpRefSegment = _cursor.getString(_cursorIndexOfRefSegment);
            }
            final String _tmpRefPassager;
            if (_cursor.isNull(_cursorIndexOfRefPassager)) {
              _tmpRefPassager = null;
            } else {
              _tmpRefPassager = _cursor.getString(_cursorIndexOfRefPassager);
            }
            final String _tmpNumeroTcn;
            if (_cursor.isNull(_cursorIndexOfNumeroTcn)) {
              _tmpNumeroTcn = null;
            } else {
              _tmpNumeroTcn = _cursor.getString(_cursorIndexOfNumeroTcn);
            }
            final String _tmpCodeBarres;
            if (_cursor.isNull(_cursorIndexOfCodeBarres)) {
              _tmpCodeBarres = null;
            } else {
              _tmpCodeBarres = _cursor.getString(_cursorIndexOfCodeBarres);
            }
            final BilletEntity.TypeAffichageEnum _tmpTypeAffichage;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTypeAffichage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTypeAffichage);
            }
            // The stored display-type string is converted back to BilletEntity.TypeAffichageEnum.
            _tmpTypeAffichage = __converters.stringToTypeAffichageEnum(_tmp);
            final String _tmpNumeroCarteCommerciale;
            if (_cursor.isNull(_cursorIndexOfNumeroCarteCommerciale)) {
              _tmpNumeroCarteCommerciale = null;
            } else {
              _tmpNumeroCarteCommerciale = _cursor.getString(_cursorIndexOfNumeroCarteCommerciale);
            }
            final Boolean _tmpAffichagePrioritaire;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAffichagePrioritaire)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAffichagePrioritaire);
            }
            // Restores the three-state flag: NULL becomes null, 0 becomes false and any other
            // value becomes true.
            _tmpAffichagePrioritaire = _tmp_1 == null ? null : _tmp_1 != 0;
            final ArrayList<BilletEntity.ServicesInclusEnum> _tmpServicesInclus;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfServicesInclus)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfServicesInclus);
            }
            // Parses the stored string into an ArrayList of BilletEntity.ServicesInclusEnum.
            _tmpServicesInclus = __converters.stringToBilletEntityServicesInclusTypeEnum(_tmp_2);
            final Produit _tmpProduit;
            // Produit is built unless libelle, categorie and pro are all NULL. Any Produit written
            // by the adapter stores pro as 0 or 1, so it reads back as non-null.
            if (!(_cursor.isNull(_cursorIndexOfLibelle) && _cursor.isNull(_cursorIndexOfCategorieSpecifique) && _cursor.isNull(_cursorIndexOfPro))) {
              final String _tmpLibelle;
              if (_cursor.isNull(_cursorIndexOfLibelle)) {
                _tmpLibelle = null;
              } else {
                _tmpLibelle = _cursor.getString(_cursorIndexOfLibelle);
              }
              final String _tmpCategorieSpecifique;
              if (_cursor.isNull(_cursorIndexOfCategorieSpecifique)) {
                _tmpCategorieSpecifique = null;
              } else {
                _tmpCategorieSpecifique = _cursor.getString(_cursorIndexOfCategorieSpecifique);
              }
              final boolean _tmpPro;
              final int _tmp_3;
              // pro is read through getInt, so a NULL pro next to a non-null libelle becomes
              // false.
              _tmp_3 = _cursor.getInt(_cursorIndexOfPro);
              _tmpPro = _tmp_3 != 0;
              _tmpProduit = new Produit(_tmpLibelle,_tmpCategorieSpecifique,_tmpPro);
            }  else  {
              _tmpProduit = null;
            }
            final Placement _tmpPlacement;
            // Placement is built unless all seven placement columns are NULL. The adapter always
            // writes espace_business for a present Placement, so such a row is rebuilt.
            if (!(_cursor.isNull(_cursorIndexOfNumeroVoiture) && _cursor.isNull(_cursorIndexOfNumeroSiege) && _cursor.isNull(_cursorIndexOfEtage) && _cursor.isNull(_cursorIndexOfEspace) && _cursor.isNull(_cursorIndexOfPosition) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfEspaceBusiness))) {
              final String _tmpNumeroVoiture;
              if (_cursor.isNull(_cursorIndexOfNumeroVoiture)) {
                _tmpNumeroVoiture = null;
              } else {
                _tmpNumeroVoiture = _cursor.getString(_cursorIndexOfNumeroVoiture);
              }
              final String _tmpNumeroSiege;
              if (_cursor.isNull(_cursorIndexOfNumeroSiege)) {
                _tmpNumeroSiege = null;
              } else {
                _tmpNumeroSiege = _cursor.getString(_cursorIndexOfNumeroSiege);
              }
              final Placement.EtageEnum _tmpEtage;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEtage)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfEtage);
              }
              // Each placement enum (etage, espace, position, type) is rebuilt from its stored
              // string by its own converter.
              _tmpEtage = __converters.stringToPlacementEtageEnum(_tmp_4);
              final Placement.EspaceEnum _tmpEspace;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfEspace)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfEspace);
              }
              _tmpEspace = __converters.stringToPlacementEspaceEnum(_tmp_5);
              final Placement.PositionEnum _tmpPosition;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfPosition)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfPosition);
              }
              _tmpPosition = __converters.stringToPlacementPositionEnum(_tmp_6);
              final Placement.TypeEnum _tmpType;
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = __converters.stringToPlacementTypeEnum(_tmp_7);
              final boolean _tmpEspaceBusiness;
              final int _tmp_8;
              // The business-space flag is read as an integer; 0 or NULL gives false.
              _tmp_8 = _cursor.getInt(_cursorIndexOfEspaceBusiness);
              _tmpEspaceBusiness = _tmp_8 != 0;
              _tmpPlacement = new Placement(_tmpNumeroVoiture,_tmpNumeroSiege,_tmpEtage,_tmpEspace,_tmpPosition,_tmpType,_tmpEspaceBusiness);
            }  else  {
              _tmpPlacement = null;
            }
            // Appends the ticket to its trajet's list; the constructor takes Produit before the
            // card number and Placement before the priority flag, unlike the column order.
            _tmpRelation.add(new BilletEntity(_tmpId,_tmpTrajetId,_tmpRefSegment,_tmpRefPassager,_tmpNumeroTcn,_tmpCodeBarres,_tmpTypeAffichage,_tmpProduit,_tmpNumeroCarteCommerciale,_tmpPlacement,_tmpAffichagePrioritaire,_tmpServicesInclus));
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills the caller's per-trajet lists with prestations rows, including their serialized segment
   * and passenger lists.
   */
  private void __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(
      final LongSparseArray<ArrayList<PrestationEntity>> _map) {
    // No parent ids, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of at most MAX_BIND_PARAMETER_CNT keys
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Same chunking by RoomDatabase.MAX_BIND_PARAMETER_CNT, sharing list references with the
      // caller's map.
      LongSparseArray<ArrayList<PrestationEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<PrestationEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PrestationEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    // Selects the 14 prestations columns for the requested trajet ids.
    _stringBuilder.append("SELECT `id`,`trajet_id`,`pnr`,`id_prestation_pao`,`id_commande_pao`,`libelle_origine`,`libelle_destination`,`date_depart`,`date_arrivee`,`duree_en_min`,`segments`,`passagers`,`apres_vente_disponible`,`eligible_juxtaposition` FROM `prestations` WHERE `trajet_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a trajet_id column, prestations cannot be matched, so the method returns.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "trajet_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTrajetId = CursorUtil.getColumnIndexOrThrow(_cursor, "trajet_id");
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfIdPrestationPao = CursorUtil.getColumnIndexOrThrow(_cursor, "id_prestation_pao");
      final int _cursorIndexOfIdCommandePao = CursorUtil.getColumnIndexOrThrow(_cursor, "id_commande_pao");
      final int _cursorIndexOfLibelleOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_origine");
      final int _cursorIndexOfLibelleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_destination");
      final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
      final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
      final int _cursorIndexOfDureeEnMin = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_en_min");
      final int _cursorIndexOfSegments = CursorUtil.getColumnIndexOrThrow(_cursor, "segments");
      final int _cursorIndexOfPassagers = CursorUtil.getColumnIndexOrThrow(_cursor, "passagers");
      final int _cursorIndexOfApresVenteDisponible = CursorUtil.getColumnIndexOrThrow(_cursor, "apres_vente_disponible");
      final int _cursorIndexOfEligibleJuxtaposition = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_juxtaposition");
      while (_cursor.moveToNext()) {
        if (!(_cursor.isNull(_itemKeyIndex))) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PrestationEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpTrajetId;
            _tmpTrajetId = _cursor.getLong(_cursorIndexOfTrajetId);
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final String _tmpIdPrestationPao;
            if (_cursor.isNull(_cursorIndexOfIdPrestationPao)) {
              _tmpIdPrestationPao = null;
            } else {
              _tmpIdPrestationPao = _cursor.getString(_cursorIndexOfIdPrestationPao);
            }
            final String _tmpIdCommandePao;
            if (_cursor.isNull(_cursorIndexOfIdCommandePao)) {
              _tmpIdCommandePao = null;
            } else {
              _tmpIdCommandePao = _cursor.getString(_cursorIndexOfIdCommandePao);
            }
            final String _tmpLibelleOrigine;
            if (_cursor.isNull(_cursorIndexOfLibelleOrigine)) {
              _tmpLibelleOrigine = null;
            } else {
              _tmpLibelleOrigine = _cursor.getString(_cursorIndexOfLibelleOrigine);
            }
            final String _tmpLibelleDestination;
            if (_cursor.isNull(_cursorIndexOfLibelleDestination)) {
              _tmpLibelleDestination = null;
            } else {
              _tmpLibelleDestination = _cursor.getString(_cursorIndexOfLibelleDestination);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDepart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDepart);
            }
            final ZonedDateTime _tmpDateDepart;
            // Departure and arrival are rebuilt as ZonedDateTime through the same converter used
            // for trajets and segments.
            _tmpDateDepart = __converters.zonedDateTimeFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateArrivee);
            }
            final ZonedDateTime _tmpDateArrivee;
            _tmpDateArrivee = __converters.zonedDateTimeFromTimestamp(_tmp_1);
            final Integer _tmpDureeEnMin;
            if (_cursor.isNull(_cursorIndexOfDureeEnMin)) {
              _tmpDureeEnMin = null;
            } else {
              _tmpDureeEnMin = _cursor.getInt(_cursorIndexOfDureeEnMin);
            }
            final List<SegmentPrestation> _tmpSegments;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSegments)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfSegments);
            }
            // Parses the segments text column back into a List of SegmentPrestation.
            _tmpSegments = __converters.stringToSegmentPrestationList(_tmp_2);
            final List<PassagerPrestation> _tmpPassagers;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPassagers)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPassagers);
            }
            // Parses the passagers text column back into a List of PassagerPrestation.
            _tmpPassagers = __converters.stringToPassagerPrestationList(_tmp_3);
            final boolean _tmpApresVenteDisponible;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfApresVenteDisponible);
            _tmpApresVenteDisponible = _tmp_4 != 0;
            final boolean _tmpEligibleJuxtaposition;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEligibleJuxtaposition);
            _tmpEligibleJuxtaposition = _tmp_5 != 0;
            // Adds the prestation to the list held for its trajet_id.
            _tmpRelation.add(new PrestationEntity(_tmpId,_tmpTrajetId,_tmpPnr,_tmpIdPrestationPao,_tmpIdCommandePao,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart,_tmpDateArrivee,_tmpDureeEnMin,_tmpSegments,_tmpPassagers,_tmpApresVenteDisponible,_tmpEligibleJuxtaposition));
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Reports no type converters that must be supplied from outside. Converters is created locally
   * in this class instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns every trajets row as a Trajet with its segments, passagers, billets and prestations.
   * An empty table gives an empty list, not null.
   */
  @Override
  public List<Trajet> getTrajets() {
    // Selects all columns. Each column index below is looked up by name, so any column order
    // works, but every named column must exist.
    final String _sql = "SELECT * FROM trajets";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Guards against being called from a suspending transaction before this blocking transaction
    // starts.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the parent query and the four child queries, so they all read the
    // same state.
    __db.beginTransaction();
    try {
      // The cursor is walked twice below, first for ids and again to build results; true is passed
      // as DBUtil's copy flag for that reason.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // getColumnIndexOrThrow fails fast if a named column is missing from the result.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
        final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfLibelleOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_origine");
        final int _cursorIndexOfLibelleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_destination");
        final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
        final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
        final int _cursorIndexOfDureeEnMin = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_en_min");
        final int _cursorIndexOfAnnulable = CursorUtil.getColumnIndexOrThrow(_cursor, "annulable");
        final int _cursorIndexOfEchangeable = CursorUtil.getColumnIndexOrThrow(_cursor, "echangeable");
        final int _cursorIndexOfAller = CursorUtil.getColumnIndexOrThrow(_cursor, "aller");
        final int _cursorIndexOfRefVoyage = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_voyage");
        final int _cursorIndexOfReservationAgence = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_agence");
        final int _cursorIndexOfDejaEchangeAccesPro = CursorUtil.getColumnIndexOrThrow(_cursor, "deja_echange_acces_pro");
        final int _cursorIndexOfCalendrierEvenementId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendrier_evenement_id");
        // Four id-to-list maps, one per child table. Each trajet id gets an empty list in the
        // first pass, and the fetch helpers fill it in place.
        final LongSparseArray<ArrayList<SegmentEntity>> _collectionSegments = new LongSparseArray<ArrayList<SegmentEntity>>();
        final LongSparseArray<ArrayList<PassagerEntity>> _collectionPassagers = new LongSparseArray<ArrayList<PassagerEntity>>();
        final LongSparseArray<ArrayList<BilletEntity>> _collectionBillets = new LongSparseArray<ArrayList<BilletEntity>>();
        final LongSparseArray<ArrayList<PrestationEntity>> _collectionPrestations = new LongSparseArray<ArrayList<PrestationEntity>>();
        // First pass: collect every non-null trajet id. A key seen twice keeps its first list, so
        // both rows would later share that list.
        while (_cursor.moveToNext()) {
          // A NULL id cannot key a child lookup, so no list is created and the row later gets
          // empty collections.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SegmentEntity> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey);
            if (_tmpSegmentsCollection == null) {
              _tmpSegmentsCollection = new ArrayList<SegmentEntity>();
              _collectionSegments.put(_tmpKey, _tmpSegmentsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PassagerEntity> _tmpPassagersCollection = _collectionPassagers.get(_tmpKey_1);
            if (_tmpPassagersCollection == null) {
              _tmpPassagersCollection = new ArrayList<PassagerEntity>();
              _collectionPassagers.put(_tmpKey_1, _tmpPassagersCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BilletEntity> _tmpBilletsCollection = _collectionBillets.get(_tmpKey_2);
            if (_tmpBilletsCollection == null) {
              _tmpBilletsCollection = new ArrayList<BilletEntity>();
              _collectionBillets.put(_tmpKey_2, _tmpBilletsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PrestationEntity> _tmpPrestationsCollection = _collectionPrestations.get(_tmpKey_3);
            if (_tmpPrestationsCollection == null) {
              _tmpPrestationsCollection = new ArrayList<PrestationEntity>();
              _collectionPrestations.put(_tmpKey_3, _tmpPrestationsCollection);
            }
          }
        }
        // Rewinds to just before the first row so the second pass starts from row 0.
        _cursor.moveToPosition(-1);
        // Runs the four child queries, each chunked by the bind-parameter limit, filling the lists
        // collected above.
        __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(_collectionSegments);
        __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(_collectionPassagers);
        __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(_collectionBillets);
        __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(_collectionPrestations);
        // Sized to the row count, since each row produces exactly one Trajet.
        final List<Trajet> _result = new ArrayList<Trajet>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TrajetEntity _tmpTrajetEntity;
          // TrajetEntity is built unless all 16 columns are NULL, in which case the Trajet holds a
          // null entity but still gets its four lists.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRef) && _cursor.isNull(_cursorIndexOfPnr) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfLibelleOrigine) && _cursor.isNull(_cursorIndexOfLibelleDestination) && _cursor.isNull(_cursorIndexOfDateDepart) && _cursor.isNull(_cursorIndexOfDateArrivee) && _cursor.isNull(_cursorIndexOfDureeEnMin) && _cursor.isNull(_cursorIndexOfAnnulable) && _cursor.isNull(_cursorIndexOfEchangeable) && _cursor.isNull(_cursorIndexOfAller) && _cursor.isNull(_cursorIndexOfRefVoyage) && _cursor.isNull(_cursorIndexOfReservationAgence) && _cursor.isNull(_cursorIndexOfDejaEchangeAccesPro) && _cursor.isNull(_cursorIndexOfCalendrierEvenementId))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpRef;
            if (_cursor.isNull(_cursorIndexOfRef)) {
              _tmpRef = null;
            } else {
              _tmpRef = _cursor.getString(_cursorIndexOfRef);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final Double _tmpVersion;
            // version is read as a Double; NULL maps to null.
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getDouble(_cursorIndexOfVersion);
            }
            final String _tmpLibelleOrigine;
            if (_cursor.isNull(_cursorIndexOfLibelleOrigine)) {
              _tmpLibelleOrigine = null;
            } else {
              _tmpLibelleOrigine = _cursor.getString(_cursorIndexOfLibelleOrigine);
            }
            final String _tmpLibelleDestination;
            if (_cursor.isNull(_cursorIndexOfLibelleDestination)) {
              _tmpLibelleDestination = null;
            } else {
              _tmpLibelleDestination = _cursor.getString(_cursorIndexOfLibelleDestination);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDepart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDepart);
            }
            final ZonedDateTime _tmpDateDepart;
            _tmpDateDepart = __converters.zonedDateTimeFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateArrivee);
            }
            final ZonedDateTime _tmpDateArrivee;
            _tmpDateArrivee = __converters.zonedDateTimeFromTimestamp(_tmp_1);
            final Integer _tmpDureeEnMin;
            if (_cursor.isNull(_cursorIndexOfDureeEnMin)) {
              _tmpDureeEnMin = null;
            } else {
              _tmpDureeEnMin = _cursor.getInt(_cursorIndexOfDureeEnMin);
            }
            final boolean _tmpAnnulable;
            final int _tmp_2;
            // Flags come from getInt, so 0 or NULL gives false and any nonzero value gives true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfAnnulable);
            _tmpAnnulable = _tmp_2 != 0;
            final boolean _tmpEchangeable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEchangeable);
            _tmpEchangeable = _tmp_3 != 0;
            final boolean _tmpAller;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAller);
            _tmpAller = _tmp_4 != 0;
            final String _tmpRefVoyage;
            if (_cursor.isNull(_cursorIndexOfRefVoyage)) {
              _tmpRefVoyage = null;
            } else {
              _tmpRefVoyage = _cursor.getString(_cursorIndexOfRefVoyage);
            }
            final boolean _tmpReservationAgence;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfReservationAgence);
            _tmpReservationAgence = _tmp_5 != 0;
            final boolean _tmpDejaEchangeAccesPro;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDejaEchangeAccesPro);
            _tmpDejaEchangeAccesPro = _tmp_6 != 0;
            final Long _tmpCalendrierEvenementId;
            if (_cursor.isNull(_cursorIndexOfCalendrierEvenementId)) {
              _tmpCalendrierEvenementId = null;
            } else {
              _tmpCalendrierEvenementId = _cursor.getLong(_cursorIndexOfCalendrierEvenementId);
            }
            _tmpTrajetEntity = new TrajetEntity(_tmpId,_tmpRef,_tmpPnr,_tmpVersion,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart,_tmpDateArrivee,_tmpDureeEnMin,_tmpAnnulable,_tmpEchangeable,_tmpAller,_tmpRefVoyage,_tmpReservationAgence,_tmpDejaEchangeAccesPro,_tmpCalendrierEvenementId);
          }  else  {
            _tmpTrajetEntity = null;
          }
          // Looks up the segment list filled for this id. For a NULL id, or an id with no entry, a
          // new empty list is used so the Trajet never receives null.
          ArrayList<SegmentEntity> _tmpSegmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_4);
          }
          // Fallback empty list; the same pattern follows for passagers, billets and prestations.
          if (_tmpSegmentsCollection_1 == null) {
            _tmpSegmentsCollection_1 = new ArrayList<SegmentEntity>();
          }
          ArrayList<PassagerEntity> _tmpPassagersCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpPassagersCollection_1 = _collectionPassagers.get(_tmpKey_5);
          }
          if (_tmpPassagersCollection_1 == null) {
            _tmpPassagersCollection_1 = new ArrayList<PassagerEntity>();
          }
          ArrayList<BilletEntity> _tmpBilletsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpBilletsCollection_1 = _collectionBillets.get(_tmpKey_6);
          }
          if (_tmpBilletsCollection_1 == null) {
            _tmpBilletsCollection_1 = new ArrayList<BilletEntity>();
          }
          ArrayList<PrestationEntity> _tmpPrestationsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPrestationsCollection_1 = _collectionPrestations.get(_tmpKey_7);
          }
          if (_tmpPrestationsCollection_1 == null) {
            _tmpPrestationsCollection_1 = new ArrayList<PrestationEntity>();
          }
          // Each Trajet gets the list objects from the maps, not copies.
          final Trajet _item = new Trajet(_tmpTrajetEntity,_tmpSegmentsCollection_1,_tmpPassagersCollection_1,_tmpBilletsCollection_1,_tmpPrestationsCollection_1);
          _result.add(_item);
        }
        // Marks success only after all rows are built; a failure before this point leaves the read
        // transaction to roll back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled query are released even if building a row throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction after cursor cleanup; the inner finally runs first.
      __db.endTransaction();
    }
  }

  /**
   * Same two-pass build as getTrajets, limited to trajets whose pnr has no entry in
   * references_manuelles, NULL pnr included.
   */
  @Override
  public List<Trajet> getTrajetsNonManuel() {
    // A row matches when no references_manuelles row has an equal pnr. For pnr NULL, the equality
    // is never true, so the trajet is kept in the result.
    final String _sql = "SELECT * FROM trajets WHERE NOT EXISTS (SELECT * FROM `references_manuelles` WHERE pnr = trajets.pnr)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is read twice, as in getTrajets, so the copy flag is passed as true.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
        final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfLibelleOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_origine");
        final int _cursorIndexOfLibelleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_destination");
        final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
        final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
        final int _cursorIndexOfDureeEnMin = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_en_min");
        final int _cursorIndexOfAnnulable = CursorUtil.getColumnIndexOrThrow(_cursor, "annulable");
        final int _cursorIndexOfEchangeable = CursorUtil.getColumnIndexOrThrow(_cursor, "echangeable");
        final int _cursorIndexOfAller = CursorUtil.getColumnIndexOrThrow(_cursor, "aller");
        final int _cursorIndexOfRefVoyage = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_voyage");
        final int _cursorIndexOfReservationAgence = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_agence");
        final int _cursorIndexOfDejaEchangeAccesPro = CursorUtil.getColumnIndexOrThrow(_cursor, "deja_echange_acces_pro");
        final int _cursorIndexOfCalendrierEvenementId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendrier_evenement_id");
        final LongSparseArray<ArrayList<SegmentEntity>> _collectionSegments = new LongSparseArray<ArrayList<SegmentEntity>>();
        final LongSparseArray<ArrayList<PassagerEntity>> _collectionPassagers = new LongSparseArray<ArrayList<PassagerEntity>>();
        final LongSparseArray<ArrayList<BilletEntity>> _collectionBillets = new LongSparseArray<ArrayList<BilletEntity>>();
        final LongSparseArray<ArrayList<PrestationEntity>> _collectionPrestations = new LongSparseArray<ArrayList<PrestationEntity>>();
        // First pass collects ids from the filtered rows only, so children are fetched only for
        // trajets in the result.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SegmentEntity> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey);
            if (_tmpSegmentsCollection == null) {
              _tmpSegmentsCollection = new ArrayList<SegmentEntity>();
              _collectionSegments.put(_tmpKey, _tmpSegmentsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PassagerEntity> _tmpPassagersCollection = _collectionPassagers.get(_tmpKey_1);
            if (_tmpPassagersCollection == null) {
              _tmpPassagersCollection = new ArrayList<PassagerEntity>();
              _collectionPassagers.put(_tmpKey_1, _tmpPassagersCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BilletEntity> _tmpBilletsCollection = _collectionBillets.get(_tmpKey_2);
            if (_tmpBilletsCollection == null) {
              _tmpBilletsCollection = new ArrayList<BilletEntity>();
              _collectionBillets.put(_tmpKey_2, _tmpBilletsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PrestationEntity> _tmpPrestationsCollection = _collectionPrestations.get(_tmpKey_3);
            if (_tmpPrestationsCollection == null) {
              _tmpPrestationsCollection = new ArrayList<PrestationEntity>();
              _collectionPrestations.put(_tmpKey_3, _tmpPrestationsCollection);
            }
          }
        }
        // Rewind before the child fetches and the second pass.
        _cursor.moveToPosition(-1);
        __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(_collectionSegments);
        __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(_collectionPassagers);
        __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(_collectionBillets);
        __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(_collectionPrestations);
        final List<Trajet> _result = new ArrayList<Trajet>(_cursor.getCount());
        // Second pass: one Trajet per filtered row, in cursor order.
        while(_cursor.moveToNext()) {
          final TrajetEntity _tmpTrajetEntity;
          // A row with all 16 columns NULL yields a null TrajetEntity; otherwise each column is
          // mapped individually.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRef) && _cursor.isNull(_cursorIndexOfPnr) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfLibelleOrigine) && _cursor.isNull(_cursorIndexOfLibelleDestination) && _cursor.isNull(_cursorIndexOfDateDepart) && _cursor.isNull(_cursorIndexOfDateArrivee) && _cursor.isNull(_cursorIndexOfDureeEnMin) && _cursor.isNull(_cursorIndexOfAnnulable) && _cursor.isNull(_cursorIndexOfEchangeable) && _cursor.isNull(_cursorIndexOfAller) && _cursor.isNull(_cursorIndexOfRefVoyage) && _cursor.isNull(_cursorIndexOfReservationAgence) && _cursor.isNull(_cursorIndexOfDejaEchangeAccesPro) && _cursor.isNull(_cursorIndexOfCalendrierEvenementId))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpRef;
            if (_cursor.isNull(_cursorIndexOfRef)) {
              _tmpRef = null;
            } else {
              _tmpRef = _cursor.getString(_cursorIndexOfRef);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final Double _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getDouble(_cursorIndexOfVersion);
            }
            final String _tmpLibelleOrigine;
            if (_cursor.isNull(_cursorIndexOfLibelleOrigine)) {
              _tmpLibelleOrigine = null;
            } else {
              _tmpLibelleOrigine = _cursor.getString(_cursorIndexOfLibelleOrigine);
            }
            final String _tmpLibelleDestination;
            if (_cursor.isNull(_cursorIndexOfLibelleDestination)) {
              _tmpLibelleDestination = null;
            } else {
              _tmpLibelleDestination = _cursor.getString(_cursorIndexOfLibelleDestination);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDepart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDepart);
            }
            final ZonedDateTime _tmpDateDepart;
            _tmpDateDepart = __converters.zonedDateTimeFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateArrivee);
            }
            final ZonedDateTime _tmpDateArrivee;
            _tmpDateArrivee = __converters.zonedDateTimeFromTimestamp(_tmp_1);
            final Integer _tmpDureeEnMin;
            if (_cursor.isNull(_cursorIndexOfDureeEnMin)) {
              _tmpDureeEnMin = null;
            } else {
              _tmpDureeEnMin = _cursor.getInt(_cursorIndexOfDureeEnMin);
            }
            final boolean _tmpAnnulable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAnnulable);
            _tmpAnnulable = _tmp_2 != 0;
            final boolean _tmpEchangeable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEchangeable);
            _tmpEchangeable = _tmp_3 != 0;
            final boolean _tmpAller;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAller);
            _tmpAller = _tmp_4 != 0;
            final String _tmpRefVoyage;
            if (_cursor.isNull(_cursorIndexOfRefVoyage)) {
              _tmpRefVoyage = null;
            } else {
              _tmpRefVoyage = _cursor.getString(_cursorIndexOfRefVoyage);
            }
            final boolean _tmpReservationAgence;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfReservationAgence);
            _tmpReservationAgence = _tmp_5 != 0;
            final boolean _tmpDejaEchangeAccesPro;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDejaEchangeAccesPro);
            _tmpDejaEchangeAccesPro = _tmp_6 != 0;
            final Long _tmpCalendrierEvenementId;
            if (_cursor.isNull(_cursorIndexOfCalendrierEvenementId)) {
              _tmpCalendrierEvenementId = null;
            } else {
              _tmpCalendrierEvenementId = _cursor.getLong(_cursorIndexOfCalendrierEvenementId);
            }
            _tmpTrajetEntity = new TrajetEntity(_tmpId,_tmpRef,_tmpPnr,_tmpVersion,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart,_tmpDateArrivee,_tmpDureeEnMin,_tmpAnnulable,_tmpEchangeable,_tmpAller,_tmpRefVoyage,_tmpReservationAgence,_tmpDejaEchangeAccesPro,_tmpCalendrierEvenementId);
          }  else  {
            _tmpTrajetEntity = null;
          }
          // Child lists are taken from the maps by id, falling back to new empty lists.
          ArrayList<SegmentEntity> _tmpSegmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_4);
          }
          if (_tmpSegmentsCollection_1 == null) {
            _tmpSegmentsCollection_1 = new ArrayList<SegmentEntity>();
          }
          ArrayList<PassagerEntity> _tmpPassagersCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpPassagersCollection_1 = _collectionPassagers.get(_tmpKey_5);
          }
          if (_tmpPassagersCollection_1 == null) {
            _tmpPassagersCollection_1 = new ArrayList<PassagerEntity>();
          }
          ArrayList<BilletEntity> _tmpBilletsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpBilletsCollection_1 = _collectionBillets.get(_tmpKey_6);
          }
          if (_tmpBilletsCollection_1 == null) {
            _tmpBilletsCollection_1 = new ArrayList<BilletEntity>();
          }
          ArrayList<PrestationEntity> _tmpPrestationsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPrestationsCollection_1 = _collectionPrestations.get(_tmpKey_7);
          }
          if (_tmpPrestationsCollection_1 == null) {
            _tmpPrestationsCollection_1 = new ArrayList<PrestationEntity>();
          }
          final Trajet _item = new Trajet(_tmpTrajetEntity,_tmpSegmentsCollection_1,_tmpPassagersCollection_1,_tmpBilletsCollection_1,_tmpPrestationsCollection_1);
          _result.add(_item);
        }
        // Commits the read transaction and returns the assembled list.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every trajet with this pnr, each with its child collections. No match gives an empty
   * list.
   */
  @Override
  public List<Trajet> getTrajetsByPnr(final String pnr) {
    final String _sql = "SELECT * FROM trajets WHERE pnr = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pnr binds NULL, and pnr = NULL never matches, so the result is empty.
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
        final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfLibelleOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_origine");
        final int _cursorIndexOfLibelleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_destination");
        final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
        final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
        final int _cursorIndexOfDureeEnMin = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_en_min");
        final int _cursorIndexOfAnnulable = CursorUtil.getColumnIndexOrThrow(_cursor, "annulable");
        final int _cursorIndexOfEchangeable = CursorUtil.getColumnIndexOrThrow(_cursor, "echangeable");
        final int _cursorIndexOfAller = CursorUtil.getColumnIndexOrThrow(_cursor, "aller");
        final int _cursorIndexOfRefVoyage = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_voyage");
        final int _cursorIndexOfReservationAgence = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_agence");
        final int _cursorIndexOfDejaEchangeAccesPro = CursorUtil.getColumnIndexOrThrow(_cursor, "deja_echange_acces_pro");
        final int _cursorIndexOfCalendrierEvenementId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendrier_evenement_id");
        final LongSparseArray<ArrayList<SegmentEntity>> _collectionSegments = new LongSparseArray<ArrayList<SegmentEntity>>();
        final LongSparseArray<ArrayList<PassagerEntity>> _collectionPassagers = new LongSparseArray<ArrayList<PassagerEntity>>();
        final LongSparseArray<ArrayList<BilletEntity>> _collectionBillets = new LongSparseArray<ArrayList<BilletEntity>>();
        final LongSparseArray<ArrayList<PrestationEntity>> _collectionPrestations = new LongSparseArray<ArrayList<PrestationEntity>>();
        // First pass gathers the ids of the matching trajets; these are the only keys the child
        // queries ask for.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SegmentEntity> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey);
            if (_tmpSegmentsCollection == null) {
              _tmpSegmentsCollection = new ArrayList<SegmentEntity>();
              _collectionSegments.put(_tmpKey, _tmpSegmentsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PassagerEntity> _tmpPassagersCollection = _collectionPassagers.get(_tmpKey_1);
            if (_tmpPassagersCollection == null) {
              _tmpPassagersCollection = new ArrayList<PassagerEntity>();
              _collectionPassagers.put(_tmpKey_1, _tmpPassagersCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BilletEntity> _tmpBilletsCollection = _collectionBillets.get(_tmpKey_2);
            if (_tmpBilletsCollection == null) {
              _tmpBilletsCollection = new ArrayList<BilletEntity>();
              _collectionBillets.put(_tmpKey_2, _tmpBilletsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PrestationEntity> _tmpPrestationsCollection = _collectionPrestations.get(_tmpKey_3);
            if (_tmpPrestationsCollection == null) {
              _tmpPrestationsCollection = new ArrayList<PrestationEntity>();
              _collectionPrestations.put(_tmpKey_3, _tmpPrestationsCollection);
            }
          }
        }
        // Rewind, then fetch the four child tables for the collected ids.
        _cursor.moveToPosition(-1);
        __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(_collectionSegments);
        __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(_collectionPassagers);
        __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(_collectionBillets);
        __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(_collectionPrestations);
        // One Trajet per matching row, so for example three rows with the same pnr give three
        // entries.
        final List<Trajet> _result = new ArrayList<Trajet>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TrajetEntity _tmpTrajetEntity;
          // A null entity is produced only when all 16 trajets columns are NULL in the row.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRef) && _cursor.isNull(_cursorIndexOfPnr) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfLibelleOrigine) && _cursor.isNull(_cursorIndexOfLibelleDestination) && _cursor.isNull(_cursorIndexOfDateDepart) && _cursor.isNull(_cursorIndexOfDateArrivee) && _cursor.isNull(_cursorIndexOfDureeEnMin) && _cursor.isNull(_cursorIndexOfAnnulable) && _cursor.isNull(_cursorIndexOfEchangeable) && _cursor.isNull(_cursorIndexOfAller) && _cursor.isNull(_cursorIndexOfRefVoyage) && _cursor.isNull(_cursorIndexOfReservationAgence) && _cursor.isNull(_cursorIndexOfDejaEchangeAccesPro) && _cursor.isNull(_cursorIndexOfCalendrierEvenementId))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpRef;
            if (_cursor.isNull(_cursorIndexOfRef)) {
              _tmpRef = null;
            } else {
              _tmpRef = _cursor.getString(_cursorIndexOfRef);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final Double _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getDouble(_cursorIndexOfVersion);
            }
            final String _tmpLibelleOrigine;
            if (_cursor.isNull(_cursorIndexOfLibelleOrigine)) {
              _tmpLibelleOrigine = null;
            } else {
              _tmpLibelleOrigine = _cursor.getString(_cursorIndexOfLibelleOrigine);
            }
            final String _tmpLibelleDestination;
            if (_cursor.isNull(_cursorIndexOfLibelleDestination)) {
              _tmpLibelleDestination = null;
            } else {
              _tmpLibelleDestination = _cursor.getString(_cursorIndexOfLibelleDestination);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDepart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDepart);
            }
            final ZonedDateTime _tmpDateDepart;
            _tmpDateDepart = __converters.zonedDateTimeFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateArrivee);
            }
            final ZonedDateTime _tmpDateArrivee;
            _tmpDateArrivee = __converters.zonedDateTimeFromTimestamp(_tmp_1);
            final Integer _tmpDureeEnMin;
            if (_cursor.isNull(_cursorIndexOfDureeEnMin)) {
              _tmpDureeEnMin = null;
            } else {
              _tmpDureeEnMin = _cursor.getInt(_cursorIndexOfDureeEnMin);
            }
            final boolean _tmpAnnulable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAnnulable);
            _tmpAnnulable = _tmp_2 != 0;
            final boolean _tmpEchangeable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEchangeable);
            _tmpEchangeable = _tmp_3 != 0;
            final boolean _tmpAller;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAller);
            _tmpAller = _tmp_4 != 0;
            final String _tmpRefVoyage;
            if (_cursor.isNull(_cursorIndexOfRefVoyage)) {
              _tmpRefVoyage = null;
            } else {
              _tmpRefVoyage = _cursor.getString(_cursorIndexOfRefVoyage);
            }
            final boolean _tmpReservationAgence;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfReservationAgence);
            _tmpReservationAgence = _tmp_5 != 0;
            final boolean _tmpDejaEchangeAccesPro;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDejaEchangeAccesPro);
            _tmpDejaEchangeAccesPro = _tmp_6 != 0;
            final Long _tmpCalendrierEvenementId;
            if (_cursor.isNull(_cursorIndexOfCalendrierEvenementId)) {
              _tmpCalendrierEvenementId = null;
            } else {
              _tmpCalendrierEvenementId = _cursor.getLong(_cursorIndexOfCalendrierEvenementId);
            }
            _tmpTrajetEntity = new TrajetEntity(_tmpId,_tmpRef,_tmpPnr,_tmpVersion,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart,_tmpDateArrivee,_tmpDureeEnMin,_tmpAnnulable,_tmpEchangeable,_tmpAller,_tmpRefVoyage,_tmpReservationAgence,_tmpDejaEchangeAccesPro,_tmpCalendrierEvenementId);
          }  else  {
            _tmpTrajetEntity = null;
          }
          ArrayList<SegmentEntity> _tmpSegmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_4);
          }
          if (_tmpSegmentsCollection_1 == null) {
            _tmpSegmentsCollection_1 = new ArrayList<SegmentEntity>();
          }
          ArrayList<PassagerEntity> _tmpPassagersCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpPassagersCollection_1 = _collectionPassagers.get(_tmpKey_5);
          }
          if (_tmpPassagersCollection_1 == null) {
            _tmpPassagersCollection_1 = new ArrayList<PassagerEntity>();
          }
          ArrayList<BilletEntity> _tmpBilletsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpBilletsCollection_1 = _collectionBillets.get(_tmpKey_6);
          }
          if (_tmpBilletsCollection_1 == null) {
            _tmpBilletsCollection_1 = new ArrayList<BilletEntity>();
          }
          ArrayList<PrestationEntity> _tmpPrestationsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPrestationsCollection_1 = _collectionPrestations.get(_tmpKey_7);
          }
          if (_tmpPrestationsCollection_1 == null) {
            _tmpPrestationsCollection_1 = new ArrayList<PrestationEntity>();
          }
          final Trajet _item = new Trajet(_tmpTrajetEntity,_tmpSegmentsCollection_1,_tmpPassagersCollection_1,_tmpBilletsCollection_1,_tmpPrestationsCollection_1);
          _result.add(_item);
        }
        // Success is set before return so endTransaction commits instead of rolling back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns all trajets sharing this ref_voyage, built with the same two-pass pattern.
   */
  @Override
  public List<Trajet> getTrajetsByRefVoyage(final String refVoyage) {
    final String _sql = "SELECT * FROM trajets WHERE ref_voyage = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null refVoyage binds NULL, and ref_voyage = NULL matches no row, so the list is empty.
    if (refVoyage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refVoyage);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
        final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfLibelleOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_origine");
        final int _cursorIndexOfLibelleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_destination");
        final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
        final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
        final int _cursorIndexOfDureeEnMin = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_en_min");
        final int _cursorIndexOfAnnulable = CursorUtil.getColumnIndexOrThrow(_cursor, "annulable");
        final int _cursorIndexOfEchangeable = CursorUtil.getColumnIndexOrThrow(_cursor, "echangeable");
        final int _cursorIndexOfAller = CursorUtil.getColumnIndexOrThrow(_cursor, "aller");
        final int _cursorIndexOfRefVoyage = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_voyage");
        final int _cursorIndexOfReservationAgence = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_agence");
        final int _cursorIndexOfDejaEchangeAccesPro = CursorUtil.getColumnIndexOrThrow(_cursor, "deja_echange_acces_pro");
        final int _cursorIndexOfCalendrierEvenementId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendrier_evenement_id");
        final LongSparseArray<ArrayList<SegmentEntity>> _collectionSegments = new LongSparseArray<ArrayList<SegmentEntity>>();
        final LongSparseArray<ArrayList<PassagerEntity>> _collectionPassagers = new LongSparseArray<ArrayList<PassagerEntity>>();
        final LongSparseArray<ArrayList<BilletEntity>> _collectionBillets = new LongSparseArray<ArrayList<BilletEntity>>();
        final LongSparseArray<ArrayList<PrestationEntity>> _collectionPrestations = new LongSparseArray<ArrayList<PrestationEntity>>();
        // Collects one list per trajet id for each child table.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SegmentEntity> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey);
            if (_tmpSegmentsCollection == null) {
              _tmpSegmentsCollection = new ArrayList<SegmentEntity>();
              _collectionSegments.put(_tmpKey, _tmpSegmentsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PassagerEntity> _tmpPassagersCollection = _collectionPassagers.get(_tmpKey_1);
            if (_tmpPassagersCollection == null) {
              _tmpPassagersCollection = new ArrayList<PassagerEntity>();
              _collectionPassagers.put(_tmpKey_1, _tmpPassagersCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BilletEntity> _tmpBilletsCollection = _collectionBillets.get(_tmpKey_2);
            if (_tmpBilletsCollection == null) {
              _tmpBilletsCollection = new ArrayList<BilletEntity>();
              _collectionBillets.put(_tmpKey_2, _tmpBilletsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PrestationEntity> _tmpPrestationsCollection = _collectionPrestations.get(_tmpKey_3);
            if (_tmpPrestationsCollection == null) {
              _tmpPrestationsCollection = new ArrayList<PrestationEntity>();
              _collectionPrestations.put(_tmpKey_3, _tmpPrestationsCollection);
            }
          }
        }
        // Rewind and fill all four maps before building results.
        _cursor.moveToPosition(-1);
        __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(_collectionSegments);
        __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(_collectionPassagers);
        __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(_collectionBillets);
        __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(_collectionPrestations);
        final List<Trajet> _result = new ArrayList<Trajet>(_cursor.getCount());
        // Builds one Trajet per row; missing child lists become empty lists.
        while(_cursor.moveToNext()) {
          final TrajetEntity _tmpTrajetEntity;
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRef) && _cursor.isNull(_cursorIndexOfPnr) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfLibelleOrigine) && _cursor.isNull(_cursorIndexOfLibelleDestination) && _cursor.isNull(_cursorIndexOfDateDepart) && _cursor.isNull(_cursorIndexOfDateArrivee) && _cursor.isNull(_cursorIndexOfDureeEnMin) && _cursor.isNull(_cursorIndexOfAnnulable) && _cursor.isNull(_cursorIndexOfEchangeable) && _cursor.isNull(_cursorIndexOfAller) && _cursor.isNull(_cursorIndexOfRefVoyage) && _cursor.isNull(_cursorIndexOfReservationAgence) && _cursor.isNull(_cursorIndexOfDejaEchangeAccesPro) && _cursor.isNull(_cursorIndexOfCalendrierEvenementId))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpRef;
            if (_cursor.isNull(_cursorIndexOfRef)) {
              _tmpRef = null;
            } else {
              _tmpRef = _cursor.getString(_cursorIndexOfRef);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final Double _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getDouble(_cursorIndexOfVersion);
            }
            final String _tmpLibelleOrigine;
            if (_cursor.isNull(_cursorIndexOfLibelleOrigine)) {
              _tmpLibelleOrigine = null;
            } else {
              _tmpLibelleOrigine = _cursor.getString(_cursorIndexOfLibelleOrigine);
            }
            final String _tmpLibelleDestination;
            if (_cursor.isNull(_cursorIndexOfLibelleDestination)) {
              _tmpLibelleDestination = null;
            } else {
              _tmpLibelleDestination = _cursor.getString(_cursorIndexOfLibelleDestination);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDepart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDepart);
            }
            final ZonedDateTime _tmpDateDepart;
            _tmpDateDepart = __converters.zonedDateTimeFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateArrivee);
            }
            final ZonedDateTime _tmpDateArrivee;
            _tmpDateArrivee = __converters.zonedDateTimeFromTimestamp(_tmp_1);
            final Integer _tmpDureeEnMin;
            if (_cursor.isNull(_cursorIndexOfDureeEnMin)) {
              _tmpDureeEnMin = null;
            } else {
              _tmpDureeEnMin = _cursor.getInt(_cursorIndexOfDureeEnMin);
            }
            final boolean _tmpAnnulable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAnnulable);
            _tmpAnnulable = _tmp_2 != 0;
            final boolean _tmpEchangeable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEchangeable);
            _tmpEchangeable = _tmp_3 != 0;
            final boolean _tmpAller;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAller);
            _tmpAller = _tmp_4 != 0;
            final String _tmpRefVoyage;
            if (_cursor.isNull(_cursorIndexOfRefVoyage)) {
              _tmpRefVoyage = null;
            } else {
              _tmpRefVoyage = _cursor.getString(_cursorIndexOfRefVoyage);
            }
            final boolean _tmpReservationAgence;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfReservationAgence);
            _tmpReservationAgence = _tmp_5 != 0;
            final boolean _tmpDejaEchangeAccesPro;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDejaEchangeAccesPro);
            _tmpDejaEchangeAccesPro = _tmp_6 != 0;
            final Long _tmpCalendrierEvenementId;
            if (_cursor.isNull(_cursorIndexOfCalendrierEvenementId)) {
              _tmpCalendrierEvenementId = null;
            } else {
              _tmpCalendrierEvenementId = _cursor.getLong(_cursorIndexOfCalendrierEvenementId);
            }
            _tmpTrajetEntity = new TrajetEntity(_tmpId,_tmpRef,_tmpPnr,_tmpVersion,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart,_tmpDateArrivee,_tmpDureeEnMin,_tmpAnnulable,_tmpEchangeable,_tmpAller,_tmpRefVoyage,_tmpReservationAgence,_tmpDejaEchangeAccesPro,_tmpCalendrierEvenementId);
          }  else  {
            _tmpTrajetEntity = null;
          }
          ArrayList<SegmentEntity> _tmpSegmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_4);
          }
          if (_tmpSegmentsCollection_1 == null) {
            _tmpSegmentsCollection_1 = new ArrayList<SegmentEntity>();
          }
          ArrayList<PassagerEntity> _tmpPassagersCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpPassagersCollection_1 = _collectionPassagers.get(_tmpKey_5);
          }
          if (_tmpPassagersCollection_1 == null) {
            _tmpPassagersCollection_1 = new ArrayList<PassagerEntity>();
          }
          ArrayList<BilletEntity> _tmpBilletsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpBilletsCollection_1 = _collectionBillets.get(_tmpKey_6);
          }
          if (_tmpBilletsCollection_1 == null) {
            _tmpBilletsCollection_1 = new ArrayList<BilletEntity>();
          }
          ArrayList<PrestationEntity> _tmpPrestationsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPrestationsCollection_1 = _collectionPrestations.get(_tmpKey_7);
          }
          if (_tmpPrestationsCollection_1 == null) {
            _tmpPrestationsCollection_1 = new ArrayList<PrestationEntity>();
          }
          final Trajet _item = new Trajet(_tmpTrajetEntity,_tmpSegmentsCollection_1,_tmpPassagersCollection_1,_tmpBilletsCollection_1,_tmpPrestationsCollection_1);
          _result.add(_item);
        }
        // Commits the read transaction; the cursor and statement are released in the inner finally
        // first.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the trajet whose ref equals reference, or null when no row matches. Only the first row
   * is used.
   */
  @Override
  public Trajet getTrajetByRef(final String reference) {
    final String _sql = "SELECT * FROM trajets WHERE ref = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null reference binds NULL and never matches, so the method returns null.
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
        final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfLibelleOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_origine");
        final int _cursorIndexOfLibelleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_destination");
        final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
        final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
        final int _cursorIndexOfDureeEnMin = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_en_min");
        final int _cursorIndexOfAnnulable = CursorUtil.getColumnIndexOrThrow(_cursor, "annulable");
        final int _cursorIndexOfEchangeable = CursorUtil.getColumnIndexOrThrow(_cursor, "echangeable");
        final int _cursorIndexOfAller = CursorUtil.getColumnIndexOrThrow(_cursor, "aller");
        final int _cursorIndexOfRefVoyage = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_voyage");
        final int _cursorIndexOfReservationAgence = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_agence");
        final int _cursorIndexOfDejaEchangeAccesPro = CursorUtil.getColumnIndexOrThrow(_cursor, "deja_echange_acces_pro");
        final int _cursorIndexOfCalendrierEvenementId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendrier_evenement_id");
        final LongSparseArray<ArrayList<SegmentEntity>> _collectionSegments = new LongSparseArray<ArrayList<SegmentEntity>>();
        final LongSparseArray<ArrayList<PassagerEntity>> _collectionPassagers = new LongSparseArray<ArrayList<PassagerEntity>>();
        final LongSparseArray<ArrayList<BilletEntity>> _collectionBillets = new LongSparseArray<ArrayList<BilletEntity>>();
        final LongSparseArray<ArrayList<PrestationEntity>> _collectionPrestations = new LongSparseArray<ArrayList<PrestationEntity>>();
        // Ids of every matching row are collected, so if several rows share the ref, children are
        // fetched for all of them even though only the first is returned.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SegmentEntity> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey);
            if (_tmpSegmentsCollection == null) {
              _tmpSegmentsCollection = new ArrayList<SegmentEntity>();
              _collectionSegments.put(_tmpKey, _tmpSegmentsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PassagerEntity> _tmpPassagersCollection = _collectionPassagers.get(_tmpKey_1);
            if (_tmpPassagersCollection == null) {
              _tmpPassagersCollection = new ArrayList<PassagerEntity>();
              _collectionPassagers.put(_tmpKey_1, _tmpPassagersCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BilletEntity> _tmpBilletsCollection = _collectionBillets.get(_tmpKey_2);
            if (_tmpBilletsCollection == null) {
              _tmpBilletsCollection = new ArrayList<BilletEntity>();
              _collectionBillets.put(_tmpKey_2, _tmpBilletsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PrestationEntity> _tmpPrestationsCollection = _collectionPrestations.get(_tmpKey_3);
            if (_tmpPrestationsCollection == null) {
              _tmpPrestationsCollection = new ArrayList<PrestationEntity>();
              _collectionPrestations.put(_tmpKey_3, _tmpPrestationsCollection);
            }
          }
        }
        // Rewind, then run the child fetches before reading the first row.
        _cursor.moveToPosition(-1);
        __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(_collectionSegments);
        __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(_collectionPassagers);
        __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(_collectionBillets);
        __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(_collectionPrestations);
        final Trajet _result;
        // moveToFirst reads only row 0. With no rows it returns false and the result is null.
        if(_cursor.moveToFirst()) {
          final TrajetEntity _tmpTrajetEntity;
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRef) && _cursor.isNull(_cursorIndexOfPnr) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfLibelleOrigine) && _cursor.isNull(_cursorIndexOfLibelleDestination) && _cursor.isNull(_cursorIndexOfDateDepart) && _cursor.isNull(_cursorIndexOfDateArrivee) && _cursor.isNull(_cursorIndexOfDureeEnMin) && _cursor.isNull(_cursorIndexOfAnnulable) && _cursor.isNull(_cursorIndexOfEchangeable) && _cursor.isNull(_cursorIndexOfAller) && _cursor.isNull(_cursorIndexOfRefVoyage) && _cursor.isNull(_cursorIndexOfReservationAgence) && _cursor.isNull(_cursorIndexOfDejaEchangeAccesPro) && _cursor.isNull(_cursorIndexOfCalendrierEvenementId))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpRef;
            if (_cursor.isNull(_cursorIndexOfRef)) {
              _tmpRef = null;
            } else {
              _tmpRef = _cursor.getString(_cursorIndexOfRef);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final Double _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getDouble(_cursorIndexOfVersion);
            }
            final String _tmpLibelleOrigine;
            if (_cursor.isNull(_cursorIndexOfLibelleOrigine)) {
              _tmpLibelleOrigine = null;
            } else {
              _tmpLibelleOrigine = _cursor.getString(_cursorIndexOfLibelleOrigine);
            }
            final String _tmpLibelleDestination;
            if (_cursor.isNull(_cursorIndexOfLibelleDestination)) {
              _tmpLibelleDestination = null;
            } else {
              _tmpLibelleDestination = _cursor.getString(_cursorIndexOfLibelleDestination);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDepart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDepart);
            }
            final ZonedDateTime _tmpDateDepart;
            _tmpDateDepart = __converters.zonedDateTimeFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateArrivee);
            }
            final ZonedDateTime _tmpDateArrivee;
            _tmpDateArrivee = __converters.zonedDateTimeFromTimestamp(_tmp_1);
            final Integer _tmpDureeEnMin;
            if (_cursor.isNull(_cursorIndexOfDureeEnMin)) {
              _tmpDureeEnMin = null;
            } else {
              _tmpDureeEnMin = _cursor.getInt(_cursorIndexOfDureeEnMin);
            }
            final boolean _tmpAnnulable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAnnulable);
            _tmpAnnulable = _tmp_2 != 0;
            final boolean _tmpEchangeable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEchangeable);
            _tmpEchangeable = _tmp_3 != 0;
            final boolean _tmpAller;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAller);
            _tmpAller = _tmp_4 != 0;
            final String _tmpRefVoyage;
            if (_cursor.isNull(_cursorIndexOfRefVoyage)) {
              _tmpRefVoyage = null;
            } else {
              _tmpRefVoyage = _cursor.getString(_cursorIndexOfRefVoyage);
            }
            final boolean _tmpReservationAgence;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfReservationAgence);
            _tmpReservationAgence = _tmp_5 != 0;
            final boolean _tmpDejaEchangeAccesPro;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDejaEchangeAccesPro);
            _tmpDejaEchangeAccesPro = _tmp_6 != 0;
            final Long _tmpCalendrierEvenementId;
            if (_cursor.isNull(_cursorIndexOfCalendrierEvenementId)) {
              _tmpCalendrierEvenementId = null;
            } else {
              _tmpCalendrierEvenementId = _cursor.getLong(_cursorIndexOfCalendrierEvenementId);
            }
            _tmpTrajetEntity = new TrajetEntity(_tmpId,_tmpRef,_tmpPnr,_tmpVersion,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart,_tmpDateArrivee,_tmpDureeEnMin,_tmpAnnulable,_tmpEchangeable,_tmpAller,_tmpRefVoyage,_tmpReservationAgence,_tmpDejaEchangeAccesPro,_tmpCalendrierEvenementId);
          }  else  {
            _tmpTrajetEntity = null;
          }
          ArrayList<SegmentEntity> _tmpSegmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_4);
          }
          if (_tmpSegmentsCollection_1 == null) {
            _tmpSegmentsCollection_1 = new ArrayList<SegmentEntity>();
          }
          ArrayList<PassagerEntity> _tmpPassagersCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpPassagersCollection_1 = _collectionPassagers.get(_tmpKey_5);
          }
          if (_tmpPassagersCollection_1 == null) {
            _tmpPassagersCollection_1 = new ArrayList<PassagerEntity>();
          }
          ArrayList<BilletEntity> _tmpBilletsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpBilletsCollection_1 = _collectionBillets.get(_tmpKey_6);
          }
          if (_tmpBilletsCollection_1 == null) {
            _tmpBilletsCollection_1 = new ArrayList<BilletEntity>();
          }
          ArrayList<PrestationEntity> _tmpPrestationsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPrestationsCollection_1 = _collectionPrestations.get(_tmpKey_7);
          }
          if (_tmpPrestationsCollection_1 == null) {
            _tmpPrestationsCollection_1 = new ArrayList<PrestationEntity>();
          }
          // Builds the single Trajet from the first row and its lists.
          _result = new Trajet(_tmpTrajetEntity,_tmpSegmentsCollection_1,_tmpPassagersCollection_1,_tmpBilletsCollection_1,_tmpPrestationsCollection_1);
        } else {
          // No matching row: null rather than an empty Trajet.
          _result = null;
        }
        // Marks success on both the found and the not-found path.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the trajet with this id and its child collections, or null when no row has that id.
   */
  @Override
  public Trajet getTrajetsById(final Long id) {
    final String _sql = "SELECT * FROM trajets WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and matches no row, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
        final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOfLibelleOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_origine");
        final int _cursorIndexOfLibelleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_destination");
        final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
        final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
        final int _cursorIndexOfDureeEnMin = CursorUtil.getColumnIndexOrThrow(_cursor, "duree_en_min");
        final int _cursorIndexOfAnnulable = CursorUtil.getColumnIndexOrThrow(_cursor, "annulable");
        final int _cursorIndexOfEchangeable = CursorUtil.getColumnIndexOrThrow(_cursor, "echangeable");
        final int _cursorIndexOfAller = CursorUtil.getColumnIndexOrThrow(_cursor, "aller");
        final int _cursorIndexOfRefVoyage = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_voyage");
        final int _cursorIndexOfReservationAgence = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_agence");
        final int _cursorIndexOfDejaEchangeAccesPro = CursorUtil.getColumnIndexOrThrow(_cursor, "deja_echange_acces_pro");
        final int _cursorIndexOfCalendrierEvenementId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendrier_evenement_id");
        final LongSparseArray<ArrayList<SegmentEntity>> _collectionSegments = new LongSparseArray<ArrayList<SegmentEntity>>();
        final LongSparseArray<ArrayList<PassagerEntity>> _collectionPassagers = new LongSparseArray<ArrayList<PassagerEntity>>();
        final LongSparseArray<ArrayList<BilletEntity>> _collectionBillets = new LongSparseArray<ArrayList<BilletEntity>>();
        final LongSparseArray<ArrayList<PrestationEntity>> _collectionPrestations = new LongSparseArray<ArrayList<PrestationEntity>>();
        // Collects the single id, if any, into the four child maps.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SegmentEntity> _tmpSegmentsCollection = _collectionSegments.get(_tmpKey);
            if (_tmpSegmentsCollection == null) {
              _tmpSegmentsCollection = new ArrayList<SegmentEntity>();
              _collectionSegments.put(_tmpKey, _tmpSegmentsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PassagerEntity> _tmpPassagersCollection = _collectionPassagers.get(_tmpKey_1);
            if (_tmpPassagersCollection == null) {
              _tmpPassagersCollection = new ArrayList<PassagerEntity>();
              _collectionPassagers.put(_tmpKey_1, _tmpPassagersCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<BilletEntity> _tmpBilletsCollection = _collectionBillets.get(_tmpKey_2);
            if (_tmpBilletsCollection == null) {
              _tmpBilletsCollection = new ArrayList<BilletEntity>();
              _collectionBillets.put(_tmpKey_2, _tmpBilletsCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<PrestationEntity> _tmpPrestationsCollection = _collectionPrestations.get(_tmpKey_3);
            if (_tmpPrestationsCollection == null) {
              _tmpPrestationsCollection = new ArrayList<PrestationEntity>();
              _collectionPrestations.put(_tmpKey_3, _tmpPrestationsCollection);
            }
          }
        }
        // Rewind, then fetch children for that id.
        _cursor.moveToPosition(-1);
        __fetchRelationshipsegmentsAsfrVsctCompagnonproPersistanceModelSegmentEntity(_collectionSegments);
        __fetchRelationshippassagersAsfrVsctCompagnonproPersistanceModelPassagerEntity(_collectionPassagers);
        __fetchRelationshipbilletsAsfrVsctCompagnonproPersistanceModelBilletEntity(_collectionBillets);
        __fetchRelationshipprestationsAsfrVsctCompagnonproPersistanceModelPrestationEntity(_collectionPrestations);
        final Trajet _result;
        // Uses only the first row; an empty result gives null.
        if(_cursor.moveToFirst()) {
          final TrajetEntity _tmpTrajetEntity;
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRef) && _cursor.isNull(_cursorIndexOfPnr) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfLibelleOrigine) && _cursor.isNull(_cursorIndexOfLibelleDestination) && _cursor.isNull(_cursorIndexOfDateDepart) && _cursor.isNull(_cursorIndexOfDateArrivee) && _cursor.isNull(_cursorIndexOfDureeEnMin) && _cursor.isNull(_cursorIndexOfAnnulable) && _cursor.isNull(_cursorIndexOfEchangeable) && _cursor.isNull(_cursorIndexOfAller) && _cursor.isNull(_cursorIndexOfRefVoyage) && _cursor.isNull(_cursorIndexOfReservationAgence) && _cursor.isNull(_cursorIndexOfDejaEchangeAccesPro) && _cursor.isNull(_cursorIndexOfCalendrierEvenementId))) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpRef;
            if (_cursor.isNull(_cursorIndexOfRef)) {
              _tmpRef = null;
            } else {
              _tmpRef = _cursor.getString(_cursorIndexOfRef);
            }
            final String _tmpPnr;
            if (_cursor.isNull(_cursorIndexOfPnr)) {
              _tmpPnr = null;
            } else {
              _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
            }
            final Double _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getDouble(_cursorIndexOfVersion);
            }
            final String _tmpLibelleOrigine;
            if (_cursor.isNull(_cursorIndexOfLibelleOrigine)) {
              _tmpLibelleOrigine = null;
            } else {
              _tmpLibelleOrigine = _cursor.getString(_cursorIndexOfLibelleOrigine);
            }
            final String _tmpLibelleDestination;
            if (_cursor.isNull(_cursorIndexOfLibelleDestination)) {
              _tmpLibelleDestination = null;
            } else {
              _tmpLibelleDestination = _cursor.getString(_cursorIndexOfLibelleDestination);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDepart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDepart);
            }
            final ZonedDateTime _tmpDateDepart;
            _tmpDateDepart = __converters.zonedDateTimeFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateArrivee);
            }
            final ZonedDateTime _tmpDateArrivee;
            _tmpDateArrivee = __converters.zonedDateTimeFromTimestamp(_tmp_1);
            final Integer _tmpDureeEnMin;
            if (_cursor.isNull(_cursorIndexOfDureeEnMin)) {
              _tmpDureeEnMin = null;
            } else {
              _tmpDureeEnMin = _cursor.getInt(_cursorIndexOfDureeEnMin);
            }
            final boolean _tmpAnnulable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAnnulable);
            _tmpAnnulable = _tmp_2 != 0;
            final boolean _tmpEchangeable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfEchangeable);
            _tmpEchangeable = _tmp_3 != 0;
            final boolean _tmpAller;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAller);
            _tmpAller = _tmp_4 != 0;
            final String _tmpRefVoyage;
            if (_cursor.isNull(_cursorIndexOfRefVoyage)) {
              _tmpRefVoyage = null;
            } else {
              _tmpRefVoyage = _cursor.getString(_cursorIndexOfRefVoyage);
            }
            final boolean _tmpReservationAgence;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfReservationAgence);
            _tmpReservationAgence = _tmp_5 != 0;
            final boolean _tmpDejaEchangeAccesPro;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDejaEchangeAccesPro);
            _tmpDejaEchangeAccesPro = _tmp_6 != 0;
            final Long _tmpCalendrierEvenementId;
            if (_cursor.isNull(_cursorIndexOfCalendrierEvenementId)) {
              _tmpCalendrierEvenementId = null;
            } else {
              _tmpCalendrierEvenementId = _cursor.getLong(_cursorIndexOfCalendrierEvenementId);
            }
            _tmpTrajetEntity = new TrajetEntity(_tmpId,_tmpRef,_tmpPnr,_tmpVersion,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart,_tmpDateArrivee,_tmpDureeEnMin,_tmpAnnulable,_tmpEchangeable,_tmpAller,_tmpRefVoyage,_tmpReservationAgence,_tmpDejaEchangeAccesPro,_tmpCalendrierEvenementId);
          }  else  {
            _tmpTrajetEntity = null;
          }
          ArrayList<SegmentEntity> _tmpSegmentsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
            _tmpSegmentsCollection_1 = _collectionSegments.get(_tmpKey_4);
          }
          if (_tmpSegmentsCollection_1 == null) {
            _tmpSegmentsCollection_1 = new ArrayList<SegmentEntity>();
          }
          ArrayList<PassagerEntity> _tmpPassagersCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
            _tmpPassagersCollection_1 = _collectionPassagers.get(_tmpKey_5);
          }
          if (_tmpPassagersCollection_1 == null) {
            _tmpPassagersCollection_1 = new ArrayList<PassagerEntity>();
          }
          ArrayList<BilletEntity> _tmpBilletsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
            _tmpBilletsCollection_1 = _collectionBillets.get(_tmpKey_6);
          }
          if (_tmpBilletsCollection_1 == null) {
            _tmpBilletsCollection_1 = new ArrayList<BilletEntity>();
          }
          ArrayList<PrestationEntity> _tmpPrestationsCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
            _tmpPrestationsCollection_1 = _collectionPrestations.get(_tmpKey_7);
          }
          if (_tmpPrestationsCollection_1 == null) {
            _tmpPrestationsCollection_1 = new ArrayList<PrestationEntity>();
          }
          // The Trajet gets the lists filled for this id, or empty lists if none were created.
          _result = new Trajet(_tmpTrajetEntity,_tmpSegmentsCollection_1,_tmpPassagersCollection_1,_tmpBilletsCollection_1,_tmpPrestationsCollection_1);
        } else {
          // No row with this id, so null is returned.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the read transaction after the cursor and statement are released.
      __db.endTransaction();
    }
  }
}
