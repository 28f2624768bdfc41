/*
 * Runs the login screen against the shop server. Correct credentials must reach the profile, input
 * rejected on the device must leave no token, and a wrong password must show the server's error
 * text. submit types both fields, clicks login, and returns the message of the alert dialog
 * showing at that moment, or null.
 */
package ru.torrodex.motherapp.ui.fragments.login

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destination
import ru.torrodex.motherapp.AppFlow.texts
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.alertMessage
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.click
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.type
import ru.torrodex.motherapp.ui.single_activity.MainActivity

@RunWith(AppTestRunner::class)
class LoginTest {
    private fun MainActivity.submit(email: String, password: String): String? {
        type(R.id.phone_email, email)
        type(R.id.password, password)
        click(R.id.login_button)
        // alertMessage is read right after the click, so it only catches a dialog that is already
        // showing.
        return alertMessage()
    }

    @Test
    fun rightCredentialsOpenTheProfileCard() {
        val activity = AccountSteps.loggedIn()
        AppFlow.waitFor { "Иван Петров" in activity.texts() }
        assertEquals("user@example.com", AppFlow.prefs().email)
    }

    @Test
    fun invalidInputIsRejectedBeforeAnyRequest() {
        val activity = AccountSteps.openLogin()
        assertEquals("Некорректный e-mail", activity.submit("user@example", "password123"))
        assertEquals("Некорректный пароль", activity.submit("user@example.com", "passwordonly"))
        // An empty e-mail together with a short password must produce the combined message.
        assertEquals("Некорректный e-mail и пароль", activity.submit("", "short1"))
        AppFlow.idle()
        assertEquals("fragment_login", activity.destination())
        // The stored token must stay empty, which shows no login went through.
        assertEquals("", AppFlow.prefs().authToken)
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val activity = AccountSteps.openLogin()
        activity.submit("user@example.com", "wrongpass1")
        // The server's error comes back later, so the test waits for that message.
        AppFlow.waitFor { alertMessage() == "INVALID_CREDENTIALS" }
        assertEquals("fragment_login", activity.destination())
    }
}
