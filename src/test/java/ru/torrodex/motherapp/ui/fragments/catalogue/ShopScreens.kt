package ru.torrodex.motherapp.ui.fragments.catalogue

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import ru.torrodex.motherapp.AppFlow
import ru.torrodex.motherapp.AppFlow.destinationId
import ru.torrodex.motherapp.AppFlow.fragment
import ru.torrodex.motherapp.R
import ru.torrodex.motherapp.ui.single_activity.MainActivity

/** Shared steps of the shop screen tests: finding views, clicking list rows, reading texts. */
object ShopScreens {
    /** A view of the current screen. */
    fun <T : View> MainActivity.find(id: Int): T = fragment()!!.requireView().findViewById(id)

    fun MainActivity.args(): Bundle? = fragment()?.arguments

    /** Spaces of every kind (thin, no-break) as plain spaces. */
    fun norm(s: String) = s.replace(Regex("[\\s\u00A0\u200A\u202F]+"), " ").trim()

    fun MainActivity.shows(text: String) = AppFlow.run { texts() }.any { norm(it) == text }

    /** The texts a list row shows, bound by the list's own adapter. */
    fun RecyclerView.rowTexts(position: Int): List<String> {
        val a = adapter!!
        @Suppress("UNCHECKED_CAST")
        val adapter = a as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return allTexts(holder.itemView)
    }

    fun allTexts(v: View): List<String> = when (v) {
        is android.widget.TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() }?.let(::norm))
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps a list row where the user would: the first view of the row that reacts to clicks. */
    fun RecyclerView.clickRow(position: Int) {
        scrollToPosition(position)
        AppFlow.waitFor { findViewHolderForAdapterPosition(position) != null }
        clickable(findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
        AppFlow.idle()
    }

    fun clickable(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** The view showing [text] under [root]. */
    fun withText(root: View, text: String): View? = when {
        root is android.widget.TextView && norm(root.text.toString()) == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /** Waits until the screen [dest] is shown and its view exists. */
    fun MainActivity.waitScreen(dest: Int) = AppFlow.waitFor { destinationId() == dest && fragment()?.view != null }

    /** The home screen of a returning user, with its best offers loaded. */
    fun home(): MainActivity {
        val activity = AppFlow.startReturning()
        activity.waitScreen(R.id.catalogueFragment)
        return activity
    }

    /** Opens a screen the way the app's own links do (a destination and its arguments). */
    fun MainActivity.open(dest: Int, args: Bundle): MainActivity {
        getNavController().navigate(dest, args)
        waitScreen(dest)
        return this
    }

    fun MainActivity.back() {
        onBackPressed()
        AppFlow.idle()
    }

    inline fun <reified T : DialogFragment> MainActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
}
