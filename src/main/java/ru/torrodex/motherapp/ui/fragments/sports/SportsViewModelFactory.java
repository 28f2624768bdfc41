/*
 * Builds SportsViewModel instances for the androidx Hilt assisted view-model factory contract,
 * combining a sports repository from an injected Provider with each creation's SavedStateHandle.
 */
package ru.torrodex.motherapp.ui.fragments.sports;

import androidx.lifecycle.SavedStateHandle;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import javax.inject.Provider;
import ru.torrodex.motherapp.repository.SportsRepository;

public final class SportsViewModelFactory implements ViewModelAssistedFactory<SportsViewModel>  {

  private final Provider<SportsRepository> repositoryProvider;

  /**
   * Package-private; other packages use SportsViewModelFactoryProvider.
   */
  SportsViewModelFactory(Provider<SportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }
  @Override
  public SportsViewModel create(SavedStateHandle savedStateHandle) {
    return new SportsViewModel(repositoryProvider.get(), savedStateHandle);
  }
}
