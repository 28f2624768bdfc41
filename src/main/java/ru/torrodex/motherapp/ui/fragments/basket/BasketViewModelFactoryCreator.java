/*
 * A static entry point that builds a BasketViewModelFactory from two providers, reaching its
 * package-private constructor.
 */
package ru.torrodex.motherapp.ui.fragments.basket;

import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.basket.CartRepository;

public final class BasketViewModelFactoryCreator {

    public static BasketViewModelFactory create(javax.inject.Provider<CartRepository> repositoryProvider,
                                                javax.inject.Provider<AppPreferences> cacheProvider) {
        // The providers pass through unchanged; none is resolved here.
        return new BasketViewModelFactory(repositoryProvider, cacheProvider);
    }

}
