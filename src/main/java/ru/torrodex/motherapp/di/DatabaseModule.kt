/*
 * Hands out Room DAOs plus the log repository and log factory built on them. Each DAO provider
 * asks DecathlonRoomDatabase.getDatabase for the database with the given context and takes one DAO
 * from it. The log objects form a chain: provideLogDao supplies the user-actions DAO to
 * provideLogRepository. That repository, together with a Context, then goes into
 * provideLogFactory, so those three must be resolved in that order.
 */
package ru.torrodex.motherapp.di

import android.content.Context
import ru.torrodex.motherapp.profile.LogRoomRepository
import ru.torrodex.motherapp.room.DecathlonRoomDatabase
import ru.torrodex.motherapp.room.dao.CartDao
import ru.torrodex.motherapp.room.dao.QueryDao
import ru.torrodex.motherapp.room.dao.SeasonalSportDao
import ru.torrodex.motherapp.room.dao.SportDao
import ru.torrodex.motherapp.room.dao.UserActionsDao
import ru.torrodex.motherapp.ui.log.LogFactory

class DatabaseModule {

    fun provideCartDao(appContext: Context): CartDao {
        return DecathlonRoomDatabase.getDatabase(appContext).getCartDao()
    }

    fun provideLogRepository(logDao: UserActionsDao): LogRoomRepository {
        return LogRoomRepository(logDao)
    }

    fun provideLogDao(appContext: Context): UserActionsDao {
        return DecathlonRoomDatabase.getDatabase(appContext).getUserActionsDao()
    }

    /**
     * Needs the repository from provideLogRepository, so the user-actions DAO has to be obtained
     * first.
     */
    fun provideLogFactory(
        logRoomRepository: LogRoomRepository,
        appContext: Context
    ): LogFactory {
        return LogFactory(logRoomRepository, appContext)
    }

    fun provideQueryDao(appContext: Context): QueryDao {
        return DecathlonRoomDatabase.getDatabase(appContext).getQueryDao()

    }

    fun provideSeasonalSportDao(appContext: Context): SeasonalSportDao {
        return DecathlonRoomDatabase.getDatabase(appContext).getSeasonalSportDao()

    }

    fun provideSportDao(appContext: Context): SportDao {
        return DecathlonRoomDatabase.getDatabase(appContext).getSportDao()
    }


}
