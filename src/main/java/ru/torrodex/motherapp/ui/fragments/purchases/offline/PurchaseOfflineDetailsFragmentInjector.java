package ru.torrodex.motherapp.ui.fragments.purchases.offline;

/**
 * Obtained by casting the result of generatedComponent() in PurchaseOfflineDetailsFragmentHilt.
 */
public interface PurchaseOfflineDetailsFragmentInjector {
    void injectPurchaseOfflineDetailsFragment(PurchaseOfflineDetailsFragment purchaseOfflineDetailsFragment);
}
