package ru.torrodex.motherapp.ui.fragments.purchases;

/**
 * Obtained by casting the result of generatedComponent() in PurchasesFragmentHilt.
 */
public interface PurchasesFragmentInjector {
    void injectPurchasesFragment(PurchasesFragment purchasesFragment);
}
