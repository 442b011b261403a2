/*
 * Sets the code_barres column of one billets row, found by id, using a single reusable prepared
 * UPDATE that runs in its own transaction.
 */
package fr.velbemex.compagnonpro.persistance.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class BilletDao_Impl implements BilletDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBilletById;

  public BilletDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateBilletById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE billets SET code_barres = ? WHERE id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void updateBilletById(final Long idBillet, final String codeBarres) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBilletById.acquire();
    int _argIndex = 1;
    // Null arguments bind SQL NULL. A null codeBarres clears the column, while a null idBillet
    // matches no row because "id = NULL" is never true in SQL.
    if (codeBarres == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, codeBarres);
    }
    _argIndex = 2;
    if (idBillet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, idBillet);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, including when the update throws, so
      // the shared statement can be acquired again.
      __preparedStmtOfUpdateBilletById.release(_stmt);
    }
  }
}
