/*
 * Keeps manual references in references_manuelles, matched by pnr in every keyed query, and reads
 * them back as ReferenceManuelleEntity objects. Writes use one insertion adapter and three
 * reusable statements built in the constructor. Each write opens its own transaction and releases
 * its statement in finally. Arrival dates are stored as Long values through Converters, which lets
 * the date filters compare them with a caller-supplied long cutoff. The rows kept here decide
 * which justificatifs survive JustificatifDao_Impl.removeJustificatifsNonManuel. Deleting or
 * purging a reference therefore marks its justificatifs for removal on the next such call.
 */
package fr.velbemex.compagnonpro.persistance.dao;

import android.database.Cursor;

import fr.velbemex.compagnonpro.persistance.Converters;
import fr.velbemex.compagnonpro.persistance.model.ReferenceManuelleEntity;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

public final class ReferenceManuelleDao_Impl implements ReferenceManuelleDao {
  /**
   * Database that runs every statement and transaction in this class.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReferenceManuelleEntity> __insertionAdapterOfReferenceManuelleEntity;

  /**
   * Reused update statement whose four placeholders are, in order, nom, date_arrivee_aller,
   * date_arrivee_retour, then pnr.
   */
  private final SharedSQLiteStatement __updateReferenceByPnrStatement;

  /**
   * Reused purge statement whose three placeholders all take the same cutoff.
   */
  private final SharedSQLiteStatement __removeReferencesPasseesDePlusDe60JoursStatement;

  private final SharedSQLiteStatement __removeReferenceByPnrStatement;

  /**
   * Converts arrival dates to and from the Long stored in the columns; insertReference and every
   * read use this one instance.
   */
  private final Converters __converters = new Converters();

