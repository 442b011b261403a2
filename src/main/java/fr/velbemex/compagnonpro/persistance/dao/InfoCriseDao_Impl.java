/*
 * Writes, clears and reads back the crisis info rows, mapping each InfoCriseEntity field to one
 * column of infos_crises. The constructor builds two reusable statements on the given Room
 * database: an insert adapter that binds the five columns by position, and a shared DELETE. The
 * links list goes through the Converters instance in both directions, so the text written by bind
 * must be what getItem can turn back into a list. getItem rebuilds a new entity from the first
 * row, reading each column by the index looked up from its name.
 */
package fr.velbemex.compagnonpro.persistance.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.velbemex.compagnonpro.persistance.Converters;
import fr.velbemex.compagnonpro.persistance.model.InfoCriseEntity;
import fr.velbemex.compagnonpro.persistance.model.Lien;

import java.util.Collections;
import java.util.List;

/**
 * Data access for the `infos_crises` table, which holds the crisis message shown to the user.
 * Every write runs inside its own transaction, and every read closes its cursor before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InfoCriseDao_Impl implements InfoCriseDao {
  // The database that every statement and query runs against; both statement helpers built in the
  // constructor are tied to it.
  private final RoomDatabase __db;

  // Compiled once and rebound for each entity that insert passes in.
  private final EntityInsertionAdapter<InfoCriseEntity> __insertionAdapterOfInfoCriseEntity;

  // One compiled DELETE, reused: each acquire must be matched by a release so that later calls can
  // take it again.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  // Used in both directions: the list of links to text in bind, and text back to a list in
  // getItem.
  private final Converters __converters = new Converters();

  public InfoCriseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInfoCriseEntity = new EntityInsertionAdapter<InfoCriseEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert whose id already exists overwrite that row instead of failing
        // on the key; the column order here fixes bind indices 1 to 5.
        return "INSERT OR REPLACE INTO `infos_crises` (`id`,`titre`,`description`,`numero_telephone`,`liens`) VALUES (?,?,?,?,?)";
      }

      // Each nullable field binds SQL NULL explicitly, because bindString does not accept a null
      // value.
      @Override
      public void bind(SupportSQLiteStatement stmt, InfoCriseEntity value) {
        // A null id binds NULL, so SQLite assigns the next rowid.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitre() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitre());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getNumeroTelephone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNumeroTelephone());
        }
        // The links are stored as one JSON text column.
        final String _tmp = __converters.lienListToString(value.getLiens());
        // Whatever the converter returns for the list, a null result is stored as SQL NULL.
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM infos_crises";
        return _query;
      }
    };
  }

  @Override
  public void insert(final InfoCriseEntity infoCrise) {
    // Room check that throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInfoCriseEntity.insert(infoCrise);
      // Marks the commit; if insert throws, this line is skipped and endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction so that the finally block can hand the statement back after
    // both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; the count of affected rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the shared statement is not reused while it
      // is still part of an open transaction.
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  /**
   * Only the first row is read; null when the table is empty. With no ORDER BY, which row comes
   * back is not fixed if several exist.
   */
  @Override
  public InfoCriseEntity getItem() {
    final String _sql = "SELECT * FROM infos_crises LIMIT 1";
    // Zero bind arguments, since the SQL has no placeholders; the pooled query object is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before the row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitre = CursorUtil.getColumnIndexOrThrow(_cursor, "titre");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfNumeroTelephone = CursorUtil.getColumnIndexOrThrow(_cursor, "numero_telephone");
      final int _cursorIndexOfLiens = CursorUtil.getColumnIndexOrThrow(_cursor, "liens");
      final InfoCriseEntity _result;
      // moveToFirst is false on an empty result, which gives the null return.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        // The isNull check keeps a NULL id as null, where getLong would give 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpTitre;
        if (_cursor.isNull(_cursorIndexOfTitre)) {
          _tmpTitre = null;
        } else {
          _tmpTitre = _cursor.getString(_cursorIndexOfTitre);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpNumeroTelephone;
        if (_cursor.isNull(_cursorIndexOfNumeroTelephone)) {
          _tmpNumeroTelephone = null;
        } else {
          _tmpNumeroTelephone = _cursor.getString(_cursorIndexOfNumeroTelephone);
        }
        final List<Lien> _tmpLiens;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfLiens)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfLiens);
        }
        // The converter is called even when the column is NULL, so a missing value becomes
        // whatever it returns for null.
        _tmpLiens = __converters.stringToLienList(_tmp);
        _result = new InfoCriseEntity(_tmpId,_tmpTitre,_tmpDescription,_tmpNumeroTelephone,_tmpLiens);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before its query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
