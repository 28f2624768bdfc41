/*
 * Receives each HTTP log line from OkHttp's logging interceptor and echoes it to Logcat. It then
 * appends the line to a shared buffer. A background coroutine drains whatever the buffer holds and
 * stores it as one API entry through the log repository.
 */
package ru.torrodex.motherapp.retrofit

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.logging.HttpLoggingInterceptor
import ru.torrodex.motherapp.profile.LogRoomRepository
import ru.torrodex.motherapp.room.entites.UserActionsTableEntity

class CustomLoggingInterceptor(private val logRoomRepository: LogRoomRepository) : HttpLoggingInterceptor.Logger {

    /**
     * This buffer is shared by log and its coroutines, and every read or write of it holds the
     * lock on this instance.
     */
    var logBuffer = ""

    override fun log(message: String) {
        Log.v("CustomInterceptor", message)
        synchronized(this) {
            logBuffer = "$logBuffer$message${System.lineSeparator()}"
        }

        GlobalScope.launch(Dispatchers.IO) {
            val entry = synchronized(this@CustomLoggingInterceptor) {
                // Reads and clears the buffer in one locked step, so lines appended meanwhile go
                // to a later coroutine and are neither lost nor stored twice.
                logBuffer.also { logBuffer = "" }
            }
            // An earlier coroutine may already have drained the lines this call added, leaving
            // nothing to store.
            if (entry.isEmpty()) return@launch
            logRoomRepository.insertLog(
                UserActionsTableEntity(LogRoomRepository.LogSource.API.label, LogRoomRepository.LogSource.API.label, entry)
            )
        }
    }
}
