/*
 * A static factory method that exposes CatalogueViewModelFactory, whose constructor is
 * package-private, to callers outside this package.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

import ru.torrodex.motherapp.repository.basket.CartRepository;
import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class CatalogueViewModelFactoryCreator {

    public static CatalogueViewModelFactory create(
            javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider,
            javax.inject.Provider<CartRepository> productRepositoryProvider) {
        // The argument order must match the constructor: the catalogue provider first, then the
        // cart provider.
        return new CatalogueViewModelFactory(catalogueRepositoryProvider,
                productRepositoryProvider);
    }

}
