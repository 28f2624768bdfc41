/*
 * Hides the soft keyboard from a Fragment; requireContext and requireActivity throw when it is
 * detached, and with nothing focused a new View supplies the token.
 */
package ru.torrodex.motherapp.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun hideKeyboard(fragment: Fragment) {
    val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(
        (fragment.requireActivity().currentFocus ?: View(fragment.requireActivity())).windowToken, 0
    )
}
