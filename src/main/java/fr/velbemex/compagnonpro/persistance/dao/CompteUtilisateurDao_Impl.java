/*
 * Stores and reads back a user account and the commercial cards that belong to it, over a Room
 * database. The insertion adapters write one account row, with its embedded loyalty card spread
 * over four carte_fidelite-prefixed columns, or one commercial card row that points to its account
 * through compte_utilisateur_id. Reading runs in one transaction in three steps: collect the
 * distinct account ids, load every card whose account id is among them in batches, then rebuild
 * the first account row and attach its card list. insert and removeAll call the interface's
 * default implementations inside a transaction, and each delete empties a whole table. One
 * Converters instance is shared by every bind and read to map dates, enums and coupon lists to and
 * from column values.
 */
package fr.velbemex.compagnonpro.persistance.dao;

import android.database.Cursor;

import fr.velbemex.compagnonpro.persistance.Converters;
import fr.velbemex.compagnonpro.persistance.model.CarteCommercialeEntity;
import fr.velbemex.compagnonpro.persistance.model.CarteFidelite;
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateur;
import fr.velbemex.compagnonpro.persistance.model.CompteUtilisateurEntity;
import fr.velbemex.compagnonpro.persistance.model.CouponCarteCommerciale;

import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CompteUtilisateurDao_Impl implements CompteUtilisateurDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CompteUtilisateurEntity> __insertionAdapterOfCompteUtilisateurEntity;

  private final EntityInsertionAdapter<CarteCommercialeEntity> __insertionAdapterOfCarteCommercialeEntity;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllComptesUtilisateur;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllCartesCommerciales;

  // Shared by both insertion adapters and both read paths. Dates become Long timestamps, the two
  // enums become strings, and coupon lists become one string, so a change here changes the stored
  // format everywhere.
  private final Converters __converters = new Converters();

  public CompteUtilisateurDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Columns are bound by 1-based position in the order of the INSERT column list, so any
    // reordering of that list must be matched in bind. INSERT OR ABORT makes a constraint conflict
    // fail the statement instead of replacing the existing row.
    this.__insertionAdapterOfCompteUtilisateurEntity = new EntityInsertionAdapter<CompteUtilisateurEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `comptes_utilisateurs` (`id`,`iuc`,`civilite`,`nom`,`prenom`,`date_de_naissance`,`adresse_email`,`souscrit_demat`,`eligible_demat`,`code_barres`,`photo`,`carte_fidelitenumero_carte`,`carte_fidelitestatut`,`carte_fidelitedate_fin_validite`,`carte_fidelitepoints_monnaie`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompteUtilisateurEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIuc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIuc());
        }
        if (value.getCivilite() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCivilite());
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
        final Long _tmp = __converters.dateToTimestamp(value.getDateDeNaissance());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getAdresseEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAdresseEmail());
        }
        // Booleans are stored as INTEGER while keeping three states: TRUE is bound as 1, FALSE as
        // 0, and null as NULL. The read path turns them back with "!= 0".
        final Integer _tmp_1;
        if (value.getSouscritDemat() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSouscritDemat() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getEligibleDemat() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getEligibleDemat() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getCodeBarres() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCodeBarres());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPhoto());
        }
        // A null loyalty card binds all four of its columns as NULL. The read path treats four
        // NULL columns as no card, so a card object whose four fields are all null also reads back
        // as null.
        final CarteFidelite _tmpCarteFidelite = value.getCarteFidelite();
        if (_tmpCarteFidelite != null) {
          if (_tmpCarteFidelite.getNumeroCarte() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCarteFidelite.getNumeroCarte());
          }
          final String _tmp_3 = __converters.carteFideliteStatutEnumToString(_tmpCarteFidelite.getStatut());
          if (_tmp_3 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_3);
          }
          final Long _tmp_4 = __converters.dateToTimestamp(_tmpCarteFidelite.getDateFinValidite());
          if (_tmp_4 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmp_4);
          }
          if (_tmpCarteFidelite.getPointsMonnaie() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmpCarteFidelite.getPointsMonnaie());
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__insertionAdapterOfCarteCommercialeEntity = new EntityInsertionAdapter<CarteCommercialeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `cartes_commerciales` (`id`,`compte_utilisateur_id`,`numero_carte`,`type`,`date_debut_validite`,`date_fin_validite`,`coupons`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarteCommercialeEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // The account link is a primitive long, so it is always bound and never NULL. The card
        // query in the relation loader matches on this value.
        stmt.bindLong(2, value.getCompteUtilisateurId());
        if (value.getNumeroCarte() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumeroCarte());
        }
        final String _tmp = __converters.carteCommercialeTypeEnumToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final Long _tmp_1 = __converters.dateToTimestamp(value.getDateDebutValidite());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToTimestamp(value.getDateFinValidite());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        // The whole coupon list goes into a single text column through the converter. Coupons can
        // only be read back whole, by stringToCouponList, and not queried one by one in SQL.
        final String _tmp_3 = __converters.couponListToString(value.getCoupons());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
    // Each delete has no WHERE clause and empties its whole table. The two statements are acquired
    // and released around each use so that they can be reused.
    this.__preparedStmtOfRemoveAllComptesUtilisateur = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM comptes_utilisateurs";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllCartesCommerciales = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cartes_commerciales";
        return _query;
      }
    };
  }

  // Fills the lists in _map, which is keyed by account id, with the cards whose
  // compte_utilisateur_id equals that key. It adds to the existing lists rather than returning
  // anything, so callers must create an empty list for every key first. An empty map returns
  // without running a query.
  private void __fetchRelationshipcartesCommercialesAsfrVsctCompagnonproPersistanceModelCarteCommercialeEntity(
      final LongSparseArray<ArrayList<CarteCommercialeEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // A single IN clause may hold at most RoomDatabase.MAX_BIND_PARAMETER_CNT parameters, so
    // larger maps are split and passed to recursive calls. With a limit L and 2L+5 keys, the calls
    // get L, L and then 5 keys. The sub-maps share the caller's list objects, so cards added in a
    // recursive call show up in _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<CarteCommercialeEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<CarteCommercialeEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcartesCommercialesAsfrVsctCompagnonproPersistanceModelCarteCommercialeEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CarteCommercialeEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the keys left after the last full chunk. When the key count is an exact multiple
      // of the limit, this is zero and no extra call is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipcartesCommercialesAsfrVsctCompagnonproPersistanceModelCarteCommercialeEntity(_tmpInnerMap);
      }
      return;
    }
    // Builds one "?" per key, so three keys give "... IN (?,?,?)". Binding then walks the keys in
    // the map's order starting at index 1, which keeps each placeholder paired with its key.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`compte_utilisateur_id`,`numero_carte`,`type`,`date_debut_validite`,`date_fin_validite`,`coupons` FROM `cartes_commerciales` WHERE `compte_utilisateur_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "compte_utilisateur_id");
      // If the result has no compare column, the method returns and every list stays empty rather
      // than failing. The data columns after this point are required, and getColumnIndexOrThrow
      // throws if one of them is missing.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCompteUtilisateurId = CursorUtil.getColumnIndexOrThrow(_cursor, "compte_utilisateur_id");
      final int _cursorIndexOfNumeroCarte = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_carte");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDateDebutValidite = CursorUtil.getColumnIndexOrThrow(_cursor, "date_debut_validite");
      final int _cursorIndexOfDateFinValidite = CursorUtil.getColumnIndexOrThrow(_cursor, "date_fin_validite");
      final int _cursorIndexOfCoupons = CursorUtil.getColumnIndexOrThrow(_cursor, "coupons");
      while(_cursor.moveToNext()) {
        // A card with a NULL account id, or one whose id is not a key in this map, is skipped.
        // Each matching row is converted field by field with the same converters the insert used
        // and appended to its account's list, in cursor order.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<CarteCommercialeEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpCompteUtilisateurId;
            _tmpCompteUtilisateurId = _cursor.getLong(_cursorIndexOfCompteUtilisateurId);
            final String _tmpNumeroCarte;
            if (_cursor.isNull(_cursorIndexOfNumeroCarte)) {
              _tmpNumeroCarte = null;
            } else {
              _tmpNumeroCarte = _cursor.getString(_cursorIndexOfNumeroCarte);
            }
            final CarteCommercialeEntity.TypeEnum _tmpType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __converters.stringToCarteCommercialeTypeEnum(_tmp);
            final LocalDate _tmpDateDebutValidite;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDateDebutValidite)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDateDebutValidite);
            }
            _tmpDateDebutValidite = __converters.dateFromTimestamp(_tmp_1);
            final LocalDate _tmpDateFinValidite;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDateFinValidite)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDateFinValidite);
            }
            _tmpDateFinValidite = __converters.dateFromTimestamp(_tmp_2);
            final List<CouponCarteCommerciale> _tmpCoupons;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCoupons)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCoupons);
            }
            _tmpCoupons = __converters.stringToCouponList(_tmp_3);
            _tmpRelation.add(new CarteCommercialeEntity(_tmpId,_tmpCompteUtilisateurId,_tmpNumeroCarte,_tmpType,_tmpDateDebutValidite,_tmpDateFinValidite,_tmpCoupons));
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public CompteUtilisateur getCompteUtilisateur() {
    // Selects every account row, but only the first one becomes the result. Cards are still loaded
    // for every distinct id in the table.
    final String _sql = "SELECT * FROM comptes_utilisateurs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The account scan and the card query run in one transaction, so the card lists match the
    // account rows being read.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfIuc = CursorUtil.getColumnIndexOrThrow(_cursor, "iuc");
        final int _cursorIndexOfCivilite = CursorUtil.getColumnIndexOrThrow(_cursor, "civilite");
        final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
        final int _cursorIndexOfPrenom = CursorUtil.getColumnIndexOrThrow(_cursor, "prenom");
        final int _cursorIndexOfDateDeNaissance = CursorUtil.getColumnIndexOrThrow(_cursor, "date_de_naissance");
        final int _cursorIndexOfAdresseEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "adresse_email");
        final int _cursorIndexOfSouscritDemat = CursorUtil.getColumnIndexOrThrow(_cursor, "souscrit_demat");
        final int _cursorIndexOfEligibleDemat = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_demat");
        final int _cursorIndexOfCodeBarres = CursorUtil.getColumnIndexOrThrow(_cursor, "code_barres");
        final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
        final int _cursorIndexOfCarteFideliteNumeroCarte = CursorUtil.getColumnIndexOrThrow(_cursor, "carte_fidelitenumero_carte");
        final int _cursorIndexOfCarteFideliteStatut = CursorUtil.getColumnIndexOrThrow(_cursor, "carte_fidelitestatut");
        final int _cursorIndexOfCarteFideliteDateFinValidite = CursorUtil.getColumnIndexOrThrow(_cursor, "carte_fidelitedate_fin_validite");
        final int _cursorIndexOfCarteFelitePointsMonnaie = CursorUtil.getColumnIndexOrThrow(_cursor, "carte_fidelitepoints_monnaie");
        // Holds one empty list per distinct non-null account id, created before the card query.
        // Duplicate ids reuse the list already stored, and a row with a NULL id gets no entry.
        final LongSparseArray<ArrayList<CarteCommercialeEntity>> _collectionCartesCommerciales = new LongSparseArray<ArrayList<CarteCommercialeEntity>>(10);
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<CarteCommercialeEntity> _tmpCartesCommercialesCollection = _collectionCartesCommerciales.get(_tmpKey);
            if (_tmpCartesCommercialesCollection == null) {
              _tmpCartesCommercialesCollection = new ArrayList<CarteCommercialeEntity>();
              _collectionCartesCommerciales.put(_tmpKey, _tmpCartesCommercialesCollection);
            }
          }
        }
        // Rewinds the cursor after the id-collecting pass. The result is then read with
        // moveToFirst, after the relation loader has filled the lists.
        _cursor.moveToPosition(-1);
        __fetchRelationshipcartesCommercialesAsfrVsctCompagnonproPersistanceModelCarteCommercialeEntity(_collectionCartesCommerciales);
        final CompteUtilisateur _result;
        // An empty table gives a null result, and the transaction is still marked successful.
        if(_cursor.moveToFirst()) {
          final CompteUtilisateurEntity _tmpCompteUtilisateurEntity;
          // If all fifteen account columns are NULL, the entity is null. A CompteUtilisateur is
          // still returned in that case, holding a null entity and an empty card list.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfIuc) && _cursor.isNull(_cursorIndexOfCivilite) && _cursor.isNull(_cursorIndexOfNom) && _cursor.isNull(_cursorIndexOfPrenom) && _cursor.isNull(_cursorIndexOfDateDeNaissance) && _cursor.isNull(_cursorIndexOfAdresseEmail) && _cursor.isNull(_cursorIndexOfSouscritDemat) && _cursor.isNull(_cursorIndexOfEligibleDemat) && _cursor.isNull(_cursorIndexOfCodeBarres) && _cursor.isNull(_cursorIndexOfPhoto) && _cursor.isNull(_cursorIndexOfCarteFideliteNumeroCarte) && _cursor.isNull(_cursorIndexOfCarteFideliteStatut) && _cursor.isNull(_cursorIndexOfCarteFideliteDateFinValidite) && _cursor.isNull(_cursorIndexOfCarteFelitePointsMonnaie)) {
            _tmpCompteUtilisateurEntity = null;
          } else {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpIuc;
            if (_cursor.isNull(_cursorIndexOfIuc)) {
              _tmpIuc = null;
            } else {
              _tmpIuc = _cursor.getString(_cursorIndexOfIuc);
            }
            final String _tmpCivilite;
            if (_cursor.isNull(_cursorIndexOfCivilite)) {
              _tmpCivilite = null;
            } else {
              _tmpCivilite = _cursor.getString(_cursorIndexOfCivilite);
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
            final LocalDate _tmpDateDeNaissance;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDateDeNaissance)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDateDeNaissance);
            }
            _tmpDateDeNaissance = __converters.dateFromTimestamp(_tmp);
            final String _tmpAdresseEmail;
            if (_cursor.isNull(_cursorIndexOfAdresseEmail)) {
              _tmpAdresseEmail = null;
            } else {
              _tmpAdresseEmail = _cursor.getString(_cursorIndexOfAdresseEmail);
            }
            // Any non-zero integer reads as true, for example 2 becomes true and 0 becomes false.
            // A NULL column stays a null Boolean rather than false.
            final Boolean _tmpSouscritDemat;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSouscritDemat)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSouscritDemat);
            }
            if (_tmp_1 == null) {
              _tmpSouscritDemat = null;
            } else {
              _tmpSouscritDemat = _tmp_1 != 0;
            }
            final Boolean _tmpEligibleDemat;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEligibleDemat)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfEligibleDemat);
            }
            if (_tmp_2 == null) {
              _tmpEligibleDemat = null;
            } else {
              _tmpEligibleDemat = _tmp_2 != 0;
            }
            final String _tmpCodeBarres;
            if (_cursor.isNull(_cursorIndexOfCodeBarres)) {
              _tmpCodeBarres = null;
            } else {
              _tmpCodeBarres = _cursor.getString(_cursorIndexOfCodeBarres);
            }
            final String _tmpPhoto;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            final CarteFidelite _tmpCarteFidelite;
            // A loyalty card is built as soon as at least one of its four columns is non-null. The
            // fields that are missing become null inside the card.
            if (! (_cursor.isNull(_cursorIndexOfCarteFideliteNumeroCarte) && _cursor.isNull(_cursorIndexOfCarteFideliteStatut) && _cursor.isNull(_cursorIndexOfCarteFideliteDateFinValidite) && _cursor.isNull(_cursorIndexOfCarteFelitePointsMonnaie))) {
              final String _tmpNumeroCarte;
              if (_cursor.isNull(_cursorIndexOfCarteFideliteNumeroCarte)) {
                _tmpNumeroCarte = null;
              } else {
                _tmpNumeroCarte = _cursor.getString(_cursorIndexOfCarteFideliteNumeroCarte);
              }
              final CarteFidelite.StatutEnum _tmpStatut;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCarteFideliteStatut)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCarteFideliteStatut);
              }
              _tmpStatut = __converters.stringToCarteFideliteStatutEnum(_tmp_3);
              final LocalDate _tmpDateFinValidite;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfCarteFideliteDateFinValidite)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfCarteFideliteDateFinValidite);
              }
              _tmpDateFinValidite = __converters.dateFromTimestamp(_tmp_4);
              final Integer _tmpPointsMonnaie;
              if (_cursor.isNull(_cursorIndexOfCarteFelitePointsMonnaie)) {
                _tmpPointsMonnaie = null;
              } else {
                _tmpPointsMonnaie = _cursor.getInt(_cursorIndexOfCarteFelitePointsMonnaie);
              }
              _tmpCarteFidelite = new CarteFidelite(_tmpNumeroCarte,_tmpStatut,_tmpDateFinValidite,_tmpPointsMonnaie);
            }  else  {
              _tmpCarteFidelite = null;
            }
            _tmpCompteUtilisateurEntity = new CompteUtilisateurEntity(_tmpId,_tmpIuc,_tmpCivilite,_tmpNom,_tmpPrenom,_tmpDateDeNaissance,_tmpAdresseEmail,_tmpSouscritDemat,_tmpEligibleDemat,_tmpCodeBarres,_tmpPhoto,_tmpCarteFidelite);
          }
          // The card list is never null. A NULL account id, or an id with no stored list, falls
          // back to a new empty list.
          ArrayList<CarteCommercialeEntity> _tmpCartesCommerciales_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1;
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpCartesCommerciales_1 = _collectionCartesCommerciales.get(_tmpKey_1);
          }
          if (_tmpCartesCommerciales_1 == null) {
            _tmpCartesCommerciales_1 = new ArrayList<CarteCommercialeEntity>();
          }
          _result = new CompteUtilisateur(_tmpCompteUtilisateurEntity,_tmpCartesCommerciales_1);
        } else {
          _result = null;
        }
        // Marked successful before returning. The inner finally then closes the cursor and
        // releases the query, and the outer finally ends the transaction, in that order, even when
        // reading a row throws.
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

  @Override
  public void insert(final CompteUtilisateur compteUtilisateur) {
    // Every database call made by the default implementation runs inside this one transaction. An
    // exception skips setTransactionSuccessful, so the work done so far is rolled back when the
    // transaction ends.
    __db.beginTransaction();
    try {
      CompteUtilisateurDao.DefaultImpls.insert(CompteUtilisateurDao_Impl.this, compteUtilisateur);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertCompteUtilisateurEntity(final CompteUtilisateurEntity utilisateurEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row. Under OR ABORT, a conflict throws instead, so the
      // transaction is not marked successful and nothing is committed.
      long _result = __insertionAdapterOfCompteUtilisateurEntity.insertAndReturnId(utilisateurEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertCarteCommercialeEntity(final CarteCommercialeEntity carteCommercialeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Works like the account insert. The card's compte_utilisateur_id is taken as given, so the
      // caller must supply the id of the account row it belongs to.
      long _result = __insertionAdapterOfCarteCommercialeEntity.insertAndReturnId(carteCommercialeEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    // Wraps the default implementation in one transaction, so if one of its deletions throws, the
    // others it made are rolled back with it.
    __db.beginTransaction();
    try {
      CompteUtilisateurDao.DefaultImpls.removeAll(CompteUtilisateurDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllComptesUtilisateur() {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared statement before the transaction begins and releases it after the
    // transaction ends, in the finally block, so it is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllComptesUtilisateur.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllComptesUtilisateur.release(_stmt);
    }
  }

  @Override
  public void removeAllCartesCommerciales() {
    __db.assertNotSuspendingTransaction();
    // Deletes every commercial card, whatever account it belongs to, in its own transaction. The
    // statement is released in the finally block so it can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllCartesCommerciales.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllCartesCommerciales.release(_stmt);
    }
  }
}
