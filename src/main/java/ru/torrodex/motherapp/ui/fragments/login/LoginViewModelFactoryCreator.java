/*
 * Static helper that builds a LoginViewModelFactory outside its package, since that constructor is
 * package-private.
 */
package ru.torrodex.motherapp.ui.fragments.login;

import ru.torrodex.motherapp.repository.profile.ProfileRepository;

public final class LoginViewModelFactoryCreator {
  public static LoginViewModelFactory create(
      javax.inject.Provider<ProfileRepository> loginRepositoryProvider) {
    return new LoginViewModelFactory(loginRepositoryProvider);
  }
}
