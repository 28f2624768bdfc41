package ru.torrodex.motherapp.ui.single_activity;

import androidx.lifecycle.c0;

import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class MainActivityViewModelFactory implements e.l.b.b<MainActivityViewModel> {

  private final j.a.a<CatalogueRepository> repositoryProvider;

  MainActivityViewModelFactory(j.a.a<CatalogueRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository is read from the provider on every call, and the handle is passed through
   * unchanged.
   */
  @Override
  public MainActivityViewModel a(c0 handle) {
    return new MainActivityViewModel(repositoryProvider.get(), handle);
  }
}
