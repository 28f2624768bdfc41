/*
 * Builds StoresViewModel instances for the androidx Hilt assisted view-model factory contract.
 * Each create call asks both Providers for a stores repository and app preferences and passes
 * them, with that call's SavedStateHandle, to the view model.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress;

import androidx.lifecycle.SavedStateHandle;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import javax.inject.Provider;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.stores.StoresRepository;

public final class StoresViewModelFactory implements ViewModelAssistedFactory<StoresViewModel>  {

  private final Provider<StoresRepository> repositoryProvider;

  private final Provider<AppPreferences> settingsProvider;

  /**
   * Package-private; built through StoresViewModelFactoryProvider.
   */
  StoresViewModelFactory(Provider<StoresRepository> repositoryProvider,
      Provider<AppPreferences> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }
  @Override
  public StoresViewModel create(SavedStateHandle savedStateHandle) {
    return new StoresViewModel(repositoryProvider.get(), settingsProvider.get(), savedStateHandle);
  }
}
