package ru.torrodex.motherapp.ui.fragments.purchases.online;

/**
 * Obtained by casting the result of g() in PurchaseOnlineDetailsFragmentHilt.
 */
public interface PurchaseOnlineDetailsFragmentInjector {
    void inject(PurchaseOnlineDetailsFragment purchaseOnlineDetailsFragment);
}
