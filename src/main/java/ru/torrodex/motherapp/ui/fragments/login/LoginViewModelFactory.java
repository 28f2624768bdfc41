/*
 * Creates a LoginViewModel from a ProfileRepository provider and a SavedStateHandle.
 */
package ru.torrodex.motherapp.ui.fragments.login;

import androidx.lifecycle.SavedStateHandle;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;

public final class LoginViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<LoginViewModel> {
  private final javax.inject.Provider<ProfileRepository> loginRepositoryProvider;

  LoginViewModelFactory(javax.inject.Provider<ProfileRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginViewModel create(SavedStateHandle handle) {
    // Takes a repository from the provider on each call and passes the handle through unchanged.
    return new LoginViewModel(loginRepositoryProvider.get(), handle);
  }
}
