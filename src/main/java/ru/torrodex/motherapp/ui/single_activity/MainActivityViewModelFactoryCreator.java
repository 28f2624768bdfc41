/*
 * Supplies MainActivityViewModelFactory objects through the Provider interface and holds the
 * repository provider until one is requested.
 */
package ru.torrodex.motherapp.ui.single_activity;

import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class MainActivityViewModelFactoryCreator implements javax.inject.Provider {

  private final javax.inject.Provider<CatalogueRepository> repositoryProvider;

  public MainActivityViewModelFactoryCreator(javax.inject.Provider<CatalogueRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MainActivityViewModelFactory newInstance(javax.inject.Provider<CatalogueRepository> repositoryProvider) {
    return new MainActivityViewModelFactory(repositoryProvider);
  }

  @Override
  public MainActivityViewModelFactory get() {
    // Each get call builds a new factory. The static newInstance method builds the same factory
    // without needing a creator object.
    return newInstance(repositoryProvider);
  }
}