  public ReferenceManuelleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReferenceManuelleEntity = new EntityInsertionAdapter<ReferenceManuelleEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new entity that conflicts on a unique or primary key replaces
        // the stored row instead of failing, so insertReference can also overwrite an existing
        // reference.
        return "INSERT OR REPLACE INTO `references_manuelles` (`pnr`,`nom`,`date_arrivee_aller`,`date_arrivee_retour`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReferenceManuelleEntity value) {
        // Placeholders follow the column list: pnr is 1, nom 2, date_arrivee_aller 3,
        // date_arrivee_retour 4. Nulls are bound as NULL because bindString and bindLong need
        // values.
        if (value.getPnr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPnr());
        }
        if (value.getNom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNom());
        }
        // A null converter result stores NULL. NULL never satisfies < or >=, so such a date is
        // ignored by every date comparison below.
        final Long _tmp = __converters.zonedDateTimeToTimestamp(value.getDateArriveeAller());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1 = __converters.zonedDateTimeToTimestamp(value.getDateArriveeRetour());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__updateReferenceByPnrStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose pnr equals the last argument change; a pnr with no row updates nothing
        // and raises no error.
        final String _query = "UPDATE references_manuelles SET nom = ?, date_arrivee_aller = ?, date_arrivee_retour = ? WHERE pnr = ?";
        return _query;
      }
    };
    this.__removeReferencesPasseesDePlusDe60JoursStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is deleted when both arrivals are before the cutoff, or when the outbound arrival
        // is before it and there is no return. A row with a NULL date_arrivee_aller matches
        // neither branch and is kept.
        final String _query = "DELETE FROM references_manuelles WHERE (date_arrivee_aller < ? AND date_arrivee_retour < ?) OR (date_arrivee_aller < ? AND date_arrivee_retour is NULL)";
        return _query;
      }
    };
    this.__removeReferenceByPnrStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM references_manuelles WHERE pnr = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertReference(ReferenceManuelleEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single entity is inserted in its own transaction, so a failure rolls it back.
      __insertionAdapterOfReferenceManuelleEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReferenceByPnr(String pnr, String nom, Long dateArriveeAller,
      Long dateArriveeRetour) {
    // Unlike insertReference, the dates arrive as raw Long values and skip Converters. The caller
    // must therefore pass numbers in the same form the converter stores, so the date filters
    // compare like with like.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateReferenceByPnrStatement.acquire();
    // Arguments are bound in placeholder order, with pnr last because it fills the WHERE clause.
    int _argIndex = 1;
    if (nom == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nom);
    }
    _argIndex = 2;
    if (dateArriveeAller == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, dateArriveeAller);
    }
    _argIndex = 3;
    if (dateArriveeRetour == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, dateArriveeRetour);
    }
    _argIndex = 4;
    // A null pnr binds NULL, and pnr = NULL is never true, so the update then changes no row.
    if (pnr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pnr);
    }
    // Binding happens before the transaction opens; the statement is released after endTransaction
    // even if the update throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateReferenceByPnrStatement.release(_stmt);
    }
  }

  /**
   * The method subtracts nothing from date, so the caller computes the cutoff itself. Example with
   * date 1000: aller 900 with retour 950 is deleted; aller 900 with retour 1200 is kept; aller 900
   * with no retour is deleted; a NULL aller is kept whatever retour holds.
   */
  @Override
  public void removeReferencesPasseesDePlusDe60Jours(long date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __removeReferencesPasseesDePlusDe60JoursStatement.acquire();
    int _argIndex = 1;
    // The same cutoff fills all three placeholders, one per comparison in the WHERE clause.
    _stmt.bindLong(_argIndex, date);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, date);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, date);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __removeReferencesPasseesDePlusDe60JoursStatement.release(_stmt);
    }
  }

  @Override
  public void removeReferenceByPnr(String pnr) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __removeReferenceByPnrStatement.acquire();
    int _argIndex = 1;
    // Deletes every row with this pnr; a null pnr binds NULL and removes nothing, since pnr = NULL
    // matches no row.
    if (pnr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pnr);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, and the statement is handed
      // back for reuse on every path.
      __db.endTransaction();
      __removeReferenceByPnrStatement.release(_stmt);
    }
  }

  /**
   * Returns null when no row matches, including for a null pnr, since pnr = NULL matches nothing.
   */
  @Override
  public ReferenceManuelleEntity getReferenceByPnr(String pnr) {
    final String _sql = "SELECT * FROM references_manuelles WHERE pnr = ?";
    // One argument slot, matching the single placeholder in the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfDateArriveeAller = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee_aller");
      final int _cursorIndexOfDateArriveeRetour = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee_retour");
      final ReferenceManuelleEntity _result;
      // Only the first row is read; any further rows with the same pnr are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpPnr;
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final Long _tmpDateArriveeAller;
        if (_cursor.isNull(_cursorIndexOfDateArriveeAller)) {
          _tmpDateArriveeAller = null;
        } else {
          _tmpDateArriveeAller = _cursor.getLong(_cursorIndexOfDateArriveeAller);
        }
        final ZonedDateTime _tmpDateArriveeAller_1;
        // The converter runs even when the column is NULL, so the entity gets whatever
        // zonedDateTimeFromTimestamp returns for null.
        _tmpDateArriveeAller_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArriveeAller);
        final Long _tmpDateArriveeRetour;
        if (_cursor.isNull(_cursorIndexOfDateArriveeRetour)) {
          _tmpDateArriveeRetour = null;
        } else {
          _tmpDateArriveeRetour = _cursor.getLong(_cursorIndexOfDateArriveeRetour);
        }
        final ZonedDateTime _tmpDateArriveeRetour_1;
        _tmpDateArriveeRetour_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArriveeRetour);
        // Constructor order is pnr, nom, date_arrivee_aller, date_arrivee_retour, matching the
        // reads above.
        _result = new ReferenceManuelleEntity(_tmpPnr,_tmpNom,_tmpDateArriveeAller_1,_tmpDateArriveeRetour_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including an exception
      // during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReferenceManuelleEntity> getReferences() {
    final String _sql = "SELECT * FROM references_manuelles";
    // No filter and no argument slots: every reference is returned, and an empty table yields an
    // empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfDateArriveeAller = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee_aller");
      final int _cursorIndexOfDateArriveeRetour = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee_retour");
      // The list is presized to the cursor's row count before the rows are mapped.
      final List<ReferenceManuelleEntity> _result = new ArrayList<ReferenceManuelleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReferenceManuelleEntity _item;
        final String _tmpPnr;
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final Long _tmpDateArriveeAller;
        if (_cursor.isNull(_cursorIndexOfDateArriveeAller)) {
          _tmpDateArriveeAller = null;
        } else {
          _tmpDateArriveeAller = _cursor.getLong(_cursorIndexOfDateArriveeAller);
        }
        final ZonedDateTime _tmpDateArriveeAller_1;
        _tmpDateArriveeAller_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArriveeAller);
        final Long _tmpDateArriveeRetour;
        if (_cursor.isNull(_cursorIndexOfDateArriveeRetour)) {
          _tmpDateArriveeRetour = null;
        } else {
          _tmpDateArriveeRetour = _cursor.getLong(_cursorIndexOfDateArriveeRetour);
        }
        final ZonedDateTime _tmpDateArriveeRetour_1;
        _tmpDateArriveeRetour_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArriveeRetour);
        _item = new ReferenceManuelleEntity(_tmpPnr,_tmpNom,_tmpDateArriveeAller_1,_tmpDateArriveeRetour_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A row counts here when either arrival is at or after the cutoff. Example with date 1000: aller
   * 1000 matches through >=; aller 900 with retour 1200 matches through the return; aller 900 with
   * a NULL retour does not match.
   */
  @Override
  public List<ReferenceManuelleEntity> getReferencesEnCours(long date) {
    final String _sql = "SELECT * FROM references_manuelles WHERE date_arrivee_aller >= ? OR date_arrivee_retour >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same cutoff is bound to both placeholders.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfDateArriveeAller = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee_aller");
      final int _cursorIndexOfDateArriveeRetour = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee_retour");
      final List<ReferenceManuelleEntity> _result = new ArrayList<ReferenceManuelleEntity>(_cursor.getCount());
      // Each row is mapped exactly as in getReferences, with NULL columns becoming null before the
      // dates go through the converter.
      while(_cursor.moveToNext()) {
        final ReferenceManuelleEntity _item;
        final String _tmpPnr;
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final Long _tmpDateArriveeAller;
        if (_cursor.isNull(_cursorIndexOfDateArriveeAller)) {
          _tmpDateArriveeAller = null;
        } else {
          _tmpDateArriveeAller = _cursor.getLong(_cursorIndexOfDateArriveeAller);
        }
        final ZonedDateTime _tmpDateArriveeAller_1;
        _tmpDateArriveeAller_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArriveeAller);
        final Long _tmpDateArriveeRetour;
        if (_cursor.isNull(_cursorIndexOfDateArriveeRetour)) {
          _tmpDateArriveeRetour = null;
        } else {
          _tmpDateArriveeRetour = _cursor.getLong(_cursorIndexOfDateArriveeRetour);
        }
        final ZonedDateTime _tmpDateArriveeRetour_1;
        _tmpDateArriveeRetour_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArriveeRetour);
        _item = new ReferenceManuelleEntity(_tmpPnr,_tmpNom,_tmpDateArriveeAller_1,_tmpDateArriveeRetour_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Selects rows where either arrival is strictly before the cutoff, so results can overlap with
   * getReferencesEnCours. With date 1000, aller 900 and retour 1200 is returned by both. A row
   * with both dates NULL appears in neither.
   */
  @Override
  public List<ReferenceManuelleEntity> getReferencesPasseesDePlusDe24Heures(long date) {
    final String _sql = "SELECT * FROM references_manuelles WHERE date_arrivee_aller < ? OR date_arrivee_retour < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same cutoff is bound twice; this method applies no offset to it.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfDateArriveeAller = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee_aller");
      final int _cursorIndexOfDateArriveeRetour = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee_retour");
      final List<ReferenceManuelleEntity> _result = new ArrayList<ReferenceManuelleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReferenceManuelleEntity _item;
        final String _tmpPnr;
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final Long _tmpDateArriveeAller;
        if (_cursor.isNull(_cursorIndexOfDateArriveeAller)) {
          _tmpDateArriveeAller = null;
        } else {
          _tmpDateArriveeAller = _cursor.getLong(_cursorIndexOfDateArriveeAller);
        }
        final ZonedDateTime _tmpDateArriveeAller_1;
        _tmpDateArriveeAller_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArriveeAller);
        final Long _tmpDateArriveeRetour;
        if (_cursor.isNull(_cursorIndexOfDateArriveeRetour)) {
          _tmpDateArriveeRetour = null;
        } else {
          _tmpDateArriveeRetour = _cursor.getLong(_cursorIndexOfDateArriveeRetour);
        }
        final ZonedDateTime _tmpDateArriveeRetour_1;
        _tmpDateArriveeRetour_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArriveeRetour);
        // The entity is built in the same argument order as in the other reads.
        _item = new ReferenceManuelleEntity(_tmpPnr,_tmpNom,_tmpDateArriveeAller_1,_tmpDateArriveeRetour_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes that must be supplied to the database; the Converters used here
   * is built as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
