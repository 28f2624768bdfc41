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
import ru.torrodex.motherapp.room.entites.SportEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SportDaoImpl implements SportDao {
    private final k_2 database;

    private final androidx.room.d<SportEntity> insertionAdapter;

    private final SportChildrenListConverter converter = new SportChildrenListConverter();

    // Kept as a field because clearSports reuses this statement on every call.
    private final r deletionAdapter;

    public SportDaoImpl(k_2 database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.d<SportEntity>(database) {
            @Override
            public String d() {
                // OR REPLACE overwrites a row whose id already exists instead of failing. The
                // placeholder order must match the bind indices below: id 1, name 2, packShot 3,
                // sportChildren 4, icon 5, isChecked 6.
                return "INSERT OR REPLACE INTO `SportsTable` (`id`,`name`,`packShot`,`sportChildren`,`icon`,`isChecked`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void g(e.r.a.f_2 statement, SportEntity entity) {
                // Here id is nullable, so a null id goes through the null branch like the other
                // columns.
                if (entity.getId() == null) {
                    statement.E(1);
                } else {
                    statement.e0(1, entity.getId());
                }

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
                // the null branch.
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

                // The boolean is stored as 1 or 0.
                statement.e0(6, entity.isChecked() ? 1L : 0L);
            }
        };
        this.deletionAdapter = new r(database) {
            @Override
            public String d() {
                return "DELETE FROM SportsTable";
            }
        };
    }

    @Override
    public Object clearSports(k.e0.d<? super a0> continuation) {
        return androidx.room.a.a(database, true, new Callable<a0>() {
            @Override
            public a0 call() {
                // The statement is taken before c() and handed back with f() after g(), in
                // finally, so it is returned even when y() throws.
                final e.r.a.f_2 _stmt = deletionAdapter.a();
                database.c();
                try {
                    _stmt.y();
                    database.u();
                    return a0.a;
                } finally {
                    database.g();
                    deletionAdapter.f(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertSports(List<? extends SportEntity> entities, k.e0.d<? super a0> continuation) {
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
    public Object getSports(k.e0.d<? super List<? extends SportEntity>> continuation) {
        final o_2 _statement = o_2.f("SELECT * FROM SportsTable", 0);
        return androidx.room.a.a(database, false, new Callable<List<? extends SportEntity>>() {
            @Override
            public List<? extends SportEntity> call() {
                final Cursor _cursor = androidx.room.v.c.b(database, _statement, false, null);
                try {
                    // Indices are looked up by name once, before the loop, so the mapping does not
                    // depend on column order.
                    final int _cursorIndexOfId = androidx.room.v.b.b(_cursor, "id");
                    final int _cursorIndexOfName = androidx.room.v.b.b(_cursor, "name");
                    final int _cursorIndexOfPackShot = androidx.room.v.b.b(_cursor, "packShot");
                    final int _cursorIndexOfChildrenSport = androidx.room.v.b.b(_cursor, "sportChildren");
                    final int _cursorIndexOfIcon = androidx.room.v.b.b(_cursor, "icon");
                    final int _cursorIndexOfChecked = androidx.room.v.b.b(_cursor, "isChecked");
                    // An empty table yields an empty list, never null.
                    final List<SportEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SportEntity _item = new SportEntity();
                        // getLong returns a primitive and cannot report NULL, so the isNull check
                        // keeps a missing id as null.
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setId(_tmpId);
                        _item.setName(_cursor.getString(_cursorIndexOfName));
                        _item.setPackShot(_cursor.getString(_cursorIndexOfPackShot));
                        String strSportSeevice = _cursor.getString(_cursorIndexOfChildrenSport);
                        _item.setSportChildren(converter.fromJson(strSportSeevice));
                        _item.setIcon(_cursor.getString(_cursorIndexOfIcon));
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfChecked);
                        // Any nonzero value reads as true, not only 1.
                        _item.setChecked(_tmp != 0);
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
