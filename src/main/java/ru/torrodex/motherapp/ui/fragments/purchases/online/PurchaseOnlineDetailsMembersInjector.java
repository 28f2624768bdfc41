/*
 * Sets a PurchaseOnlineDetailsFragment's catalogueRepository field from the given repository; a
 * null fragment throws NullPointerException, while a null repository is simply stored.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online;

import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class PurchaseOnlineDetailsMembersInjector {
    public static void injectMembers(PurchaseOnlineDetailsFragment purchaseOnlineDetailsFragment, CatalogueRepository catalogueRepository) {
        purchaseOnlineDetailsFragment.catalogueRepository = catalogueRepository;
    }
}
