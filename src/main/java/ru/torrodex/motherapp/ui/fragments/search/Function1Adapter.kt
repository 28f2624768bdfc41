package ru.torrodex.motherapp.ui.fragments.search

/**
 * Passes each input straight to the wrapped function and returns its result unchanged.
 */
internal class Function1Adapter internal constructor(
    private val function: (Any?) -> Any?
) : e.b.a.c.a<Any?, Any?> {

    override fun a(input: Any?): Any? {
        return function(input)
    }
}
