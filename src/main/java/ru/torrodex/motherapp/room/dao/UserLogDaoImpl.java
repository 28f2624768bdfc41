/*
 * Records user action events in the UserLog table and reads them back through a Room database.
 * Each entry keeps a text date and a numeric dateLong taken from getDateMills; deleteUserAction
 * prunes by that number. Writes run through CoroutinesRoom.execute as transactional calls and
 * reads use a pooled query released after the cursor closes, all exposed as suspending methods.
 */
package ru.torrodex.motherapp.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.torrodex.motherapp.room.entites.UserActionsTableEntity;

public final class UserLogDaoImpl implements UserActionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserActionsTableEntity> __insertionAdapterOfUserActionsTableEntity;

  public UserLogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes an insert that collides with an existing row replace it; a null id is bound
    // as NULL.
    this.__insertionAdapterOfUserActionsTableEntity = new EntityInsertionAdapter<UserActionsTableEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserLog` (`id`,`date`,`dateLong`,`type`,`event`,`body`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UserActionsTableEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        // dateMills is a primitive long and is always bound; it fills the dateLong column that
        // deleteUserAction compares against.
        stmt.bindLong(3, value.getDateMills());
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEvent());
        }
        if (value.getBody() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBody());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM UserLog";
        return _query;
      }
    };
  }

  @Override
  public Object insertUserAction(final UserActionsTableEntity userActionsTableEntity,
      final Continuation<? super Long> continuation) {
    // Writes one action in a transaction and returns the row id; the transaction commits only if
    // the insert does not throw.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfUserActionsTableEntity.insertAndReturnId(userActionsTableEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes entries whose dateLong is strictly below before, so an entry at exactly before stays:
   * with before 1000, 999 is removed and 1000 is kept.
   */
  @Override
  public Object deleteUserAction(final long before, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The SQL runs directly on the writable database with before passed as a bind argument.
        __db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM UserLog WHERE dateLong < ?", new Object[] {before});
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  /**
   * Returns every logged action in table order, or an empty list when the table has no rows.
   */
  @Override
  public Object getUserActions(final Continuation<? super List<UserActionsTableEntity>> continuation) {
    final String _sql = "SELECT * FROM UserLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<UserActionsTableEntity>>() {
      @Override
      public List<UserActionsTableEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDateMills = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
          final List<UserActionsTableEntity> _result = new ArrayList<UserActionsTableEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserActionsTableEntity _item;
            final String _tmpType;
            // type, event and body are read first because the entity constructor takes them; id,
            // date and dateMills are then set one by one.
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _item = new UserActionsTableEntity(_tmpType,_tmpEvent,_tmpBody);
            final Integer _tmpId;
            // A NULL id becomes null instead of the 0 that getInt would give.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            _item.setDate(_cursor.getString(_cursorIndexOfDate));
            // dateLong is read as a primitive long straight into dateMills.
            _item.setDateMills(_cursor.getLong(_cursorIndexOfDateMills));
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
