package ru.torrodex.motherapp.ui.fragments.purchases.offline;

/**
 * Obtained by casting the result of generatedComponent() in PurchasesOfflineFragmentHilt.
 */
public interface PurchasesOfflineFragmentInjector {
    void injectPurchasesOfflineFragment(PurchasesOfflineFragment purchasesOfflineFragment);
}
