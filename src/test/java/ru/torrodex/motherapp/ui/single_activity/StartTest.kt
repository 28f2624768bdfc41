package ru.torrodex.motherapp.ui.single_activity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destination
import ru.torrodex.motherapp.AppTestRunner
import ru.torrodex.motherapp.R

@RunWith(AppTestRunner::class)
class StartTest {
    @Test
    fun firstLaunchShowsTheWalkthrough() {
        val activity = AppFlow.start()
        assertEquals("fragment_walkthrought", activity.destination())
    }

    @Test
    fun laterLaunchShowsTheCatalogue() {
        val activity = AppFlow.startReturning()
        assertEquals(R.id.catalogueFragment, activity.getNavController().currentDestination?.id)
    }
}
