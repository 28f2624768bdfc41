/*
 * Drives the profile edit screen of a newly registered account through the UI, then checks the
 * result against the test server: the profile it returns after a save, and whether a login with
 * given credentials succeeds. Most tests start from editScreen, which creates the account, logs
 * in, opens the form and waits until the loaded profile is shown. The email field keeps that
 * account's address for the later login checks. The last test points the shop server property at a
 * closed port while the screen opens, so no profile loads, and restores the property before
 * asserting.
 */
package ru.torrodex.motherapp.ui.fragments.profile

import android.widget.RadioButton
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import java.net.ServerSocket
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destination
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

@RunWith(AppTestRunner::class)
class ProfileEditTest {
    /**
     * Set by editScreen or by the last test before any login check reads it; lateinit, so reading
     * it earlier throws.
     */
    private lateinit var email: String

    /** A fresh account, logged in, on "Мои данные" with its profile loaded. */
    private fun editScreen(): MainActivity {
        email = AccountSteps.newAccount()
        return AccountSteps.loggedIn(email, "secret123").apply {
            click(R.id.membership_card_img_edit)
            at("fragment_profile_edit")
            // The e-mail field holding the account's address is the sign that the profile request
            // has finished and filled the form, so later typing is not mixed with loading.
            AppFlow.waitFor { v<android.widget.TextView>(R.id.ui_email_tiet).text.toString() == email }
        }
    }

    /**
     * Uses the token the app stored at login, so the check sees exactly what the app's save wrote
     * for this account.
     */
    private fun serverProfile() = AccountSteps.get("/mobilepreferences/api/shop/v2/user/profile", AppFlow.prefs().authToken)
    private fun MainActivity.error(id: Int) = v<TextInputLayout>(id).error?.toString()
    /**
     * Posts the credentials straight to the login endpoint, bypassing the UI; the result is true
     * only when the server accepts them.
     */
    private fun canLogIn(email: String, password: String) = AccountSteps.post("/mobilepreferences/api/shop/v2/user/login",
        JSONObject(mapOf("email" to email, "password" to password))).getBoolean("success")

    @Test
    fun namePhoneAndGenderAreSavedOnTheServer() {
        val activity = editScreen()
        activity.type(R.id.ui_user_first_name_tiet, "Мария")
        // Typed in formatted domestic form; the assertion expects the server to hold
        // "+79167654321", so "8 (916) 765-43-21" must reach it as +7 followed by ten digits.
        activity.type(R.id.ui_phone_tiet, "8 (916) 765-43-21")
        activity.v<RadioButton>(R.id.ui_male_rb).isChecked = true
        activity.click(R.id.ui_save_btn)
        AppFlow.waitFor { "Данные обновлены" in activity.texts() }
        val p = serverProfile()
        // Compares all three fields as one list, so a failure reports every value at once.
        assertEquals(listOf("Мария", "+79167654321", "MALE"), listOf("name", "mobilePhone", "gender").map { p.getString(it) })
    }

    @Test
    fun passwordChangeChecksTheFieldsThenChangesIt() {
        val activity = editScreen()
        // First attempt: current password left empty, new one six characters (below the eight
        // required), repeat different, so each of the three layouts gets its own error.
        activity.type(R.id.ui_new_password_tiet, "short1")
        activity.type(R.id.ui_repeat_password_tiet, "other1")
        activity.click(R.id.ui_change_password_btn)
        assertEquals("Текущий пароль обязателен", activity.error(R.id.ui_current_password_til))
        assertEquals("Пароль должен быть не менее 8 символов", activity.error(R.id.ui_new_password_til))
        assertEquals("Пароли не совпадают", activity.error(R.id.ui_repeat_password_til))

        activity.type(R.id.ui_current_password_tiet, "secret123")
        activity.type(R.id.ui_new_password_tiet, "newsecret456")
        activity.type(R.id.ui_repeat_password_tiet, "newsecret456")
        activity.click(R.id.ui_change_password_btn)
        AppFlow.waitFor { "Пароль успешно изменен" in activity.texts() }
        // A login with the new password proves the change reached the server, not just the success
        // message.
        assert(canLogIn(email, "newsecret456"))
    }

    @Test
    fun emailChangeChecksTheFormatThenChangesIt() {
        val activity = editScreen()
        // An address without "@" must be stopped on the client: the field shows the error and the
        // server keeps the old e-mail.
        activity.type(R.id.ui_email_tiet, "no-at-sign.example.com")
        activity.click(R.id.ui_save_btn)
        assertEquals("Email пустой или неверный формат", activity.error(R.id.ui_email_til))
        // Lets pending work run, so a request sent by mistake would already have changed the
        // server before the check below.
        AppFlow.idle()
        assertEquals(email, serverProfile().getString("email"))

        // nanoTime makes the address unique per run, so it cannot clash with an existing account.
        val newEmail = "n${System.nanoTime()}@example.com"
        activity.type(R.id.ui_email_tiet, newEmail)
        activity.click(R.id.ui_save_btn)
        AppFlow.waitFor { serverProfile().getString("email") == newEmail }
        // Once the address changes, the old e-mail with the same password no longer logs in.
        assertFalse(canLogIn(email, "secret123"))
    }

    @Test
    fun withoutALoadedProfileSaveAndPasswordChangeSendNothing() {
        email = AccountSteps.newAccount()
        val activity = AccountSteps.loggedIn(email, "secret123")
        // Kept so the real server address can be put back after the clicks.
        val server = System.getProperty(NetworkModule.SHOP_SERVER)
        // ServerSocket(0) binds a free port and use closes it at once, so connections to that port
        // are refused and the profile request made when the screen opens fails.
        System.setProperty(NetworkModule.SHOP_SERVER, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }) // refuses
        activity.click(R.id.membership_card_img_edit)
        activity.at("fragment_profile_edit")
        activity.type(R.id.ui_current_password_tiet, "secret123")
        activity.type(R.id.ui_new_password_tiet, "newsecret456")
        activity.type(R.id.ui_repeat_password_tiet, "newsecret456")
        activity.click(R.id.ui_save_btn)
        activity.click(R.id.ui_change_password_btn)
        // Restored before the assertions, so canLogIn reaches the real server.
        System.setProperty(NetworkModule.SHOP_SERVER, server)
        assertEquals("fragment_profile_edit", activity.destination())
        // The screen is still the edit form and the old password still works, so neither button
        // sent anything without a loaded profile.
        assert(canLogIn(email, "secret123"))
    }
}
