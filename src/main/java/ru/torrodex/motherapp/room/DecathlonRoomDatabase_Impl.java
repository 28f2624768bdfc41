/*
 * Backs the app's local SQLite store with Room by describing seven tables, creating, dropping and
 * validating them, and handing out lazily built DAO objects. createOpenHelper wraps a
 * RoomOpenHelper delegate in the configured SupportSQLiteOpenHelper, and the delegate's callbacks
 * run when the file is created, opened or migrated and forward to any callbacks in mCallbacks.
 * createInvalidationTracker registers the same seven table names so observers learn of writes, and
 * clearAllTables empties them in one transaction. Table names and columns are repeated across the
 * create, drop, validate, tracker and clear code, so a schema change must update every one of them
 * consistently.
 */
package ru.torrodex.motherapp.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ru.torrodex.motherapp.room.dao.CartDao;
import ru.torrodex.motherapp.room.dao.CartDaoImpl;
import ru.torrodex.motherapp.room.dao.QueryDao;
import ru.torrodex.motherapp.room.dao.QueryDaoImpl;
import ru.torrodex.motherapp.room.dao.SeasonalSportDao;
import ru.torrodex.motherapp.room.dao.SeasonalSportDaoImpl;
import ru.torrodex.motherapp.room.dao.SportDao;
import ru.torrodex.motherapp.room.dao.SportDaoImpl;
import ru.torrodex.motherapp.room.dao.UserActionsDao;
import ru.torrodex.motherapp.room.dao.UserLogDaoImpl;

public final class DecathlonRoomDatabase_Impl extends DecathlonRoomDatabase {
  /**
   * Each DAO field is volatile so a reference written inside the synchronized block of its getter
   * is seen fully built by threads that read it without locking.
   */
  private volatile UserActionsDao userActionsDao;

  private volatile SeasonalSportDao seasonalSportDao;

  private volatile CartDao cartDao;

  private volatile QueryDao queryDao;

