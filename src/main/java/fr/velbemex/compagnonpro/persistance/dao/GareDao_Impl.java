/*
 * Reads and writes the station rows of `gares`, turning each row into a GareEntity and each
 * GareEntity back into eleven bound columns. Writes use three reusable objects built once in the
 * constructor: an insertion adapter for whole rows, a shared DELETE statement and a shared
 * favorite UPDATE statement. Each read builds a one-off query, binds its arguments, walks the
 * cursor and maps columns by name, so the order of columns in SELECT * does not matter. Nullable
 * text and coordinates pass through as SQL NULL, while the three boolean columns are stored as 0
 * or 1 and read back as true for any non-zero value. Most methods first assert that they are not
 * running inside a suspending transaction.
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

import fr.velbemex.compagnonpro.persistance.model.GareEntity;
import fr.velbemex.compagnonpro.persistance.model.TypeGareEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the `gares` table, prepopulated from the bundled asset. Every write runs inside
 * its own transaction, and every read closes its cursor before returning.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GareDao_Impl implements GareDao {
  // Database that every statement and query runs against; its beginTransaction/endTransaction
  // pairs wrap each write below.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR REPLACE for one entity or for a list; insert and insertAll both
  // go through it, so they bind the columns the same way.
  private final EntityInsertionAdapter<GareEntity> __insertionAdapterOfGareEntity;

  // One compiled DELETE reused between calls; each acquire must be matched by a release, or the
  // next caller cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  // Reused UPDATE statement; updateFavorite binds fresh values into it on every call before
  // executing it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavorite;

  // Only creates the helper objects; no SQL is run until a method uses one of them.
  public GareDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGareEntity = new EntityInsertionAdapter<GareEntity>(__db) {
      @Override
      public String createQuery() {
        // A row with an existing id is replaced as a whole, favorite flag included.
        return "INSERT OR REPLACE INTO `gares` (`id`,`nom`,`code_uic`,`code_tvs`,`code_rr`,`latitude`,`longitude`,`type`,`eligible_poi`,`eligible_tgx`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the eleven placeholders in the column order given by createQuery. Positions are
      // 1-based, so id goes to 1 and favorite to 11; any change to the column list must shift
      // these indexes to match.
      @Override
      public void bind(SupportSQLiteStatement stmt, GareEntity value) {
        // The id is bound as it stands, and with OR REPLACE an existing row with the same id is
        // overwritten, not duplicated.
        stmt.bindLong(1, value.getId());
        // Each nullable text column is bound as SQL NULL when absent, not as an empty string, so
        // reads give null back.
        if (value.getNom() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNom());
        }
        if (value.getCodeUic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCodeUic());
        }
        if (value.getCodeTvs() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCodeTvs());
        }
        if (value.getCodeRr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCodeRr());
        }
        // Coordinates are boxed Doubles. A missing one stays NULL instead of becoming 0.0, which
        // readers could not tell apart from a real position.
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLongitude());
        }
        if (value.getType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getType());
        }
        // Booleans become 1 or 0; getFavoriteItems matches exactly 1. Example: favorite true binds
        // 1 at index 11, and false binds 0.
        final int _tmp = value.getEligiblePoi() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.getEligibleTgx() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = value.getFavorite() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM gares";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the flag and parameter 2 the id. updateFavorite binds them in this order.
        final String _query = "UPDATE gares SET favorite = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row back.
  @Override
  public void insert(final GareEntity gare) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGareEntity.insert(gare);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows are written in one transaction. If the fifth of ten fails, none of the ten is kept.
  // An empty list commits with no change.
  @Override
  public void insertAll(final List<GareEntity> gareEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGareEntity.insert(gareEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default body inside one outer transaction, so the delete, the inserts
   * and the favorite updates are kept or rolled back together.
   */
  @Override
  public void insertAllAndKeepFavorite(final List<GareEntity> gareEntities) {
    // The transaction opens before the default body runs, so any DAO call that body makes through
    // this instance runs inside it, and nothing commits until this outer transaction is marked
    // successful.
    __db.beginTransaction();
    try {
      // The interface's default body lives in a static helper that takes the DAO as an argument.
      // Passing GareDao_Impl.this makes its calls use these same methods.
      GareDao.DefaultImpls.insertAllAndKeepFavorite(GareDao_Impl.this, gareEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, favorites included. On an empty table it changes nothing and does not
      // fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public void updateFavorite(final boolean favorite, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavorite.acquire();
    // Values are bound before the transaction opens: index 1 is the flag and index 2 the id.
    // Example: updateFavorite(true, 42) binds 1, then 42, and marks station 42.
    int _argIndex = 1;
    final int _tmp = favorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row updates zero rows and returns without error; the affected count is not
      // reported to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, in finally, so a failed update still gives the
      // statement back.
      __preparedStmtOfUpdateFavorite.release(_stmt);
    }
  }

  /**
   * Null when no station has this id.
   */
  @Override
  public GareEntity getItem(final int id) {
    final String _sql = "SELECT * FROM gares WHERE id = ?";
    // The second argument is the number of placeholders; 1 matches the single `id = ?`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it stands, with no copy made first, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfCodeUic = CursorUtil.getColumnIndexOrThrow(_cursor, "code_uic");
      final int _cursorIndexOfCodeTvs = CursorUtil.getColumnIndexOrThrow(_cursor, "code_tvs");
      final int _cursorIndexOfCodeRr = CursorUtil.getColumnIndexOrThrow(_cursor, "code_rr");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEligiblePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_poi");
      final int _cursorIndexOfEligibleTgx = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_tgx");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final GareEntity _result;
      // Only the first row is mapped; an empty cursor leaves _result null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final String _tmpCodeUic;
        if (_cursor.isNull(_cursorIndexOfCodeUic)) {
          _tmpCodeUic = null;
        } else {
          _tmpCodeUic = _cursor.getString(_cursorIndexOfCodeUic);
        }
        final String _tmpCodeTvs;
        if (_cursor.isNull(_cursorIndexOfCodeTvs)) {
          _tmpCodeTvs = null;
        } else {
          _tmpCodeTvs = _cursor.getString(_cursorIndexOfCodeTvs);
        }
        final String _tmpCodeRr;
        if (_cursor.isNull(_cursorIndexOfCodeRr)) {
          _tmpCodeRr = null;
        } else {
          _tmpCodeRr = _cursor.getString(_cursorIndexOfCodeRr);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final boolean _tmpEligiblePoi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEligiblePoi);
        // Any non-zero integer reads as true, so a stored 2 would give true here, while
        // getFavoriteItems matches only 1.
        _tmpEligiblePoi = _tmp != 0;
        final boolean _tmpEligibleTgx;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEligibleTgx);
        _tmpEligibleTgx = _tmp_1 != 0;
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        // The constructor arguments follow the table's column order and must stay aligned with
        // GareEntity's parameters.
        _result = new GareEntity(_tmpId,_tmpNom,_tmpCodeUic,_tmpCodeTvs,_tmpCodeRr,_tmpLatitude,_tmpLongitude,_tmpType,_tmpEligiblePoi,_tmpEligibleTgx,_tmpFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on a normal return and on an
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    // count(*) always yields exactly one row, so an empty table gives 0 from that row; the else
    // branch is only a guard.
    final String _sql = "SELECT count(*) FROM gares";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the single count column of this query.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GareEntity> getItems() {
    final String _sql = "SELECT * FROM gares";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfCodeUic = CursorUtil.getColumnIndexOrThrow(_cursor, "code_uic");
      final int _cursorIndexOfCodeTvs = CursorUtil.getColumnIndexOrThrow(_cursor, "code_tvs");
      final int _cursorIndexOfCodeRr = CursorUtil.getColumnIndexOrThrow(_cursor, "code_rr");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEligiblePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_poi");
      final int _cursorIndexOfEligibleTgx = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_tgx");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      // The capacity is set to the row count up front. An empty table gives an empty list, never
      // null.
      final List<GareEntity> _result = new ArrayList<GareEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so each row is visited once. With no ORDER BY, the
      // order is whatever SQLite returns and is not fixed.
      while(_cursor.moveToNext()) {
        final GareEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final String _tmpCodeUic;
        if (_cursor.isNull(_cursorIndexOfCodeUic)) {
          _tmpCodeUic = null;
        } else {
          _tmpCodeUic = _cursor.getString(_cursorIndexOfCodeUic);
        }
        final String _tmpCodeTvs;
        if (_cursor.isNull(_cursorIndexOfCodeTvs)) {
          _tmpCodeTvs = null;
        } else {
          _tmpCodeTvs = _cursor.getString(_cursorIndexOfCodeTvs);
        }
        final String _tmpCodeRr;
        if (_cursor.isNull(_cursorIndexOfCodeRr)) {
          _tmpCodeRr = null;
        } else {
          _tmpCodeRr = _cursor.getString(_cursorIndexOfCodeRr);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final boolean _tmpEligiblePoi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEligiblePoi);
        _tmpEligiblePoi = _tmp != 0;
        final boolean _tmpEligibleTgx;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEligibleTgx);
        _tmpEligibleTgx = _tmp_1 != 0;
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _item = new GareEntity(_tmpId,_tmpNom,_tmpCodeUic,_tmpCodeTvs,_tmpCodeRr,_tmpLatitude,_tmpLongitude,_tmpType,_tmpEligiblePoi,_tmpEligibleTgx,_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * favorite is stored as 0/1, so this returns the rows set true through updateFavorite.
   */
  @Override
  public List<GareEntity> getFavoriteItems() {
    // The literal 1 matches the value bind stores for true.
    final String _sql = "SELECT * FROM gares WHERE favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfCodeUic = CursorUtil.getColumnIndexOrThrow(_cursor, "code_uic");
      final int _cursorIndexOfCodeTvs = CursorUtil.getColumnIndexOrThrow(_cursor, "code_tvs");
      final int _cursorIndexOfCodeRr = CursorUtil.getColumnIndexOrThrow(_cursor, "code_rr");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEligiblePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_poi");
      final int _cursorIndexOfEligibleTgx = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_tgx");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      // Rows with favorite 0 are filtered out in SQL, so this list holds favorites only and is
      // empty when there are none.
      final List<GareEntity> _result = new ArrayList<GareEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GareEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final String _tmpCodeUic;
        if (_cursor.isNull(_cursorIndexOfCodeUic)) {
          _tmpCodeUic = null;
        } else {
          _tmpCodeUic = _cursor.getString(_cursorIndexOfCodeUic);
        }
        final String _tmpCodeTvs;
        if (_cursor.isNull(_cursorIndexOfCodeTvs)) {
          _tmpCodeTvs = null;
        } else {
          _tmpCodeTvs = _cursor.getString(_cursorIndexOfCodeTvs);
        }
        final String _tmpCodeRr;
        if (_cursor.isNull(_cursorIndexOfCodeRr)) {
          _tmpCodeRr = null;
        } else {
          _tmpCodeRr = _cursor.getString(_cursorIndexOfCodeRr);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final boolean _tmpEligiblePoi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEligiblePoi);
        _tmpEligiblePoi = _tmp != 0;
        final boolean _tmpEligibleTgx;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEligibleTgx);
        _tmpEligibleTgx = _tmp_1 != 0;
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _item = new GareEntity(_tmpId,_tmpNom,_tmpCodeUic,_tmpCodeTvs,_tmpCodeRr,_tmpLatitude,_tmpLongitude,_tmpType,_tmpEligiblePoi,_tmpEligibleTgx,_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Only the first matching row is read; null when no station has this RR code.
   */
  @Override
  public GareEntity getItemByRrCode(final String codeRr) {
    final String _sql = "SELECT * FROM gares WHERE code_rr = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds SQL NULL, and `code_rr = NULL` is never true in SQL, so a null argument
    // always returns null, even for rows with no code.
    if (codeRr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, codeRr);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfCodeUic = CursorUtil.getColumnIndexOrThrow(_cursor, "code_uic");
      final int _cursorIndexOfCodeTvs = CursorUtil.getColumnIndexOrThrow(_cursor, "code_tvs");
      final int _cursorIndexOfCodeRr = CursorUtil.getColumnIndexOrThrow(_cursor, "code_rr");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEligiblePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_poi");
      final int _cursorIndexOfEligibleTgx = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_tgx");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final GareEntity _result;
      // With no LIMIT, every matching row is fetched, but only the first is mapped; which one
      // comes first is not fixed by the query.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final String _tmpCodeUic;
        if (_cursor.isNull(_cursorIndexOfCodeUic)) {
          _tmpCodeUic = null;
        } else {
          _tmpCodeUic = _cursor.getString(_cursorIndexOfCodeUic);
        }
        final String _tmpCodeTvs;
        if (_cursor.isNull(_cursorIndexOfCodeTvs)) {
          _tmpCodeTvs = null;
        } else {
          _tmpCodeTvs = _cursor.getString(_cursorIndexOfCodeTvs);
        }
        final String _tmpCodeRr;
        if (_cursor.isNull(_cursorIndexOfCodeRr)) {
          _tmpCodeRr = null;
        } else {
          _tmpCodeRr = _cursor.getString(_cursorIndexOfCodeRr);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final boolean _tmpEligiblePoi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEligiblePoi);
        _tmpEligiblePoi = _tmp != 0;
        final boolean _tmpEligibleTgx;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEligibleTgx);
        _tmpEligibleTgx = _tmp_1 != 0;
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _result = new GareEntity(_tmpId,_tmpNom,_tmpCodeUic,_tmpCodeTvs,_tmpCodeRr,_tmpLatitude,_tmpLongitude,_tmpType,_tmpEligiblePoi,_tmpEligibleTgx,_tmpFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Only a GL station with this RR code matches; null when there is none.
   */
  @Override
  public GareEntity getItemByRrCodeAndGLType(final String codeRr) {
    // LIMIT 1 stops at the first match. The two placeholders take the code first, then the type.
    final String _sql = "SELECT * FROM gares WHERE code_rr = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in getItemByRrCode, a null code can never match, so the result is null.
    if (codeRr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, codeRr);
    }
    _argIndex = 2;
    // The type filter is fixed to GL's key, so callers pass only the code. Example: a row with the
    // given code matches only if its type text equals TypeGareEnum.GL.getKey().
    _statement.bindString(_argIndex, TypeGareEnum.GL.getKey());
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNom = CursorUtil.getColumnIndexOrThrow(_cursor, "nom");
      final int _cursorIndexOfCodeUic = CursorUtil.getColumnIndexOrThrow(_cursor, "code_uic");
      final int _cursorIndexOfCodeTvs = CursorUtil.getColumnIndexOrThrow(_cursor, "code_tvs");
      final int _cursorIndexOfCodeRr = CursorUtil.getColumnIndexOrThrow(_cursor, "code_rr");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEligiblePoi = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_poi");
      final int _cursorIndexOfEligibleTgx = CursorUtil.getColumnIndexOrThrow(_cursor, "eligible_tgx");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final GareEntity _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNom;
        if (_cursor.isNull(_cursorIndexOfNom)) {
          _tmpNom = null;
        } else {
          _tmpNom = _cursor.getString(_cursorIndexOfNom);
        }
        final String _tmpCodeUic;
        if (_cursor.isNull(_cursorIndexOfCodeUic)) {
          _tmpCodeUic = null;
        } else {
          _tmpCodeUic = _cursor.getString(_cursorIndexOfCodeUic);
        }
        final String _tmpCodeTvs;
        if (_cursor.isNull(_cursorIndexOfCodeTvs)) {
          _tmpCodeTvs = null;
        } else {
          _tmpCodeTvs = _cursor.getString(_cursorIndexOfCodeTvs);
        }
        final String _tmpCodeRr;
        if (_cursor.isNull(_cursorIndexOfCodeRr)) {
          _tmpCodeRr = null;
        } else {
          _tmpCodeRr = _cursor.getString(_cursorIndexOfCodeRr);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final boolean _tmpEligiblePoi;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEligiblePoi);
        _tmpEligiblePoi = _tmp != 0;
        final boolean _tmpEligibleTgx;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEligibleTgx);
        _tmpEligibleTgx = _tmp_1 != 0;
        final boolean _tmpFavorite;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_2 != 0;
        _result = new GareEntity(_tmpId,_tmpNom,_tmpCodeUic,_tmpCodeTvs,_tmpCodeRr,_tmpLatitude,_tmpLongitude,_tmpType,_tmpEligiblePoi,_tmpEligibleTgx,_tmpFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty, because every column maps to an int, boolean, String or Double; the type column is kept
  // as plain text, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
