/*
 * Tests the restore-password screen reached from login. The restore button stays disabled until
 * the field holds a valid address. Sending shows the mail-sent dialog, OK returns to login, and
 * Back from that dialog returns to the restore screen instead.
 */
package ru.torrodex.motherapp.ui.fragments.login

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destination
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.at
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.click
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.type
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.v

@RunWith(AppTestRunner::class)
class RestorePasswordTest {
    @Test
    fun validAddressSendsTheMailAndOkReturnsToLogin() {
        val activity = AccountSteps.openLogin()
        activity.click(R.id.restore_password_icon)
        activity.at("fragment_restore_password")
        val button = activity.v<android.view.View>(R.id.restore_password)
        // The button stays disabled while the field is empty and while the address has no domain
        // suffix, and becomes enabled only for the full address.
        assertFalse(button.isEnabled)
        activity.type(R.id.phone_email, "user@example")
        assertFalse(button.isEnabled)
        activity.type(R.id.phone_email, AccountSteps.EMAIL)
        assertTrue(button.isEnabled)
        activity.click(R.id.restore_password)
        // dialog_mail_sent is a navigation destination, so at waits for it like any other screen.
        activity.at("dialog_mail_sent")
        activity.click(R.id.okMbt)
        activity.at("fragment_login")
    }

    @Test
    fun backFromTheSentMailStaysOnTheRestoreScreen() {
        val activity = AccountSteps.openLogin()
        activity.click(R.id.restore_password_icon)
        activity.at("fragment_restore_password")
        activity.type(R.id.phone_email, AccountSteps.EMAIL)
        activity.click(R.id.restore_password)
        activity.at("dialog_mail_sent")
        // Back goes through the activity's dispatcher, so any back callbacks registered by the
        // screens take part.
        activity.onBackPressedDispatcher.onBackPressed()
        AppFlow.idle()
        assertEquals("fragment_restore_password", activity.destination())
    }
}
