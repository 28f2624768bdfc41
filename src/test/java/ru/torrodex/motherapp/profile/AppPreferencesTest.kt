/*
 * Tests AppPreferences over Robolectric's SharedPreferences with a plain Application, so the app's
 * own start-up writes nothing first. The tests cover defaults on an empty store, values written by
 * one instance and read by a new one, and loyalty texts that round-trip through stored JSON.
 */
package ru.torrodex.motherapp.profile

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.torrodex.motherapp.mindbox.LoyaltyDictionary

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPreferencesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun firstStartReadsTheDefaults() {
        val prefs = AppPreferences(context)
        assertTrue(prefs.isFirstLogin)
        assertFalse(prefs.isPromoShown)
        assertFalse(prefs.isShowPromo)
        assertFalse(prefs.isSportInBase)
        assertFalse(prefs.isAssureConnect)
        assertNull(prefs.uUID)
        assertEquals("", prefs.authToken)
    }

    @Test
    fun valuesSetAtStartAreReadBackByANewInstance() {
        AppPreferences(context).apply {
            setFirstLogin(false)
            setSort("price-asc")
            // The later empty sort overwrites the earlier one, so the new instance must read an
            // empty string.
            setSort("")
            setSportInBaseStored(true)
            setUuid("id-1")
        }
        // A separate instance shows the values reached the preference storage rather than staying
        // in the first object.
        val prefs = AppPreferences(context)
        assertFalse(prefs.isFirstLogin)
        assertEquals("", prefs.sort)
        assertTrue(prefs.isSportInBase)
        assertEquals("id-1", prefs.uUID)
    }

    @Test
    fun loyaltyTextsRoundTripAndBrokenJsonGivesNull() {
        val prefs = AppPreferences(context)
        prefs.setLoyaltyDictionary(LoyaltyDictionary(emptyList(), emptyList(), "logo", "main", "second"))
        assertEquals("main", prefs.loyaltyDictionary?.loyaltyMain)
        // Writes malformed text under the key the dictionary is read from; reading it back must
        // give null instead of throwing.
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
            .putString("LOYALTY_DICTIONARY", "{broken").commit()
        assertNull(prefs.loyaltyDictionary)
    }
}
