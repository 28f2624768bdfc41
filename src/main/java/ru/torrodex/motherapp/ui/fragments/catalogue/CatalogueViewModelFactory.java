package ru.torrodex.motherapp.ui.fragments.catalogue;

import androidx.lifecycle.c0;

import ru.torrodex.motherapp.repository.basket.CartRepository;
import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class CatalogueViewModelFactory implements e.l.b.b<CatalogueViewModel> {
    private final j.a.a<CatalogueRepository> catalogueRepositoryProvider;
    /**
     * Named productRepositoryProvider but supplies a CartRepository, passed as the view model's
     * second argument.
     */
    private final j.a.a<CartRepository> productRepositoryProvider;

    CatalogueViewModelFactory(
            j.a.a<CatalogueRepository> catalogueRepositoryProvider,
            j.a.a<CartRepository> productRepositoryProvider) {
        this.catalogueRepositoryProvider = catalogueRepositoryProvider;
        this.productRepositoryProvider = productRepositoryProvider;
    }

    @Override
    public CatalogueViewModel a(c0 handle) {
        // Both providers are read on each call; the order must match the CatalogueViewModel
        // constructor.
        return new CatalogueViewModel(catalogueRepositoryProvider.get(),
                productRepositoryProvider.get(), handle);
    }
}
