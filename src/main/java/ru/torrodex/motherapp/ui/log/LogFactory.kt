/*
 * Declares a class built by injection from a LogRoomRepository and a Context.
 */
package ru.torrodex.motherapp.ui.log

import android.content.Context
import javax.inject.Inject
import ru.torrodex.motherapp.profile.LogRoomRepository

class LogFactory @Inject constructor(
    logRoomRepository: LogRoomRepository,
    appContext: Context
)
