package ru.torrodex.motherapp.ui.fragments.purchases;

import androidx.lifecycle.c0;
import ru.torrodex.motherapp.profile.purchases.PurchaseRepository;

public final class PurchasesViewModelFactory implements e.l.b.b<PurchasesViewModel> {
    private final j.a.a<PurchaseRepository> repositoryProvider;

    PurchasesViewModelFactory(j.a.a<PurchaseRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public PurchasesViewModel a(c0 handle) {
        // The repository is fetched from the provider on each call, not held by the factory.
        return new PurchasesViewModel(this.repositoryProvider.get(), handle);
    }
}
