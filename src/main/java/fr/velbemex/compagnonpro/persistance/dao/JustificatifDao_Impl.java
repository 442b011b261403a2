/*
 * Stores justificatifs in the SQLite table justificatifs through Room and reads them back as
 * JustificatifEntity objects. insertAll writes a batch with INSERT OR REPLACE, and
 * getJustificatifs maps every row back into an entity. removeAll clears the table, while
 * removeJustificatifsNonManuel deletes only the rows whose pnr has no match in
 * references_manuelles. Dates and the URL list go through one shared Converters in both
 * directions. Each write runs in its own transaction, using statements built once in the
 * constructor and released in finally. Because the orphan delete reads references_manuelles,
 * removing a reference there and then calling removeJustificatifsNonManuel drops that reference's
 * justificatifs.
 */
package fr.velbemex.compagnonpro.persistance.dao;

import android.database.Cursor;

import fr.velbemex.compagnonpro.persistance.Converters;
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity;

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

public final class JustificatifDao_Impl implements JustificatifDao {
  /**
   * Database that owns every statement below; all reads, writes and transactions go through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JustificatifEntity> __insertionAdapterOfJustificatifEntity;

  /**
   * Built once and reused across calls: acquire hands out the cached statement while it is free,
   * and release gives it back.
   */
  private final SharedSQLiteStatement __removeJustificatifsNonManuelStatement;

  private final SharedSQLiteStatement __removeAllStatement;

  /**
   * A single Converters instance does both binding and reading, so dates and URL lists are encoded
   * and decoded by the same object.
   */
  private final Converters __converters = new Converters();

  public JustificatifDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJustificatifEntity = new EntityInsertionAdapter<JustificatifEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that hits a unique or primary key conflict deletes the
        // stored row and inserts this one, so re-inserting an entity overwrites it instead of
        // failing. The column order here fixes placeholder indexes 1 to 8 used in bind.
        return "INSERT OR REPLACE INTO `justificatifs` (`id`,`ref`,`pnr`,`libelle_origine`,`libelle_destination`,`date_depart`,`date_arrivee`,`urls`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JustificatifEntity value) {
        // Each nullable property is bound as NULL explicitly because bindLong and bindString need
        // a value. Index 1 is id, following the column list.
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
        if (value.getLibelleOrigine() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLibelleOrigine());
        }
        if (value.getLibelleDestination() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLibelleDestination());
        }
        // Dates are stored as the Long returned by zonedDateTimeToTimestamp; a null result is
        // written as NULL.
        final Long _tmp = __converters.zonedDateTimeToTimestamp(value.getDateDepart());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1 = __converters.zonedDateTimeToTimestamp(value.getDateArrivee());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // The URL list is flattened into one TEXT column by listToString and rebuilt by
        // listFromString in getJustificatifs.
        final String _tmp_2 = __converters.listToString(value.getUrls());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    this.__removeJustificatifsNonManuelStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only justificatifs whose pnr matches a row in references_manuelles. A NULL pnr
        // never satisfies pnr = justificatifs.pnr, so NOT EXISTS holds and that row is deleted
        // too. Example: if references hold only pnr A, rows with pnr A stay, while rows with B or
        // NULL go.
        final String _query = "DELETE FROM justificatifs WHERE NOT EXISTS (SELECT * FROM `references_manuelles` WHERE pnr = justificatifs.pnr)";
        return _query;
      }
    };
    this.__removeAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM justificatifs";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<JustificatifEntity> justificatifEntities) {
    // Fails fast if called while a suspending transaction is active, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    // The whole batch shares one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfJustificatifEntity.insert(justificatifEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeJustificatifsNonManuel() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __removeJustificatifsNonManuelStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __removeJustificatifsNonManuelStatement.release(_stmt);
    }
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __removeAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __removeAllStatement.release(_stmt);
    }
  }

  @Override
  public List<JustificatifEntity> getJustificatifs() {
    final String _sql = "SELECT * FROM justificatifs";
    // Pooled query with zero arguments; it must be released in finally so the pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop; a missing column throws here rather
      // than misreading rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, "ref");
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfLibelleOrigine = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_origine");
      final int _cursorIndexOfLibelleDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "libelle_destination");
      final int _cursorIndexOfDateDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_depart");
      final int _cursorIndexOfDateArrivee = CursorUtil.getColumnIndexOrThrow(_cursor, "date_arrivee");
      final int _cursorIndexOfUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "urls");
      // Capacity is preset to the row count; an empty table yields an empty list, never null.
      final List<JustificatifEntity> _result = new ArrayList<JustificatifEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JustificatifEntity _item;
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
        final Long _tmpDateDepart;
        if (_cursor.isNull(_cursorIndexOfDateDepart)) {
          _tmpDateDepart = null;
        } else {
          _tmpDateDepart = _cursor.getLong(_cursorIndexOfDateDepart);
        }
        final ZonedDateTime _tmpDateDepart_1;
        // The converter runs even for a NULL column, so the entity gets whatever
        // zonedDateTimeFromTimestamp returns for null.
        _tmpDateDepart_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateDepart);
        final Long _tmpDateArrivee;
        if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
          _tmpDateArrivee = null;
        } else {
          _tmpDateArrivee = _cursor.getLong(_cursorIndexOfDateArrivee);
        }
        final ZonedDateTime _tmpDateArrivee_1;
        _tmpDateArrivee_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArrivee);
        final String _tmpUrls;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmpUrls = null;
        } else {
          _tmpUrls = _cursor.getString(_cursorIndexOfUrls);
        }
        final List<String> _tmpUrls_1;
        _tmpUrls_1 = __converters.listFromString(_tmpUrls);
        // Constructor arguments follow the reads above: id, ref, pnr, libelle_origine,
        // libelle_destination, date_depart, date_arrivee, urls.
        _item = new JustificatifEntity(_tmpId,_tmpRef,_tmpPnr,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart_1,_tmpDateArrivee_1,_tmpUrls_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup or a conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no converter classes that must be supplied to the database; the Converters used here
   * is created as a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
