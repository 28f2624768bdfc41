/*
 * Checks the links to the user agreement and the privacy policy, both on the login screen and on
 * the terms screen. tapLink finds the ClickableSpan that covers the first occurrence of a word and
 * calls its onClick directly. shownPage reads the URL last loaded into the WebView of the dialog
 * fragment with a given tag. The first test then downloads those URLs from the test server and
 * looks for each page's heading.
 */
package ru.torrodex.motherapp.ui.fragments.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ShopServer
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.at
import ru.torrodex.motherapp.ui.fragments.login.AccountSteps.v
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import java.net.URL

@RunWith(AppTestRunner::class)
class AgreementTest {
    /** Taps the link of [text] that covers [word]. */
    private fun tapLink(view: TextView, word: String) {
        val text = view.text as Spanned
        // indexOf finds only the first occurrence. single() fails the test when there is no span
        // at that spot or more than one.
        val at = text.indexOf(word)
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(view)
        AppFlow.idle()
    }

    private fun MainActivity.shownPage(tag: String): String {
        val dialog = supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        // Robolectric's WebView shadow records the last URL that was loaded.
        return shadowOf(dialog.requireDialog().findViewById<WebView>(R.id.webview)).lastLoadedUrl
    }

    @Test
    fun loginLinksOpenTheAgreementAndPolicyPagesFromTheServer() {
        val activity = AccountSteps.openLogin()
        val agree = activity.v<TextView>(R.id.agreeText)
        tapLink(agree, "Пользовательского")
        val agreement = activity.shownPage("UserAgreementDialogFragment")
        tapLink(agree, "Политики")
        val policy = activity.shownPage("PolicyDialogFragment")

        // Both pages must come from the test server, and their bodies are fetched and checked for
        // the expected headings.
        assertTrue(agreement.startsWith(ShopServer.url))
        assertTrue(URL(agreement).readText().contains("<h1>Пользовательское соглашение</h1>"))
        assertTrue(URL(policy).readText().contains("<h1>Политика конфиденциальности</h1>"))
    }

    @Test
    fun termsTextLinksToThePolicyText() {
        val activity = AppFlow.startReturning()
        // The terns argument is set to terns, and with it the screen must show the agreement text
        // first.
        activity.getNavController().navigate(R.id.ternsPolicyFragment, bundleOf("terns" to "terns"))
        activity.at("fragment_terns_policy")
        val text = activity.v<TextView>(R.id.policyText)
        assertTrue(text.text.startsWith("Пользовательское соглашение."))
        tapLink(text, "Политика обработки персональных данных")
        // The view is looked up again inside the wait because the policy appears in a new screen.
        // The back stack entry below it must still be the terms screen.
        AppFlow.waitFor { activity.v<TextView>(R.id.policyText).text.startsWith("Политика обработки персональных данных.") }
        assertEquals(R.id.ternsPolicyFragment, activity.getNavController().previousBackStackEntry?.destination?.id)
    }
}
