/*
 * Keeps SportEntity rows in SportsTable through Room, with suspend-style methods that each run
 * their work through CoroutinesRoom.execute and answer through a continuation. Inserts go through
 * one prepared INSERT OR REPLACE adapter that binds six columns, storing sportChildren as JSON
 * through the shared converter and isChecked as 1 or 0. clearSports empties the table with a
 * reusable DELETE statement, and getSports maps every row back, turning the JSON into a list and
 * any non-zero isChecked into true. Callers wanting a full refresh would call clearSports before
 * insertSports, since insert alone only replaces rows with matching ids.
 */
package ru.torrodex.motherapp.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import ru.torrodex.motherapp.room.listconverters.SportChildrenListConverter;
import ru.torrodex.motherapp.room.entites.SportEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SportDaoImpl implements SportDao {
    private final RoomDatabase database;

    // Built once in the constructor; its query text and bind order together fix the column
    // positions used on every insert.
    private final EntityInsertionAdapter<SportEntity> insertionAdapter;

    private final SportChildrenListConverter converter = new SportChildrenListConverter();

    // Shared DELETE statement, acquired and released around each clearSports run rather than
    // compiled anew every call.
    private final SharedSQLiteStatement deletionAdapter;

    public SportDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SportEntity>(database) {
            @Override
            public String createQuery() {
                // Six placeholders follow this column order; a duplicate id replaces the existing
                // row.
                return "INSERT OR REPLACE INTO `SportsTable` (`id`,`name`,`packShot`,`sportChildren`,`icon`,`isChecked`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SportEntity entity) {
                // A null id is bound as SQL NULL instead of being unboxed, which would throw.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }

                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }

                if (entity.getPackShot() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPackShot());
                }

                // The converter turns the children list into JSON text, and a null result is
                // written as NULL.
                final String childrenSport = converter.toJson(entity.getSportChildren());

                if (childrenSport == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, childrenSport);
                }

                if (entity.getIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getIcon());
                }

                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                statement.bindLong(6, entity.isChecked() ? 1L : 0L);
            }
        };
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM SportsTable";
            }
        };
    }

    @Override
    public Object clearSports(kotlin.coroutines.Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Acquired before the transaction opens and released after it ends, so the
                // statement is handed back even when the delete throws.
                final androidx.sqlite.db.SupportSQLiteStatement _stmt = deletionAdapter.acquire();
                database.beginTransaction();
                try {
                    // Deletes every row in one statement; on an empty table it simply affects zero
                    // rows.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Release must come after use is finished so another caller can reuse the same
                    // compiled statement.
                    deletionAdapter.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertSports(List<? extends SportEntity> entities, kotlin.coroutines.Continuation<? super Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // All entities go in one transaction: an exception mid-list skips
                    // setTransactionSuccessful, and endTransaction then rolls back the whole list.
                    insertionAdapter.insert(entities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSports(kotlin.coroutines.Continuation<? super List<? extends SportEntity>> continuation) {
        // Zero bind arguments; the query is released in the finally below once the cursor has been
        // read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SportsTable", 0);
        return androidx.room.CoroutinesRoom.execute(database, false, new Callable<List<? extends SportEntity>>() {
            @Override
            public List<? extends SportEntity> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are resolved by name once per query; a missing column throws
                    // immediately.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPackShot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "packShot");
                    final int _cursorIndexOfChildrenSport = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sportChildren");
                    final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfChecked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
                    final List<SportEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SportEntity _item = new SportEntity();
                        final Long _tmpId;
                        // The id column is checked for NULL first because getLong would turn NULL
                        // into 0.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setPackShot(_cursor.getString(_cursorIndexOfPackShot));
                        String strSportSeevice = _cursor.getString(_cursorIndexOfChildrenSport);
                        // Parses the stored JSON back into the children list, the reverse of
                        // toJson in bind.
                        _item.setSportChildren(converter.fromJson(strSportSeevice));
                        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfChecked);
                        // Any non-zero stored value reads as true, so 1 becomes true and 0 becomes
                        // false.
                        _item.setChecked(_tmp != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor and the query even when mapping a row
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
