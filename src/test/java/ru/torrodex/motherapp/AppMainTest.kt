/*
 * Robolectric tests of the start-up work the application runs against the local shop server. Each
 * test starts MainActivity through AppFlow, then waits for background jobs by polling preferences,
 * Room tables or the server's /_stats counters. It then compares what the app stored with what the
 * server served, which ServerStats reads over plain HTTP. startAgain reruns Application.onCreate
 * in the same process, so the second start sees whatever the first one persisted.
 */
package ru.torrodex.motherapp

import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.torrodex.motherapp.room.DecathlonRoomDatabase
import ru.torrodex.motherapp.room.entites.UserActionsTableEntity
import ru.torrodex.motherapp.service.PushesFirebaseMessagingService
import java.io.File
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit

/** What the local server received (GET /_stats). */
object ServerStats {
    /**
     * Fetches the whole stats object on every call and returns the array under kind; if that key
     * is absent, getJSONArray throws.
     */
    fun of(kind: String): List<JSONObject> =
        JSONObject(URL(ShopServer.url + "/_stats").readText()).getJSONArray(kind).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    fun get(path: String) = URL(ShopServer.url + path).readText()
}

/** The start-up jobs AppMain runs: preload, log cleanup, loyalty texts, push registration. */
@RunWith(AppTestRunner::class)
class AppMainTest {
    private val app get() = AppFlow.app as AppMain
    private val db get() = DecathlonRoomDatabase.getDatabase(app)
    private fun sports() = runBlocking { db.getSportDao().getSports() }
    private fun checked() = sports().filter { it.isChecked }.map { it.id }.toSet()

    /** A later start of the app process: Application.onCreate again, as the host calls it. */
    private fun startAgain() = app.onCreate()

    @Test
    fun startupStoresSportsChecksDefaultsFirstThenKeepsTheUsersChoiceAndClearsOldLogs() {
        AppFlow.startReturning()
        // Waiting here makes sure the first start's background preload has finished before the
        // table is cleared, so none of its writes can land after the clear.
        AppFlow.waitFor { AppFlow.prefs().loyaltyDictionary != null } // this start's preload is over
        // a fresh install: no stored sports (the test JVM keeps one database for all tests)
        runBlocking { db.getSportDao().clearSports() }
        // Resetting the flag as well makes the next start treat the sports as not yet stored and
        // load them again.
        AppFlow.prefs().setSportInBaseStored(false)
        startAgain()
        val roots = JSONArray(ServerStats.get("/mobilecatalog/api/categories/v1/root"))
        val seasonal = JSONArray(ServerStats.get("/mobilecatalog/api/categories/v1/seasonal"))
        // Done only once the flag is set again and one row exists per served root category; for
        // example, 12 roots served means waiting for 12 rows.
        AppFlow.waitFor { AppFlow.prefs().isSportInBase && sports().size == roots.length() }
        // On a fresh load, exactly these three ids come out checked.
        assertEquals(setOf(231423L, 231273L, 204880L), checked())
        val storedSeasonal = runBlocking { app.catalogueRepository.getSeasonalSportsFromDb() }.map { it.id }
        assertTrue((0 until seasonal.length()).all { seasonal.getJSONObject(it).getLong("id") in storedSeasonal })

        // the user's choice, a sort, a renamed row (to see the reload) and logs of 2 days ± 1 hour
        runBlocking { db.getSportDao().insertSports(sports().onEach { it.isChecked = it.id in setOf(100L, 231273L); if (it.id == 300L) it.name = "x" }) }
        // The sort is set now so the next start can be seen resetting it to an empty string.
        AppFlow.prefs().setSort("price-asc")
        val now = System.currentTimeMillis()
        val old = "old-" + UUID.randomUUID()
        val recent = "recent-" + UUID.randomUUID()
        runBlocking {
            // This entry is 49 hours old, past two days, so the next start's cleanup must delete
            // it; the 47-hour entry just below must survive.
            app.logRoomRepository.insertLog(UserActionsTableEntity("TEST", old, "").apply { dateMills = now - TimeUnit.HOURS.toMillis(49) })
            app.logRoomRepository.insertLog(UserActionsTableEntity("TEST", recent, "").apply { dateMills = now - TimeUnit.HOURS.toMillis(47) })
        }
        startAgain()
        // Row 300 was renamed above, so seeing the served name again proves the second start
        // reloaded the sports.
        AppFlow.waitFor { sports().any { it.id == 300L && it.name == "Плавание" } }
        // The reload keeps the user's checks rather than the defaults: 100 and 231273 stay
        // checked, and the other two defaults stay unchecked.
        assertEquals(setOf(100L, 231273L), checked())
        assertEquals("", AppFlow.prefs().sort)
        val events = runBlocking { app.logRoomRepository.getLogEntries() }!!.map { it.event }
        assertFalse(old in events)
        assertTrue(recent in events)
    }

