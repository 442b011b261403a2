package fr.velbemex.compagnonpro.persistance.dao;

import android.database.Cursor;

import fr.velbemex.compagnonpro.persistance.Converters;
import fr.velbemex.compagnonpro.persistance.model.JustificatifEntity;

import g.r.c0.a;
import g.v.e_2;
import g.v.j_2;
import g.v.l_2;
import g.v.o_2;
import g.v.r.b;
import g.x.a.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import q.d.a.s;

/**
 * Data access for the `justificatifs` table. Every write runs inside its own transaction, and
 * every read closes its cursor before returning.
 */
public final class JustificatifDao_Impl implements JustificatifDao {
  private final j_2 __db;

  private final e_2<JustificatifEntity> __insertionAdapterOfJustificatifEntity;

  private final o_2 __removeJustificatifsNonManuelStatement;

  private final o_2 __removeAllStatement;

  private final Converters __converters = new Converters();

  public JustificatifDao_Impl(j_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfJustificatifEntity = new e_2<JustificatifEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes on a unique key replace the stored row
        // instead of failing the batch. The eight placeholders follow the column list, so the bind
        // indexes below must keep this exact order.
        return "INSERT OR REPLACE INTO `justificatifs` (`id`,`ref`,`pnr`,`libelle_origine`,`libelle_destination`,`date_depart`,`date_arrivee`,`urls`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(f_2 stmt, JustificatifEntity value) {
        // Every nullable field goes down one of two branches, so each of the eight placeholders is
        // bound on every call, whether or not the field is set.
        if (value.getId() == null) {
          stmt.z1(1);
        } else {
          stmt.D0(1, value.getId());
        }
        if (value.getRef() == null) {
          stmt.z1(2);
        } else {
          stmt.f(2, value.getRef());
        }
        if (value.getPnr() == null) {
          stmt.z1(3);
        } else {
          stmt.f(3, value.getPnr());
        }
        if (value.getLibelleOrigine() == null) {
          stmt.z1(4);
        } else {
          stmt.f(4, value.getLibelleOrigine());
        }
        if (value.getLibelleDestination() == null) {
          stmt.z1(5);
        } else {
          stmt.f(5, value.getLibelleDestination());
        }
        // Dates are stored as the Long that the converter returns. A null Long takes the same
        // branch as a null field.
        final Long _tmp = __converters.zonedDateTimeToTimestamp(value.getDateDepart());
        if (_tmp == null) {
          stmt.z1(6);
        } else {
          stmt.D0(6, _tmp);
        }
        final Long _tmp_1 = __converters.zonedDateTimeToTimestamp(value.getDateArrivee());
        if (_tmp_1 == null) {
          stmt.z1(7);
        } else {
          stmt.D0(7, _tmp_1);
        }
        // The whole URL list is stored as one string in a single column, so it is never a separate
        // table.
        final String _tmp_2 = __converters.listToString(value.getUrls());
        if (_tmp_2 == null) {
          stmt.z1(8);
        } else {
          stmt.f(8, _tmp_2);
        }
      }
    };
    this.__removeJustificatifsNonManuelStatement = new o_2(__db) {
      @Override
      public String createQuery() {
        // This deletes every justificatif whose pnr has no matching row in references_manuelles. A
        // justificatif with a NULL pnr is always deleted, because `pnr = NULL` is never true and
        // NOT EXISTS then holds.
        final String _query = "DELETE FROM justificatifs WHERE NOT EXISTS (SELECT * FROM `references_manuelles` WHERE pnr = justificatifs.pnr)";
        return _query;
      }
    };
    this.__removeAllStatement = new o_2(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM justificatifs";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<JustificatifEntity> justificatifEntities) {
    // This check runs before the transaction opens, so a rejected call leaves no transaction open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJustificatifEntity.insert(justificatifEntities);
      // This line is reached only if every insert succeeded. Otherwise endTransaction ends the
      // transaction without marking it successful, so none of the batch is kept.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeJustificatifsNonManuel() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the try block and released in finally after
    // endTransaction, so it is returned even when the delete throws.
    final f_2 _stmt = __removeJustificatifsNonManuelStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.W();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __removeJustificatifsNonManuelStatement.release(_stmt);
    }
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    final f_2 _stmt = __removeAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.W();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __removeAllStatement.release(_stmt);
    }
  }

  @Override
  public List<JustificatifEntity> getJustificatifs() {
    final String _sql = "SELECT * FROM justificatifs";
    final l_2 _statement = l_2.e(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = b.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a.g(_cursor, "id");
      final int _cursorIndexOfRef = a.g(_cursor, "ref");
      final int _cursorIndexOfPnr = a.g(_cursor, "pnr");
      final int _cursorIndexOfLibelleOrigine = a.g(_cursor, "libelle_origine");
      final int _cursorIndexOfLibelleDestination = a.g(_cursor, "libelle_destination");
      final int _cursorIndexOfDateDepart = a.g(_cursor, "date_depart");
      final int _cursorIndexOfDateArrivee = a.g(_cursor, "date_arrivee");
      final int _cursorIndexOfUrls = a.g(_cursor, "urls");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<JustificatifEntity> _result = new ArrayList<JustificatifEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JustificatifEntity _item;
        final Long _tmpId;
        // isNull is checked first because getLong would turn a NULL column into 0. This keeps a
        // missing id as null.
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
        final s _tmpDateDepart_1;
        _tmpDateDepart_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateDepart);
        final Long _tmpDateArrivee;
        if (_cursor.isNull(_cursorIndexOfDateArrivee)) {
          _tmpDateArrivee = null;
        } else {
          _tmpDateArrivee = _cursor.getLong(_cursorIndexOfDateArrivee);
        }
        final s _tmpDateArrivee_1;
        _tmpDateArrivee_1 = __converters.zonedDateTimeFromTimestamp(_tmpDateArrivee);
        final String _tmpUrls;
        if (_cursor.isNull(_cursorIndexOfUrls)) {
          _tmpUrls = null;
        } else {
          _tmpUrls = _cursor.getString(_cursorIndexOfUrls);
        }
        final List<String> _tmpUrls_1;
        _tmpUrls_1 = __converters.listFromString(_tmpUrls);
        _item = new JustificatifEntity(_tmpId,_tmpRef,_tmpPnr,_tmpLibelleOrigine,_tmpLibelleDestination,_tmpDateDepart_1,_tmpDateArrivee_1,_tmpUrls_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query are released in finally, so an exception during row conversion
      // does not leak them.
      _cursor.close();
      _statement.g();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
