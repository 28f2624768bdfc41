/*
 * Keeps entered query strings in QueryTable through a Room database. Inserts run in a write
 * transaction through CoroutinesRoom.execute and return the new row id. getQueries reads the whole
 * currentQuery column back as a list of strings.
 */
package ru.torrodex.motherapp.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import ru.torrodex.motherapp.room.entites.QueryEntity;

public final class QueryDaoImpl implements QueryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QueryEntity> __insertionAdapterOfQueryEntity;

  public QueryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes a row that breaks a table constraint replace the old row instead of
    // failing.
    this.__insertionAdapterOfQueryEntity = new EntityInsertionAdapter<QueryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `QueryTable` (`currentQuery`) VALUES (?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final QueryEntity value) {
        // A null query string is stored as NULL instead of being rejected.
        if (value.getCurrentQuery() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCurrentQuery());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QueryTable";
        return _query;
      }
    };
  }

  /**
   * Inserts one query in a transaction and returns its row id; if the insert throws, the
   * transaction is rolled back.
   */
  @Override
  public Object insertQuery(final QueryEntity queryEntity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfQueryEntity.insertAndReturnId(queryEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns all stored query strings in table order, with NULL values kept as null entries; an
   * empty table gives an empty list.
   */
  @Override
  public Object getQueries(final Continuation<? super List<String>> continuation) {
    final String _sql = "SELECT currentQuery FROM QueryTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized from the cursor's row count, and the single selected column is
          // always index 0.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
