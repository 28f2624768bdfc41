package ru.torrodex.motherapp.ui.fragments.basket;

import androidx.lifecycle.c0;

import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.basket.CartRepository;

/**
 * Stores providers rather than instances; nothing is fetched until a() runs.
 */
public final class BasketViewModelFactory implements e.l.b.b<BasketViewModel> {
    private final j.a.a<CartRepository> repositoryProvider;
    private final j.a.a<AppPreferences> cacheProvider;

    BasketViewModelFactory(
            j.a.a<CartRepository> repositoryProvider,
            j.a.a<AppPreferences> cacheProvider) {
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public BasketViewModel a(c0 handle) {
        // Each call reads both providers anew and passes the handle through unchanged.
        return new BasketViewModel(repositoryProvider.get(), cacheProvider.get(), handle);
    }
}