  private volatile SportDao sportDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The integer passed to the delegate is the schema version, and the first string after the
    // delegate is the same identity hash that createAllTables writes into room_master_table;
    // changing one without the other makes the identity check on open fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(18) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so rerunning on a database that already holds a
        // table leaves it and its rows untouched. Nullability here must agree with
        // onValidateSchema: UserLog's id lacks NOT NULL while Cart's id has it, and the validator
        // expects exactly that difference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT NOT NULL, `dateLong` INTEGER NOT NULL, `type` TEXT, `event` TEXT, `body` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idVendor` TEXT, `size` TEXT, `isInStock` INTEGER, `parentModelId` TEXT, `count_in_cart` INTEGER NOT NULL, `insId` INTEGER, `itemId` INTEGER, `texts` TEXT, `price` INTEGER, `review` TEXT, `benefits` TEXT, `characteristics` TEXT, `brand` TEXT, `mainImage` TEXT, `colorsList` TEXT, `url` TEXT, `name` TEXT, `filters` TEXT, `promoPrice` INTEGER, `images` TEXT, `laundry` TEXT, `parts` TEXT, `notes` TEXT, `sizeUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QueryTable` (`currentQuery` TEXT NOT NULL, PRIMARY KEY(`currentQuery`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SportsTable` (`id` INTEGER, `name` TEXT, `packShot` TEXT, `sportChildren` TEXT, `icon` TEXT, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SeasonalSportsTable` (`id` INTEGER NOT NULL, `name` TEXT, `packShot` TEXT, `sportChildren` TEXT, `icon` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FiltersTable` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsFeedDetailsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `views` TEXT, `comments` INTEGER NOT NULL, `date` TEXT, `mainImg` TEXT, `contentDetailsList` TEXT, `link` TEXT)");
        // room_master_table keeps the identity hash; INSERT OR REPLACE keeps a single row under
        // the fixed id, overwriting any earlier hash instead of adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf38cac9e3374a8bac1b32294b0c3d98')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Tables are dropped before the destructive-migration callbacks run, so those callbacks
        // see a database without the old tables; IF EXISTS tolerates tables that were never
        // created, and room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `UserLog`");
        _db.execSQL("DROP TABLE IF EXISTS `Cart`");
        _db.execSQL("DROP TABLE IF EXISTS `QueryTable`");
        _db.execSQL("DROP TABLE IF EXISTS `SportsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `SeasonalSportsTable`");
        _db.execSQL("DROP TABLE IF EXISTS `FiltersTable`");
        _db.execSQL("DROP TABLE IF EXISTS `NewsFeedDetailsTable`");
        // mCallbacks is null when no callbacks were registered; the loop reads the size once and
        // notifies each callback in list order.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables were freshly created, letting registered callbacks act on the new
        // database; the loop mirrors the one in dropAllTables.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored and the invalidation tracker initialized before user
        // callbacks run, so queries or observers started from an onOpen callback already find both
        // in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search content sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table's expected columns with the schema found in the database.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes name, type, not-null flag, primary key position (0 for none),
        // default value and origin; for example UserLog's id is INTEGER, nullable and at key
        // position 1, matching the CREATE statement without NOT NULL. Tables are checked in a
        // fixed order and the first mismatch returns at once, so a failure message names only one
        // table even when several differ.
        final HashMap<String, TableInfo.Column> _columnsUserLog = new HashMap<String, TableInfo.Column>(6);
        _columnsUserLog.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsUserLog.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsUserLog.put("dateLong", new TableInfo.Column("dateLong", "INTEGER", true, 0, null, 1));
        _columnsUserLog.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsUserLog.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, 1));
        _columnsUserLog.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLog = new TableInfo("UserLog", _columnsUserLog, _foreignKeysUserLog, _indicesUserLog);
        // TableInfo.read inspects the live database, and equality compares name, columns, foreign
        // keys and indices, so an extra column, a changed type or different nullability all count
        // as a mismatch.
        final TableInfo _existingUserLog = TableInfo.read(_db, "UserLog");
        if (!_infoUserLog.equals(_existingUserLog)) {
          // The message names the table and its entity class and prints both the expected and the
          // found description, which is what a developer sees when an on-device schema has
          // drifted.
          return new RoomOpenHelper.ValidationResult(false, "UserLog(ru.torrodex.motherapp.room.entites.UserActionsTableEntity).\n"
                  + " Expected:\n" + _infoUserLog + "\n"
                  + " Found:\n" + _existingUserLog);
        }
        final HashMap<String, TableInfo.Column> _columnsCart = new HashMap<String, TableInfo.Column>(25);
        // Cart's id is NOT NULL in its CREATE statement, so unlike UserLog it is expected with the
        // not-null flag set; count_in_cart is the only other not-null Cart column.
        _columnsCart.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCart.put("idVendor", new TableInfo.Column("idVendor", "TEXT", false, 0, null, 1));
        _columnsCart.put("size", new TableInfo.Column("size", "TEXT", false, 0, null, 1));
        _columnsCart.put("isInStock", new TableInfo.Column("isInStock", "INTEGER", false, 0, null, 1));
        _columnsCart.put("parentModelId", new TableInfo.Column("parentModelId", "TEXT", false, 0, null, 1));
        _columnsCart.put("count_in_cart", new TableInfo.Column("count_in_cart", "INTEGER", true, 0, null, 1));
        _columnsCart.put("insId", new TableInfo.Column("insId", "INTEGER", false, 0, null, 1));
        _columnsCart.put("itemId", new TableInfo.Column("itemId", "INTEGER", false, 0, null, 1));
        _columnsCart.put("texts", new TableInfo.Column("texts", "TEXT", false, 0, null, 1));
        _columnsCart.put("price", new TableInfo.Column("price", "INTEGER", false, 0, null, 1));
        _columnsCart.put("review", new TableInfo.Column("review", "TEXT", false, 0, null, 1));
        _columnsCart.put("benefits", new TableInfo.Column("benefits", "TEXT", false, 0, null, 1));
        _columnsCart.put("characteristics", new TableInfo.Column("characteristics", "TEXT", false, 0, null, 1));
        _columnsCart.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, 1));
        _columnsCart.put("mainImage", new TableInfo.Column("mainImage", "TEXT", false, 0, null, 1));
        _columnsCart.put("colorsList", new TableInfo.Column("colorsList", "TEXT", false, 0, null, 1));
        _columnsCart.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsCart.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCart.put("filters", new TableInfo.Column("filters", "TEXT", false, 0, null, 1));
        _columnsCart.put("promoPrice", new TableInfo.Column("promoPrice", "INTEGER", false, 0, null, 1));
        _columnsCart.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
        _columnsCart.put("laundry", new TableInfo.Column("laundry", "TEXT", false, 0, null, 1));
        _columnsCart.put("parts", new TableInfo.Column("parts", "TEXT", false, 0, null, 1));
        _columnsCart.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, 1));
        _columnsCart.put("sizeUrl", new TableInfo.Column("sizeUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCart = new TableInfo("Cart", _columnsCart, _foreignKeysCart, _indicesCart);
        final TableInfo _existingCart = TableInfo.read(_db, "Cart");
        if (!_infoCart.equals(_existingCart)) {
          return new RoomOpenHelper.ValidationResult(false, "Cart(ru.torrodex.motherapp.room.entites.CartProductEntity).\n"
                  + " Expected:\n" + _infoCart + "\n"
                  + " Found:\n" + _existingCart);
        }
        final HashMap<String, TableInfo.Column> _columnsQueryTable = new HashMap<String, TableInfo.Column>(1);
        // The text column is itself the primary key, so each query string can be stored only once
        // in this table.
        _columnsQueryTable.put("currentQuery", new TableInfo.Column("currentQuery", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQueryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQueryTable = new TableInfo("QueryTable", _columnsQueryTable, _foreignKeysQueryTable, _indicesQueryTable);
        final TableInfo _existingQueryTable = TableInfo.read(_db, "QueryTable");
        if (!_infoQueryTable.equals(_existingQueryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "QueryTable(ru.torrodex.motherapp.room.entites.QueryEntity).\n"
                  + " Expected:\n" + _infoQueryTable + "\n"
                  + " Found:\n" + _existingQueryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSportsTable = new HashMap<String, TableInfo.Column>(6);
        // SportsTable declares id without NOT NULL, hence false here, whereas SeasonalSportsTable,
        // alike apart from lacking isChecked, declares it NOT NULL and is validated with true.
        _columnsSportsTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSportsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSportsTable.put("packShot", new TableInfo.Column("packShot", "TEXT", false, 0, null, 1));
        _columnsSportsTable.put("sportChildren", new TableInfo.Column("sportChildren", "TEXT", false, 0, null, 1));
        _columnsSportsTable.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsSportsTable.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportsTable = new TableInfo("SportsTable", _columnsSportsTable, _foreignKeysSportsTable, _indicesSportsTable);
        final TableInfo _existingSportsTable = TableInfo.read(_db, "SportsTable");
        if (!_infoSportsTable.equals(_existingSportsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "SportsTable(ru.torrodex.motherapp.room.entites.SportEntity).\n"
                  + " Expected:\n" + _infoSportsTable + "\n"
                  + " Found:\n" + _existingSportsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSeasonalSportsTable = new HashMap<String, TableInfo.Column>(5);
        _columnsSeasonalSportsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSeasonalSportsTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSeasonalSportsTable.put("packShot", new TableInfo.Column("packShot", "TEXT", false, 0, null, 1));
        _columnsSeasonalSportsTable.put("sportChildren", new TableInfo.Column("sportChildren", "TEXT", false, 0, null, 1));
        _columnsSeasonalSportsTable.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeasonalSportsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeasonalSportsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeasonalSportsTable = new TableInfo("SeasonalSportsTable", _columnsSeasonalSportsTable, _foreignKeysSeasonalSportsTable, _indicesSeasonalSportsTable);
        final TableInfo _existingSeasonalSportsTable = TableInfo.read(_db, "SeasonalSportsTable");
        if (!_infoSeasonalSportsTable.equals(_existingSeasonalSportsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "SeasonalSportsTable(ru.torrodex.motherapp.room.entites.SeasonalSportEntity).\n"
                  + " Expected:\n" + _infoSeasonalSportsTable + "\n"
                  + " Found:\n" + _existingSeasonalSportsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFiltersTable = new HashMap<String, TableInfo.Column>(2);
        // Both FiltersTable columns are NOT NULL and id is a text key, so two filters with the
        // same id cannot be stored side by side.
        _columnsFiltersTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFiltersTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiltersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFiltersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFiltersTable = new TableInfo("FiltersTable", _columnsFiltersTable, _foreignKeysFiltersTable, _indicesFiltersTable);
        final TableInfo _existingFiltersTable = TableInfo.read(_db, "FiltersTable");
        if (!_infoFiltersTable.equals(_existingFiltersTable)) {
          return new RoomOpenHelper.ValidationResult(false, "FiltersTable(ru.torrodex.motherapp.model.AppliedFilter).\n"
                  + " Expected:\n" + _infoFiltersTable + "\n"
                  + " Found:\n" + _existingFiltersTable);
        }
        final HashMap<String, TableInfo.Column> _columnsNewsFeedDetailsTable = new HashMap<String, TableInfo.Column>(8);
        _columnsNewsFeedDetailsTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsNewsFeedDetailsTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNewsFeedDetailsTable.put("views", new TableInfo.Column("views", "TEXT", false, 0, null, 1));
        // comments is the only column here validated as not null; the autoincrement id stays
        // nullable, as in UserLog.
        _columnsNewsFeedDetailsTable.put("comments", new TableInfo.Column("comments", "INTEGER", true, 0, null, 1));
        _columnsNewsFeedDetailsTable.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsNewsFeedDetailsTable.put("mainImg", new TableInfo.Column("mainImg", "TEXT", false, 0, null, 1));
        _columnsNewsFeedDetailsTable.put("contentDetailsList", new TableInfo.Column("contentDetailsList", "TEXT", false, 0, null, 1));
        _columnsNewsFeedDetailsTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsFeedDetailsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsFeedDetailsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsFeedDetailsTable = new TableInfo("NewsFeedDetailsTable", _columnsNewsFeedDetailsTable, _foreignKeysNewsFeedDetailsTable, _indicesNewsFeedDetailsTable);
        final TableInfo _existingNewsFeedDetailsTable = TableInfo.read(_db, "NewsFeedDetailsTable");
        if (!_infoNewsFeedDetailsTable.equals(_existingNewsFeedDetailsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsFeedDetailsTable(ru.torrodex.motherapp.room.entites.NewsFeedDetailsEntity).\n"
                  + " Expected:\n" + _infoNewsFeedDetailsTable + "\n"
                  + " Found:\n" + _existingNewsFeedDetailsTable);
        }
        // Reached only when all seven tables matched; the null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "bf38cac9e3374a8bac1b32294b0c3d98", "cd2f1390bfa5641735dbcd04bb43421f");
    // The helper gets the app context, the configured file name and the RoomOpenHelper callback;
    // the factory from the configuration decides which SQLite implementation actually opens the
    // file.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfig.name(config.name);
    _sqliteConfig.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are declared, so both maps are empty and only the seven listed
    // tables are observed; a table left out of this list would not notify observers when it
    // changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserLog","Cart","QueryTable","SportsTable","SeasonalSportsTable","FiltersTable","NewsFeedDetailsTable");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries,
    // since deleting every row and vacuuming block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction: if any fails, setTransactionSuccessful is skipped
      // and endTransaction rolls every table back, so no partial clear is left.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserLog`");
      _db.execSQL("DELETE FROM `Cart`");
      _db.execSQL("DELETE FROM `QueryTable`");
      _db.execSQL("DELETE FROM `SportsTable`");
      _db.execSQL("DELETE FROM `SeasonalSportsTable`");
      _db.execSQL("DELETE FROM `FiltersTable`");
      _db.execSQL("DELETE FROM `NewsFeedDetailsTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in the finally block even after a failure. A full WAL
      // checkpoint copies logged pages into the main file so VACUUM can rebuild and shrink it;
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserActionsDao getUserActionsDao() {
    // Double-checked locking: the unlocked read serves the common case once the DAO exists, and
    // the second check under the lock ensures only one UserLogDaoImpl is built per database object
    // even when threads race here.
    if (userActionsDao != null) {
      return userActionsDao;
    } else {
      synchronized(this) {
        if(userActionsDao == null) {
          userActionsDao = new UserLogDaoImpl(this);
        }
        return userActionsDao;
      }
    }
  }

  @Override
  public CartDao getCartDao() {
    // Same lazy pattern as getUserActionsDao; the lock is the database object itself, shared by
    // all five getters, so building one DAO briefly blocks the others.
    if (cartDao != null) {
      return cartDao;
    } else {
      synchronized(this) {
        if(cartDao == null) {
          cartDao = new CartDaoImpl(this);
        }
        return cartDao;
      }
    }
  }

  @Override
  public QueryDao getQueryDao() {
    // Built at most once per database object, under the same shared lock as the other DAO getters.
    if (queryDao != null) {
      return queryDao;
    } else {
      synchronized(this) {
        if(queryDao == null) {
          queryDao = new QueryDaoImpl(this);
        }
        return queryDao;
      }
    }
  }

  @Override
  public SportDao getSportDao() {
    // The unlocked null check keeps later calls from taking the lock once the SportDaoImpl exists.
    if (sportDao != null) {
      return sportDao;
    } else {
      synchronized(this) {
        if(sportDao == null) {
          sportDao = new SportDaoImpl(this);
        }
        return sportDao;
      }
    }
  }

  @Override
  public SeasonalSportDao getSeasonalSportDao() {
    // Built at most once per database object, like every other DAO handed out here.
    if (seasonalSportDao != null) {
      return seasonalSportDao;
    } else {
      synchronized(this) {
        if(seasonalSportDao == null) {
          seasonalSportDao = new SeasonalSportDaoImpl(this);
        }
        return seasonalSportDao;
      }
    }
  }
}
