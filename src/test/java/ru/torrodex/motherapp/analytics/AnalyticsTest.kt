/*
 * Checks both reporting paths end to end. A tap on the services tab must add a screen_view event
 * to the server's stats. The same run must also write API request and response lines and a
 * FRAGMENT entry to the Room user-action log.
 */
package ru.torrodex.motherapp.analytics

import android.view.View
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppMain
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ServerStats

/** Screen views to the stats server; HTTP lines and screens into the user-action log. */
@RunWith(AppTestRunner::class)
class AnalyticsTest {
    /**
     * Counts only screen_view events whose params object carries this screen_name; a missing or
     * non-object params never matches.
     */
    private fun screenViews(name: String) = ServerStats.of("events").count {
        it.getString("event") == "screen_view" && (it.opt("params") as? JSONObject)?.optString("screen_name") == name
    }

    @Test
    fun aScreenViewReachesTheStatsServerAndRequestsAreLogged() {
        val started = System.currentTimeMillis()
        // The stats server lives for the whole test JVM, so the count taken before starting is the
        // baseline, not zero.
        val before = screenViews("ServicesFragment")
        val activity = AppFlow.startReturning()
        activity.findViewById<View>(R.id.servicesFragment).performClick()
        AppFlow.waitFor { screenViews("ServicesFragment") > before }

        val repo = (AppFlow.app as AppMain).logRoomRepository
        // Keeps only entries stamped at or after started, since rows written by earlier runs may
        // still be in the log.
        fun log() = runBlocking { repo.getLogEntries() }!!.filter { it.dateMills >= started }
        AppFlow.waitFor { log().any { it.type == "API" && it.body!!.contains("--> GET https://api.shop.example/mobilecatalog/api/categories/v1/root") } }
        assertTrue(log().any { it.type == "API" && it.body!!.contains("<-- 200") })
        assertTrue(log().any { it.type == "FRAGMENT" && it.event == "ServicesFragment" && it.body == "Открыт экран" })
    }
}
