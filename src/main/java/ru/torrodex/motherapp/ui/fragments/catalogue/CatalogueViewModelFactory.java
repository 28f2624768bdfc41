/*
 * Builds a CatalogueViewModel from a catalogue repository, a cart repository and the
 * SavedStateHandle that Hilt hands to create(). The providers are stored and are not resolved
 * until create() runs.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

import androidx.lifecycle.SavedStateHandle;

import ru.torrodex.motherapp.repository.basket.CartRepository;
import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class CatalogueViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<CatalogueViewModel> {
    private final javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider;
    /**
     * Despite its name, this holds a CartRepository provider, which fills the view model's second
     * constructor argument.
     */
    private final javax.inject.Provider<CartRepository> productRepositoryProvider;

    CatalogueViewModelFactory(
            javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider,
            javax.inject.Provider<CartRepository> productRepositoryProvider) {
        this.catalogueRepositoryProvider = catalogueRepositoryProvider;
        this.productRepositoryProvider = productRepositoryProvider;
    }

    @Override
    public CatalogueViewModel create(SavedStateHandle handle) {
        // Both providers are asked again on every call, catalogue first and then cart.
        return new CatalogueViewModel(catalogueRepositoryProvider.get(),
                productRepositoryProvider.get(), handle);
    }
}
