package ru.torrodex.motherapp.ui.fragments.purchases.offline;

/**
 * Obtained by casting the result of g() in PurchaseOfflineDetailsFragmentHilt.
 */
public interface PurchaseOfflineDetailsFragmentInjector {
    void inject(PurchaseOfflineDetailsFragment purchaseOfflineDetailsFragment);
}
