/*
 * Serves sport lists as flows of DataEvent that start with a loading event and run on
 * Dispatchers.IO. getSports fetches the catalogue over the network and flags entries whose names
 * match rows already stored through the DAO, while getStoredSports reads only the local table,
 * sorted by name. saveToLocalDB replaces the stored table, puts the previous rows back if
 * insertion fails, and then records the save in AppPreferences. Exceptions are emitted as events
 * or logged rather than thrown to the caller.
 */
package ru.torrodex.motherapp.repository

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response
import ru.torrodex.motherapp.profile.AppPreferences
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.retrofit.NoConnectionException
import ru.torrodex.motherapp.retrofit.catalogue.CatalogueApi
import ru.torrodex.motherapp.room.dao.SportDao
import ru.torrodex.motherapp.room.entites.SportEntity

class SportsRepository(
    private val catalogServiceApi: CatalogueApi,
    private val sportsDao: SportDao,
    private val preferencesRepository: AppPreferences
) {
    companion object {
        private const val TAG = "SportsRepository"
    }

    // Marks every sport whose name is among the stored ones as checked
    private fun markChecked(
        sports: List<SportEntity>,
        checked: List<SportEntity>
    ): List<SportEntity> =
        ArrayList(sports)
            .onEach { c ->
                checked.forEach {
                    // Matching is by name only, and the copied list holds the same entity objects,
                    // so the flag is also set on the instances in the input list. Example: remote
                    // A, B, C with stored B gives only B checked.
                    if (c.name == it.name) {
                        c.isChecked = true
                    }
                }
            }

    fun getSports(): Flow<DataEvent<List<SportEntity>>> = flow {
        emit(DataEvent.loading())

        try {
            val default = ArrayList<SportEntity>()

            val response: Response<List<SportEntity>> = catalogServiceApi.getRootCategories()
            if (response.isSuccessful) {
                val sports = response.body()
                if (sports != null) {
                    val d = sportsDao.getSports()
                    default.addAll(d)
                    // With no stored rows, the network list passes through unchanged.
                    val sports1 =
                        if (default.size > 0) markChecked(sports, default)
                        else sports
                    emit(DataEvent.success(sports1))
                    return@flow
                }
            }

            // Reached only when the call fails or the body is null. The default list is still
            // empty here, so callers get success with an empty list rather than an error.
            emit(DataEvent.success(default))

        } catch (ex: NoConnectionException) {
            // This is caught before the generic handler, so a missing connection gets its own
            // event.
            emit(DataEvent.noConnection())
        } catch (ex: Exception) {
            emit(DataEvent.error(Error(ex.message, ex)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun queryAllSports() = sportsDao.getSports()

    suspend fun getStoredSports(): Flow<DataEvent<List<SportEntity>>> = flow {

        emit(DataEvent.loading())

        try {
            val sportEntities = sportsDao.getSports()
            if (sportEntities.isNotEmpty()) {
                val list = sportEntities.sortedWith(SportNameComparator())
                emit(DataEvent.success(list))
            } else {
                // An empty table yields an empty event, not success with an empty list.
                emit(DataEvent.empty())
            }
        } catch (ex: Exception) {
            emit(DataEvent.error(Error(ex.message, ex)))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun saveToLocalDB(sports: List<SportEntity>?) {
        try {
            // A null list throws here, before anything is cleared, and the outer catch only logs
            // it.
            val newSports = sports!!
            // Rows are read before clearing so that a failed insert can put them back.
            val previous = sportsDao.getSports()
            sportsDao.clearSports()
            try {
                sportsDao.insertSports(newSports)
            } catch (e: Exception) {
                sportsDao.clearSports()
                sportsDao.insertSports(previous)
                // Rethrowing skips the preference flag below, so the flag is set only after a
                // successful insert.
                throw e
            }
            preferencesRepository.setSportInBase(true)
        } catch (e: Exception) {
            Log.e(TAG, "sportLists(): saveCallResult() exception", e)
        }
    }
}
