/*
 * Creates MainActivityViewModel instances from a SavedStateHandle and a repository that is read
 * from a provider.
 */
package ru.torrodex.motherapp.ui.single_activity;

import androidx.lifecycle.SavedStateHandle;

import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class MainActivityViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<MainActivityViewModel> {

  private final javax.inject.Provider<CatalogueRepository> repositoryProvider;

  MainActivityViewModelFactory(javax.inject.Provider<CatalogueRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainActivityViewModel create(SavedStateHandle handle) {
    // The provider is queried on every create call, so each view model receives whatever
    // repository the provider returns at that moment.
    return new MainActivityViewModel(repositoryProvider.get(), handle);
  }
}
