/*
 * Exercises the profile (membership card) tab end to end. It covers what the tab shows for a
 * logged-in user, registering a new customer with the loyalty service, log-out and the bug report
 * dialog. It also covers recovery with no session, after a failed request and with an expired
 * token. Screens are compared with what the test server returns through AccountSteps, including
 * the mindbox customer data for a card and the /_stats record of what the app sent. profileTab
 * starts the app as a returning user with preset stored credentials and switches to the card tab.
 * The failure test points the shop server property at a closed port and restores it before
 * retrying.
 */
package ru.torrodex.motherapp.ui.fragments.profile

import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.texts
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.di.NetworkModule
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.at
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.click
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.type
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.v
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import java.net.ServerSocket

@RunWith(AppTestRunner::class)
class ProfileTest {
    /**
     * Queries the loyalty data of one card number on the test server; the same request body shape
     * is used wherever a card is looked up.
     */
    private fun mindbox(card: String) = AccountSteps.post("/mobilepreferences/api/v1/mindbox/get-customer-data?platform=android",
        JSONObject("""{"customer":{"discountCard":{"ids":{"number":"$card"}}}}"""))

    /** A returning user whose stored session is [token] (none when empty) opens the profile tab. */
    private fun profileTab(token: String, password: String): MainActivity = AppFlow.startReturning {
        // An empty token leaves nothing stored, which is the signed-out case; otherwise token, the
        // fixed EMAIL and the given password are set before the activity starts.
        if (token.isNotEmpty()) { setAuthToken(token); setEmail(AccountSteps.EMAIL); setPassword(password) }
    }.apply {
        // Selecting the menu item switches tabs as a tap would; idle lets the navigation and its
        // first requests run.
        findViewById<BottomNavigationView>(R.id.main_bottom_menu)!!.selectedItemId = R.id.fragment_membership_card
        AppFlow.idle()
    }

    @Test
    fun cardShowsNameNumberBarcodeAndMindBoxPoints() {
        val activity = AccountSteps.loggedIn()
        val card = "2601234567895"
        // Expected points are the first balance's "available" amount as text, the form the card
        // shows.
        val points = mindbox(card).getJSONArray("balances").getJSONObject(0).getInt("available").toString()
        // Waits for both fields together, since the test cannot know which one is filled first.
        AppFlow.waitFor { activity.v<TextView>(R.id.ui_card_number).text == card && activity.v<TextView>(R.id.card_loyalty_text).text == points }
        assertTrue("Иван Петров" in activity.texts())
        // A bitmap wider than zero shows that a barcode image was actually generated.
        assertTrue((activity.v<ImageView>(R.id.ui_qr_code).drawable as BitmapDrawable).bitmap.width > 0)
    }

    @Test
    fun customerUnknownToMindBoxIsRegisteredAndTheCardActivated() {
        val email = AccountSteps.newAccount()
        AccountSteps.loggedIn(email, "secret123")
        // For a new account the stored userId is used as the card number in the lookups below.
        val card = AppFlow.prefs().userId!!
        // First the customer must be known to the loyalty service ("Found"), then its first card
        // must reach "Activated"; both are polled, as the app does this after login without the
        // test waiting on it.
        AppFlow.waitFor { mindbox(card).getJSONObject("customer").getString("processingStatus") == "Found" }
        AppFlow.waitFor {
            mindbox(card).getJSONArray("discountCards").getJSONObject(0).getJSONObject("status").getJSONObject("ids").getString("systemName") == "Activated"
        }
    }

    @Test
    fun logOutClearsTheSessionAndOpensLogin() {
        val activity = AccountSteps.loggedIn()
        // This view acts as log out: afterwards the stored token, email and password are all empty
        // strings.
        activity.click(R.id.membership_card_txt_register)
        activity.at("fragment_login")
        assertEquals(listOf("", "", ""), AppFlow.prefs().run { listOf(authToken, email, password) })
    }

