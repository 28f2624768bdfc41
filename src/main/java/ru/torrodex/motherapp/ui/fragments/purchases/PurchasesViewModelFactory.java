/*
 * Builds a PurchasesViewModel from the given SavedStateHandle and from a PurchaseRepository taken
 * from the injected provider.
 */
package ru.torrodex.motherapp.ui.fragments.purchases;

import androidx.lifecycle.SavedStateHandle;
import ru.torrodex.motherapp.profile.purchases.PurchaseRepository;

public final class PurchasesViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<PurchasesViewModel> {
    private final javax.inject.Provider<PurchaseRepository> repositoryProvider;

    PurchasesViewModelFactory(javax.inject.Provider<PurchaseRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public PurchasesViewModel create(SavedStateHandle handle) {
        // The provider is queried on every create call, so whether view models share a repository
        // depends on how the provider is scoped.
        return new PurchasesViewModel(this.repositoryProvider.get(), handle);
    }
}
