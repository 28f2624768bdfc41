/*
 * Defines the app's single Room database, which holds seasonal sports, sports, cart products, user
 * actions and search queries. Callers obtain it only through getDatabase, which lazily builds one
 * shared instance for the whole process. The DAO accessors return the Room-generated
 * implementations. Because the builder falls back to destructive migration, a schema version
 * change wipes the stored data instead of migrating it.
 */
package ru.torrodex.motherapp.room

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import ru.torrodex.motherapp.room.dao.CartDao
import ru.torrodex.motherapp.room.dao.QueryDao
import ru.torrodex.motherapp.room.dao.SeasonalSportDao
import ru.torrodex.motherapp.room.dao.SportDao
import ru.torrodex.motherapp.room.dao.UserActionsDao
import ru.torrodex.motherapp.room.entites.CartProductEntity
import ru.torrodex.motherapp.room.entites.QueryEntity
import ru.torrodex.motherapp.room.entites.SeasonalSportEntity
import ru.torrodex.motherapp.room.entites.SportEntity
import ru.torrodex.motherapp.room.entites.UserActionsTableEntity
import ru.torrodex.motherapp.room.listconverters.SportChildrenListConverter
import ru.torrodex.motherapp.room.listconverters.StringListConverter

/**
 * Changing any of these entities requires raising the version, and because of the destructive
 * fallback the existing data is then discarded.
 */
@Database(
    entities = [SeasonalSportEntity::class,
        CartProductEntity::class,
        SportEntity::class, UserActionsTableEntity::class, QueryEntity::class], version = 1
)
/**
 * These converters let Room store list-typed entity fields in single columns.
 */
@TypeConverters(
    SportChildrenListConverter::class, StringListConverter::class
)
abstract class DecathlonRoomDatabase : RoomDatabase() {

    companion object {
        @Volatile
        private var instance: DecathlonRoomDatabase? = null

        /**
         * Uses double-checked locking. The fast path returns without locking once the instance
         * exists, and only the first callers contend for the lock.
         */
        fun getDatabase(context: Context): DecathlonRoomDatabase {
            if (instance != null) {
                return instance as DecathlonRoomDatabase
            }
            synchronized(this) {
                // This second check stops two threads that both passed the first check from
                // building two databases.
                if (instance != null) {
                    return instance as DecathlonRoomDatabase
                }
                val builder = Room.databaseBuilder(
                    context,
                    DecathlonRoomDatabase::class.java, "LOGIN_DATABASE"
                )
                // If no migration is registered for a version change, Room deletes and recreates
                // the tables.
                builder.fallbackToDestructiveMigration()
                instance = builder.build()
                return instance as DecathlonRoomDatabase
            }
        }
    }

    abstract fun getSeasonalSportDao(): SeasonalSportDao

    abstract fun getSportDao(): SportDao

    abstract fun getCartDao(): CartDao

    abstract fun getUserActionsDao(): UserActionsDao

    abstract fun getQueryDao(): QueryDao
}
