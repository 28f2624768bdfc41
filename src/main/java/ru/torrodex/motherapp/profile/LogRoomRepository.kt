/*
 * Wraps UserActionsDao for a user-action log. It inserts entries, reads them as a list or as one
 * text block, and deletes old ones, all through suspend calls to the DAO.
 */
package ru.torrodex.motherapp.profile

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.torrodex.motherapp.room.dao.UserActionsDao
import ru.torrodex.motherapp.room.entites.UserActionsTableEntity

class LogRoomRepository(private val dao: UserActionsDao) {

    enum class LogSource(val label:String) {
        FRAGMENT("FRAGMENT"),
        BUTTON("BUTTON"),
        API("API"),
        AUTH("AUTH")
    }

    // Deletes log entries older than two days
    suspend fun clearOld(): Flow<Unit> = flow {
        // The delete runs only when the returned flow is collected. The cutoff is now minus
        // 172,800,000 ms.
        dao.deleteUserAction(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2))
    }

    suspend fun getLogEntries(): List<UserActionsTableEntity>? = dao.getUserActions()

    suspend fun getLogAsString(): String = StringBuilder().apply {
        // Each entry becomes three lines (date, event, body), and a null list from the DAO yields
        // an empty string.
        dao.getUserActions()?.forEach { log -> this.append("${log.date}${System.lineSeparator()}${log.event}${System.lineSeparator()}${log.body}${System.lineSeparator()}") }
    }.toString()

    suspend fun insertLog(entity: UserActionsTableEntity): Long = dao.insertUserAction(entity)
}
