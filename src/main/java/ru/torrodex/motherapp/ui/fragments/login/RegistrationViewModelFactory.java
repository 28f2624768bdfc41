/*
 * Builds a RegistrationViewModel for a given SavedStateHandle. The ProfileRepository,
 * MindBoxRepository and AppPreferences are pulled from their providers when the view model is
 * created, not when the factory is constructed.
 */
package ru.torrodex.motherapp.ui.fragments.login;

import androidx.lifecycle.SavedStateHandle;

import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;

public final class RegistrationViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<RegistrationViewModel> {

  private final javax.inject.Provider<ProfileRepository> repositoryProvider;

  private final javax.inject.Provider<MindBoxRepository> mindBoxRepositoryProvider;

  /**
   * Supplies the AppPreferences that is passed as the third RegistrationViewModel argument.
   */
  private final javax.inject.Provider<AppPreferences> dataSourceProvider;

  /**
   * Package-private, so RegistrationViewModelFactoryCreator.newInstance is the shown way to build
   * one.
   */
  RegistrationViewModelFactory(javax.inject.Provider<ProfileRepository> repositoryProvider,
      javax.inject.Provider<MindBoxRepository> mindBoxRepositoryProvider,
      javax.inject.Provider<AppPreferences> dataSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mindBoxRepositoryProvider = mindBoxRepositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public RegistrationViewModel create(SavedStateHandle handle) {
    // Each call asks the providers again, so whether view models share repository instances
    // depends on the providers' scope. The argument order must match the RegistrationViewModel
    // constructor, with the handle last.
    return new RegistrationViewModel(repositoryProvider.get(), mindBoxRepositoryProvider.get(), dataSourceProvider.get(), handle);
  }
}
