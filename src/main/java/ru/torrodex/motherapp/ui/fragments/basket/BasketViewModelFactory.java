/*
 * Builds a BasketViewModel for Hilt's assisted ViewModel factory by pairing a cart repository and
 * app preferences, each taken from its provider, with the SavedStateHandle passed to create().
 */
package ru.torrodex.motherapp.ui.fragments.basket;

import androidx.lifecycle.SavedStateHandle;

import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.basket.CartRepository;

/**
 * Stores providers rather than instances; nothing is fetched until create() runs.
 */
public final class BasketViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<BasketViewModel> {
    private final javax.inject.Provider<CartRepository> repositoryProvider;
    private final javax.inject.Provider<AppPreferences> cacheProvider;

    /**
     * Package-private, so code outside this package gets instances through
     * BasketViewModelFactoryCreator.create().
     */
    BasketViewModelFactory(
            javax.inject.Provider<CartRepository> repositoryProvider,
            javax.inject.Provider<AppPreferences> cacheProvider) {
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public BasketViewModel create(SavedStateHandle handle) {
        // Each call asks both providers again; the argument order is repository, preferences, then
        // handle.
        return new BasketViewModel(repositoryProvider.get(), cacheProvider.get(), handle);
    }
}
