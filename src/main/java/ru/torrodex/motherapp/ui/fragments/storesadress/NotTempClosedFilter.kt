package ru.torrodex.motherapp.ui.fragments.storesadress

import ru.torrodex.motherapp.model.stores.Store

/**
 * Drops stores whose status equals "TEMP_CLOSED". A null value passes.
 */
object NotTempClosedFilter : (Store) -> Boolean {
    override fun invoke(store: Store): Boolean {
        return store.status != "TEMP_CLOSED"
    }
}
