/*
 * Saves and loads SeasonalSportEntity rows in SeasonalSportsTable through Room, and both public
 * methods finish through a Kotlin coroutine continuation. The constructor builds one insertion
 * adapter whose bind step maps each entity field to a positional parameter, turning the
 * sportChildren list into JSON text with the shared converter. insertSeasonalSports writes a whole
 * list in one transaction, and getSeasonalSports reads every row back and parses that JSON column
 * with the same converter.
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
import ru.torrodex.motherapp.room.entites.SeasonalSportEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeasonalSportDaoImpl implements SeasonalSportDao {
    private final RoomDatabase database;

    // Built once in the constructor and reused by every insert call; it prepares the statement
    // from createQuery and calls bind once per entity.
    private final EntityInsertionAdapter<SeasonalSportEntity> insertionAdapter;

    private final SportChildrenListConverter converter = new SportChildrenListConverter();

    public SeasonalSportDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SeasonalSportEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row with an existing id overwrite the stored one instead of
                // failing. Parameter positions 1 to 5 follow this column order and must stay in
                // step with bind.
                return "INSERT OR REPLACE INTO `SeasonalSportsTable` (`id`,`name`,`packShot`,`sportChildren`,`icon`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SeasonalSportEntity entity) {
                // The id is bound with no null check, while every later column falls back to SQL
                // NULL when its getter returns null.
                statement.bindLong(1, entity.getId());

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

                // The children list is stored as JSON text; a null result from the converter is
                // written as NULL, and reading passes that null straight back to fromJson.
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
            }
        };
        // The delete statement is created but never kept or used by this DAO.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM SeasonalSportsTable";
            }
        };
    }

    @Override
    public Object insertSeasonalSports(List<? extends SeasonalSportEntity> entities, kotlin.coroutines.Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a transactional write; the continuation receives Unit
        // once every entity is written.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entities);
                    // Marked successful only after all entities are inserted; if insert throws on
                    // the third of three, endTransaction in finally rolls back the first two as
                    // well.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSeasonalSports(kotlin.coroutines.Continuation<? super List<? extends SeasonalSportEntity>> continuation) {
        // Acquired with zero bind arguments outside the callable and released in the finally
        // below, after its one run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SeasonalSportsTable", 0);
        return androidx.room.CoroutinesRoom.execute(database, false, new Callable<List<? extends SeasonalSportEntity>>() {
            @Override
            public List<? extends SeasonalSportEntity> call() {
                // The false argument skips copying the cursor, and null passes no cancellation
                // signal.
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are looked up by name once before the loop; a missing column throws
                    // here rather than misreading later rows.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPackShot = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "packShot");
                    final int _cursorIndexOfChildrenSport = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sportChildren");
                    final int _cursorIndexOfIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    // The row count presizes the list; an empty table gives an empty list, not
                    // null.
                    final List<SeasonalSportEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SeasonalSportEntity _item = new SeasonalSportEntity();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setPackShot(_cursor.getString(_cursorIndexOfPackShot));
                        String strSportSeevice = _cursor.getString(_cursorIndexOfChildrenSport);
                        _item.setSportChildren(converter.fromJson(strSportSeevice));
                        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Both are freed in finally, so a row that fails to map still closes the
                    // cursor and returns the query.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
