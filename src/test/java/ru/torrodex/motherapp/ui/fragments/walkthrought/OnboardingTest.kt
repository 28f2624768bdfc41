/*
 * Robolectric tests that drive MainActivity through onboarding by clicking views, then check the
 * navigation destination and the stored preferences. Each test gets a fresh activity from
 * AppFlow.start, which the assertions show lands on the walkthrough, or from
 * AppFlow.startReturning, which can take a block that sets preferences before launch. Every click
 * idles the main looper so navigation settles before the next assertion. waitFor polls wherever
 * background work, such as the sports preload or the info request, must finish first. Preferences
 * are read and written through AppFlow.prefs and stay in place across the starts within one test.
 */
package ru.torrodex.motherapp.ui.fragments.walkthrought

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.texts
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.model.ApiInfo
import ru.torrodex.motherapp.retrofit.DataEvent
import ru.torrodex.motherapp.ui.single_activity.MainActivity
import ru.torrodex.motherapp.ui.single_activity.MainActivityViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit

/** Walkthrough with the agreement step, promo and the update-required screen. */
@RunWith(AppTestRunner::class)
class OnboardingTest {
    /**
     * Idling after the click lets the fragment transaction or navigation it triggers finish, so
     * the caller's next assertion sees the new state.
     */
    private fun MainActivity.click(id: Int) { findViewById<View>(id).performClick(); AppFlow.idle() }
    private fun MainActivity.pager() = findViewById<ViewPager>(R.id.view_pager)

    @Test
    fun walkthroughPagesThenAgreementContinues() {
        val activity = AppFlow.start()
        // The dots layout holds one child per page, so the two counts of 4 must agree.
        assertEquals(R.id.walkthroughtFragment, activity.destinationId())
        assertEquals(4, activity.pager().adapter!!.count)
        val dots = activity.findViewById<LinearLayout>(R.id.dotsLayout)
        assertEquals(4, dots.childCount)

        activity.click(R.id.btn_next)
        assertEquals(1, activity.pager().currentItem)
        activity.click(R.id.backButton)
        assertEquals(0, activity.pager().currentItem)
        // From page 0, three Next clicks reach index 3, the last of the four pages.
        repeat(3) { activity.click(R.id.btn_next) }
        assertEquals(3, activity.pager().currentItem)
        activity.click(R.id.btn_next) // after the last page: the agreement step
        assertEquals(R.id.agreementFragment, activity.destinationId())

        // Sports must already be stored before Continue, or the agreement branches to the sports
        // choice as the third test shows.
        AppFlow.waitFor { AppFlow.prefs().isSportInBase } // the start-up preload stored the sports
        activity.click(R.id.continueButton)
        // Continue also records that the first login is over.
        assertFalse(AppFlow.prefs().isFirstLogin)
        assertEquals(R.id.catalogueFragment, activity.destinationId())
    }

    @Test
    fun easyReturnPageLinkOpensTheOfflineTerms() {
        val activity = AppFlow.start()
        // Setting the page directly and then idling lets the pager lay out page 2 and its
        // neighbours as children.
        activity.pager().currentItem = 2
        AppFlow.idle()
        // The pager keeps several page views as children in no fixed order, so the child holding
        // termsText is searched for instead of being taken by index.
        val terms = (0 until activity.pager().childCount)
            .mapNotNull { activity.pager().getChildAt(it).findViewById<TextView>(R.id.termsText) }.first()
        val text = terms.text as Spanned
        // The span is matched by the exact text it covers, and first throws if no span matches,
        // which fails the test.
        val offline = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == "Условия для оффлайн-магазина" }
        // Calling onClick with the TextView as the widget acts as a tap on the link.
        offline.onClick(terms)
        AppFlow.idle()
        assertEquals(R.id.ternsPolicyFragment, activity.destinationId())
        assertTrue(activity.texts().any { it.contains("Возврат товара, купленного в магазине") })
    }

    @Test
    fun agreementBranchesOnSportsAndPromoAndExitCloses() {
        // no sports stored yet: the sports choice
        var activity = AppFlow.start()
        // Waiting for the preload first keeps it from setting the flag back to true after it is
        // cleared below.
        AppFlow.waitFor { AppFlow.prefs().isSportInBase }
        AppFlow.prefs().setSportInBase(false)
        // Navigating straight to the agreement skips the walkthrough pages.
        activity.getNavController().navigate(R.id.agreementFragment)
        AppFlow.idle()
        activity.click(R.id.continueButton)
        assertEquals(R.id.sportsFragment, activity.destinationId())

        // sports stored and the promo enabled and unseen: the promo
        activity = AppFlow.start()
        AppFlow.prefs().setSportInBase(true) // the stored sports are still there
        AppFlow.prefs().setShowPromo(true)
        AppFlow.prefs().setPromoShown(false)
        activity.getNavController().navigate(R.id.agreementFragment)
        AppFlow.idle()
        activity.click(R.id.continueButton)
        assertEquals(R.id.promoFragment, activity.destinationId())

        activity = AppFlow.start()
        activity.getNavController().navigate(R.id.agreementFragment)
        AppFlow.idle()
        // Exit finishes the activity instead of navigating anywhere.
        activity.click(R.id.exitButton)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun promoShowsOnceAndItsButtonsLeadOn() {
        // The setup block enables the promo and clears the shown flag, so this launch opens the
        // promo, and opening it sets the flag, as the next line checks.
        var activity = AppFlow.startReturning { setShowPromo(true); setPromoShown(false) }
        assertEquals(R.id.promoFragment, activity.destinationId())
        assertTrue(AppFlow.prefs().isPromoShown)
        activity.click(R.id.close_promo)
        // Advancing the clock 600 ms lets the close delay elapse before waiting for the catalogue.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        AppFlow.waitFor { activity.destinationId() == R.id.catalogueFragment }

        activity = AppFlow.startReturning { setShowPromo(true) } // already shown: the catalogue
        assertEquals(R.id.catalogueFragment, activity.destinationId())

        // The show-promo flag set at the previous start is still on, so clearing the shown flag
        // alone is enough to bring the promo back.
        AppFlow.prefs().setPromoShown(false)
        activity = AppFlow.startReturning()
        activity.click(R.id.login_promo)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        AppFlow.waitFor { activity.destinationId() == R.id.profileFragment }
    }

    @Test
    fun updateScreenWhenTheMinimumVersionIsAboveTheApps() {
        val activity = AppFlow.startReturning()
        // The view model comes from the activity's own provider, so this is the same events holder
        // the activity observes.
        val events = ViewModelProvider(activity)[MainActivityViewModel::class.java].events
        AppFlow.waitFor { events.value?.status == DataEvent.Status.SUCCESS }
        assertEquals(R.id.catalogueFragment, activity.destinationId()) // the server's minimum is 1

        // Setting a success with minVersion 3 stands in for a new server answer whose minimum
        // exceeds the app's version code.
        events.value = DataEvent.success(ApiInfo().apply { minVersion = 3 })
        AppFlow.idle()
        assertEquals(R.id.updateFragment, activity.destinationId())
        activity.click(R.id.updateButton)
        // Robolectric records the intent the update button starts, and it opens the market page
        // for the app's own package.
        val market = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=${activity.packageName}", market.dataString)
    }
}
