/*
 * newInstance wraps a repository provider in a new PurchasesViewModelFactory, and each call
 * returns a fresh factory.
 */
package ru.torrodex.motherapp.ui.fragments.purchases;

import ru.torrodex.motherapp.profile.purchases.PurchaseRepository;

public final class PurchasesViewModelFactoryFactory implements javax.inject.Provider {
    public static PurchasesViewModelFactory newInstance(javax.inject.Provider<PurchaseRepository> provider) {
        return new PurchasesViewModelFactory(provider);
    }

    // This factory is only used through its static creator.
    @Override
    public Object get() {
        // Any call made through the Provider interface ends in an UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
