package ru.torrodex.motherapp.room.dao;

import android.database.Cursor;

import androidx.room.k_2;
import androidx.room.o_2;
import androidx.room.r;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k.a0;

import ru.torrodex.motherapp.room.listconverters.SportChildrenListConverter;
import ru.torrodex.motherapp.room.entites.SeasonalSportEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeasonalSportDaoImpl implements SeasonalSportDao {
    private final k_2 database;

    private final androidx.room.d<SeasonalSportEntity> insertionAdapter;

    private final SportChildrenListConverter converter = new SportChildrenListConverter();

    public SeasonalSportDaoImpl(k_2 database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.d<SeasonalSportEntity>(database) {
            @Override
            public String d() {
                // OR REPLACE overwrites a row whose id already exists instead of failing. The
                // placeholder order must match the bind indices below: id 1, name 2, packShot 3,
                // sportChildren 4, icon 5.
                return "INSERT OR REPLACE INTO `SeasonalSportsTable` (`id`,`name`,`packShot`,`sportChildren`,`icon`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void g(e.r.a.f_2 statement, SeasonalSportEntity entity) {
                // Unlike the other columns, id has no null branch here.
                statement.e0(1, entity.getId());

                if (entity.getName() == null) {
                    statement.E(2);
                } else {
                    statement.v(2, entity.getName());
                }

                if (entity.getPackShot() == null) {
                    statement.E(3);
                } else {
                    statement.v(3, entity.getPackShot());
                }

                // sportChildren is stored as a single JSON string. A null from the converter takes
                // the same null branch as the plain fields.
                final String childrenSport = converter.toJson(entity.getSportChildren());

                if (childrenSport == null) {
                    statement.E(4);
                } else {
                    statement.v(4, childrenSport);
                }

                if (entity.getIcon() == null) {
                    statement.E(5);
                } else {
                    statement.v(5, entity.getIcon());
                }
            }
        };
        // The delete statement is created but never kept or used by this DAO.
        new r(database) {
            @Override
            public String d() {
                return "DELETE FROM SeasonalSportsTable";
            }
        };
    }

    @Override
    public Object insertSeasonalSports(List<? extends SeasonalSportEntity> entities, k.e0.d<? super a0> continuation) {
        return androidx.room.a.a(database, true, new Callable<a0>() {
            @Override
            public a0 call() {
                // g() is in finally, so it runs even when h throws. u() is reached only after h
                // returns normally.
                database.c();
                try {
                    insertionAdapter.h(entities);
                    database.u();
                    return a0.a;
                } finally {
                    database.g();
                }
            }
        }, continuation);
    }

    @Override
    public Object getSeasonalSports(k.e0.d<? super List<? extends SeasonalSportEntity>> continuation) {
        // The query has no bind arguments, hence the 0.
        final o_2 _statement = o_2.f("SELECT * FROM SeasonalSportsTable", 0);
        return androidx.room.a.a(database, false, new Callable<List<? extends SeasonalSportEntity>>() {
            @Override
            public List<? extends SeasonalSportEntity> call() {
                final Cursor _cursor = androidx.room.v.c.b(database, _statement, false, null);
                try {
                    // Indices are looked up by name once, before the loop, so the mapping does not
                    // depend on the table's column order.
                    final int _cursorIndexOfId = androidx.room.v.b.b(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.v.b.b(_cursor, "name");
                    final int _cursorIndexOfPackShot = androidx.room.v.b.b(_cursor, "packShot");
                    final int _cursorIndexOfChildrenSport = androidx.room.v.b.b(_cursor, "sportChildren");
                    final int _cursorIndexOfIcon = androidx.room.v.b.b(_cursor, "icon");
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    final List<SeasonalSportEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SeasonalSportEntity _item = new SeasonalSportEntity();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setPackShot(_cursor.getString(_cursorIndexOfPackShot));
                        // A NULL column reaches fromJson as a null string, and the converter
                        // decides what that becomes.
                        String strSportSeevice = _cursor.getString(_cursorIndexOfChildrenSport);
                        _item.setSportChildren(converter.fromJson(strSportSeevice));
                        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Both cleanup calls sit in finally, so they run even if mapping a row throws.
                    _cursor.close();
                    _statement.m();
                }
            }
        }, continuation);
    }
}
