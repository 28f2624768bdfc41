/*
 * Wraps a Kotlin lambda as an androidx Function, passing each input straight through to it.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue

import androidx.arch.core.util.Function

private class KotlinFunctionAdapter(
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        return function.invoke(input)
    }
}