    @Test
    fun messageToDevelopersWithLogsReachesTheStatsServerAndMailSentShows() {
        val activity = AccountSteps.loggedIn()
        activity.click(R.id.membership_card_layout_write_dev)
        // Found by fragment tag; the cast throws if no such dialog was shown.
        val dialog = activity.supportFragmentManager.findFragmentByTag("BugReportDialogFragment") as DialogFragment
        // nanoTime makes the text unique, so the report search below cannot match one from an
        // earlier run.
        val text = "Не открывается карта ${System.nanoTime()}"
        dialog.requireDialog().findViewById<EditText>(R.id.bugMessageEt)!!.setText(text)
        // Ticks the "include logs" box before sending.
        dialog.requireDialog().findViewById<android.view.View>(R.id.send_logs_checkbox)!!.performClick()
        dialog.requireDialog().findViewById<android.view.View>(R.id.sendBtn)!!.performClick()
        AppFlow.idle()
        val sent = activity.supportFragmentManager.findFragmentByTag("MailSentDialog") as DialogFragment
        sent.requireDialog().findViewById<android.view.View>(R.id.okMbt)!!.performClick()
        AppFlow.idle()
        // The OK button must dismiss the confirmation dialog.
        assertTrue(!sent.isAdded)
        AppFlow.waitFor {
            // Polls the stats server until one report carries this text, the account e-mail and
            // call-center false.
            val reports = AccountSteps.get("/_stats").getJSONArray("reports")
            (0 until reports.length()).map { reports.getJSONObject(it) }.any {
                it.getString("bugText") == text && it.getString("email") == AccountSteps.EMAIL && !it.getBoolean("call-center")
            }
        }
        // "include logs" was ticked: the stored log goes to the stats server too
        AppFlow.waitFor {
            // Any uploaded log that mentions ProfileFragment counts as the stored log.
            val logs = AccountSteps.get("/_stats").getJSONArray("logs")
            (0 until logs.length()).any { logs.getJSONObject(it).getString("log").contains("ProfileFragment") }
        }
    }

    @Test
    fun signedOutProfileTabOpensLoginAndLoggingInThereShowsTheCard() {
        // No stored token, so the tab leads to the login screen instead of the card.
        val activity = profileTab("", "")
        activity.at("fragment_login")
        activity.type(R.id.phone_email, AccountSteps.EMAIL)
        activity.type(R.id.password, AccountSteps.PASSWORD)
        activity.click(R.id.login_button)
        // After logging in from the tab, the app returns to the profile and then loads the user's
        // name.
        activity.at("fragment_profile")
        AppFlow.waitFor { "Иван Петров" in activity.texts() }
    }

    @Test
    fun aFailedProfileRequestShowsTheUnknownErrorDialogWhoseRetryShowsTheCard() {
        val activity = AccountSteps.loggedIn()
        val server = System.getProperty(NetworkModule.SHOP_SERVER)
        System.setProperty(NetworkModule.SHOP_SERVER, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }) // refuses
        // Navigating to the card tab again makes a fresh profile request, which hits the closed
        // port.
        activity.getNavController().navigate(R.id.fragment_membership_card)
        AppFlow.waitFor { activity.supportFragmentManager.findFragmentByTag("UnknownErrorDialog") != null }
        // Restored before the retry, so the retried request reaches the real server.
        System.setProperty(NetworkModule.SHOP_SERVER, server)
        // Every fragment with that tag is confirmed, not just the first, so no error dialog is
        // left on top when the name is checked.
        activity.supportFragmentManager.fragments.filter { it.tag == "UnknownErrorDialog" }
            .forEach { (it as DialogFragment).requireDialog().findViewById<android.view.View>(R.id.ui_confirm_button).performClick() }
        AppFlow.waitFor { "Иван Петров" in activity.texts() }
    }

    @Test
    fun expiredTokenLogsInAgainWithTheStoredCredentials() {
        // The server rejects this token; with the correct stored password the app logs in again
        // and stores a different token.
        val activity = profileTab("expired-token", AccountSteps.PASSWORD)
        AppFlow.waitFor { "Иван Петров" in activity.texts() }
        assertTrue(AppFlow.prefs().authToken != "expired-token")
    }

    @Test
    fun expiredTokenWithWrongStoredCredentialsOpensLoginWithTheMessage() {
        // A stored password the server no longer accepts makes the silent re-login fail, so the
        // app opens login with the session-expired message.
        val activity = profileTab("expired-token", "changed-elsewhere1")
        activity.at("fragment_login")
        AppFlow.waitFor { activity.v<TextView>(R.id.infoForUser).text == "Время сессии истекло. Войдите в профиль снова" }
    }
}
