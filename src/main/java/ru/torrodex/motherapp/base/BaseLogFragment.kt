/*
 * Gives fragments a main-thread coroutine scope and, on every resume and pause, writes a screen
 * open or close event with the runtime class name into a Room-backed log.
 */
package ru.torrodex.motherapp.base

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.torrodex.motherapp.profile.LogRoomRepository
import ru.torrodex.motherapp.room.entites.UserActionsTableEntity
import ru.torrodex.motherapp.analytics.XAnalytics
import kotlin.coroutines.CoroutineContext

abstract class BaseLogFragment : HiltBaseLifecycleFragment(), CoroutineScope {
    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failed log coroutine does
     * not cancel the others.
     */
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    @Inject lateinit var logRoomRepository: LogRoomRepository

    @Inject lateinit var xAnalytics: XAnalytics

    override fun onPause() {
        super.onPause()
        logFragmentAction("Закрыт экран")
    }

    override fun onResume() {
        super.onResume()
        logFragmentAction("Открыт экран")
    }

    fun logFragmentAction(action: String) {
        val className: String = javaClass.simpleName
        launch {
            // The row holds the FRAGMENT source label, the subclass's simple name and the given
            // action text.
            val logItem = UserActionsTableEntity(LogRoomRepository.LogSource.FRAGMENT.label, className, action)
            logRoomRepository.insertLog(logItem)
        }
    }

    fun sendAuthLog(log: String) {
        launch {
            xAnalytics.sendLog(log)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
