/*
 * Builds SplashViewModel instances for the androidx Hilt assisted view-model factory contract,
 * pairing a catalogue repository from an injected Provider with the SavedStateHandle given to each
 * create call.
 */
package ru.torrodex.motherapp.ui.fragments.splash;

import androidx.lifecycle.SavedStateHandle;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import javax.inject.Provider;
import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class SplashViewModelFactory implements ViewModelAssistedFactory<SplashViewModel>  {

  private final Provider<CatalogueRepository> repositoryProvider;

  /**
   * Package-private, so other packages build it through SplashViewModelFactoryProvider.
   */
  SplashViewModelFactory(Provider<CatalogueRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }
  @Override
  public SplashViewModel create(SavedStateHandle savedStateHandle) {
    return new SplashViewModel(repositoryProvider.get(), savedStateHandle);
  }
}