    @Test
    fun startupStoresTheLoyaltyTexts() {
        AppFlow.startReturning()
        AppFlow.waitFor { AppFlow.prefs().loyaltyDictionary != null }
        val served = JSONObject(ServerStats.get("/texts.json"))
        val stored = AppFlow.prefs().loyaltyDictionary!!
        assertEquals(served.getString("loyaltyMain"), stored.loyaltyMain)
        assertEquals(served.getJSONArray("loyaltyBanners").length(), stored.loyaltyBanners.size)
    }

    /**
     * Reads the expected connection details from the same data file the local server serves from.
     */
    private fun azure() = JSONObject(File("stubs/server/data.json").readText()).getJSONObject("azure")
    private fun installations(token: String) = ServerStats.of("installations").filter { it.getString("pushChannel") == token }
    private fun subscriptions(uuid: String) = ServerStats.of("subscriptions").filter { it.getString("deviceUUID") == uuid }

    @Test
    fun pushRegistrationGoesFromANewUserIdThroughMindBoxAndAzureToTheSubscription() {
        AppFlow.startReturning()
        val prefs = AppFlow.prefs()
        AppFlow.waitFor { prefs.sharedAccessKey != null }
        // no advertising id here: a new UUID; the connection string split into its three parts
        val uuid = prefs.uUID!!
        // Throws if the stored id does not parse as a UUID; the assertion rests on that.
        UUID.fromString(uuid)
        val az = azure()
        assertEquals("sb://${az.getString("namespace")}.servicebus.windows.net/", prefs.endpoint)
        assertEquals(az.getString("keyName"), prefs.sharedAccessKeyName)
        assertEquals(az.getString("key"), prefs.sharedAccessKey)
        assertEquals(az.getString("hub"), prefs.hubName)
        // Not yet connected, because no push token has been registered at this point.
        assertFalse(prefs.isAssureConnect)
        val firstInstallId = prefs.installId

        val token = "fcm-" + UUID.randomUUID()
        // Delivers a new token through the messaging service, as Firebase would, which starts the
        // registration chain.
        Robolectric.setupService(PushesFirebaseMessagingService::class.java).onNewToken(token)
        AppFlow.waitFor { prefs.isAssureConnect && subscriptions(uuid).isNotEmpty() }
        val installation = installations(token).single()
        assertEquals("gcm", installation.getString("platform"))
        assertTrue(installation.getBoolean("knownInstallation"))
        assertEquals(token, prefs.firebaseToken)
        assertNotEquals(firstInstallId, prefs.installId) // a new token registers with MindBox again

        // a later start only subscribes, with the same user id
        val subscribed = subscriptions(uuid).size
        startAgain()
        AppFlow.waitFor { subscriptions(uuid).size > subscribed }
        // Still exactly one installation for this token, so the restart subscribed again without
        // registering the device a second time.
        assertEquals(1, installations(token).size)
        assertEquals(uuid, prefs.uUID)
    }

    @Test
    fun aRejectedInstallationLeavesTheAppUnconnected() {
        AppFlow.startReturning()
        val prefs = AppFlow.prefs()
        AppFlow.waitFor { prefs.sharedAccessKey != null }
        // Replacing the stored key makes the installation call fail, while the subscription still
        // goes through, as the next wait shows.
        prefs.setSharedAccessKey("d3Jvbmcta2V5")
        val token = "fcm-" + UUID.randomUUID()
        // Hands the token to the application's handler directly, skipping the messaging service.
        app.onFirebaseTokenReceived(token)
        AppFlow.waitFor { subscriptions(prefs.uUID!!).isNotEmpty() }
        assertTrue(installations(token).isEmpty())
        assertFalse(prefs.isAssureConnect)
    }
}
