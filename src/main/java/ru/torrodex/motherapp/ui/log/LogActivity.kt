/*
 * Lists stored log entries in a RecyclerView and lets the user open an entry's full body in an
 * overlay. Each onResume launches a coroutine on the main-thread scope that reads entries from
 * LogRoomRepository on the IO dispatcher. It then installs a fresh LogAdapter with this activity
 * as its click listener. Back first closes the overlay, and onDestroy cancels the scope's job.
 */
package ru.torrodex.motherapp.ui.log

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.profile.LogRoomRepository

class LogActivity : LogActivityBase(), CoroutineScope, LogAdapter.LogClickListener {


    /**
     * SupervisorJob keeps one failed child from cancelling the scope; Main makes launch bodies run
     * on the UI thread.
     */
    private val scope: CoroutineContext = Dispatchers.Main + SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = scope

    private lateinit var logAdapter: LogAdapter

    @Inject
    lateinit var logRoomRepository: LogRoomRepository

    private fun loadLogs() {
        launch {
            val logList = withContext(Dispatchers.IO) {
                // A null result becomes an empty list, so the adapter always gets a list.
                logRoomRepository.getLogEntries().orEmpty()
            }
            logAdapter = LogAdapter(logList, this@LogActivity)
            findViewById<RecyclerView>(R.id.logList).apply {
                adapter = logAdapter
            }
            Log.v("getlogs", logList.size.toString())

        }
    }

    override fun showFullBody(string: String?) {
        findViewById<TextView>(R.id.fullBody).text = string
        findViewById<FrameLayout>(R.id.fullBodyLayout).visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // While the overlay is visible, Back only hides it.
        if (findViewById<FrameLayout>(R.id.fullBodyLayout).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.fullBodyLayout).visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.logList).apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels loads still running so they don't touch the destroyed views.
        coroutineContext[Job]!!.cancel()
    }

    override fun onResume() {
        super.onResume()
        loadLogs()
    }
}
