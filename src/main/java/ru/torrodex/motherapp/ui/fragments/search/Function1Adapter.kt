/*
 * Wraps a one-argument Kotlin function as an androidx arch Function, returning its result
 * unchanged.
 */
package ru.torrodex.motherapp.ui.fragments.search

internal class Function1Adapter internal constructor(
    private val function: (Any?) -> Any?
) : androidx.arch.core.util.Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        return function(input)
    }
}
