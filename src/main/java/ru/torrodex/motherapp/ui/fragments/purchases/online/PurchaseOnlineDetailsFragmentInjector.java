package ru.torrodex.motherapp.ui.fragments.purchases.online;

/**
 * Obtained by casting the result of generatedComponent() in PurchaseOnlineDetailsFragmentHilt.
 */
public interface PurchaseOnlineDetailsFragmentInjector {
    void injectPurchaseOnlineDetailsFragment(PurchaseOnlineDetailsFragment purchaseOnlineDetailsFragment);
}
