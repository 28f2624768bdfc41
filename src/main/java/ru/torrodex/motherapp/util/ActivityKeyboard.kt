/*
 * Hides the soft keyboard for whichever view has focus in an Activity, doing nothing when no view
 * is focused or the input method service is unavailable.
 */
package ru.torrodex.motherapp.util

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

fun Activity.hideSoftKeyboard() {
    currentFocus?.let {
        val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
        inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
    }
}
