package ru.torrodex.motherapp.ui.fragments.login;

import androidx.lifecycle.c0;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;

/**
 * Builds LoginViewModel from a handle. Its provider yields a ProfileRepository and is asked on
 * every call.
 */
public final class LoginViewModelFactory implements e.l.b.b<LoginViewModel> {
  private final j.a.a<ProfileRepository> loginRepositoryProvider;

  LoginViewModelFactory(j.a.a<ProfileRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginViewModel a(c0 handle) {
    return new LoginViewModel(loginRepositoryProvider.get(), handle);
  }
}
