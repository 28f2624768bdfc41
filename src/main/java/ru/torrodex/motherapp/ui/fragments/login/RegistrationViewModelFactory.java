package ru.torrodex.motherapp.ui.fragments.login;

import androidx.lifecycle.c0;

import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;

/**
 * Constructor is package-private, so code outside this package gets instances through
 * RegistrationViewModelFactoryCreator.newInstance.
 */
public final class RegistrationViewModelFactory implements e.l.b.b<RegistrationViewModel> {

  private final j.a.a<ProfileRepository> repositoryProvider;

  private final j.a.a<MindBoxRepository> mindBoxRepositoryProvider;

  private final j.a.a<AppPreferences> dataSourceProvider;

  RegistrationViewModelFactory(j.a.a<ProfileRepository> repositoryProvider,
      j.a.a<MindBoxRepository> mindBoxRepositoryProvider,
      j.a.a<AppPreferences> dataSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mindBoxRepositoryProvider = mindBoxRepositoryProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Each provider's get() runs on every call, not once in the constructor; argument order must
   * match the RegistrationViewModel constructor.
   */
  @Override
  public RegistrationViewModel a(c0 handle) {
    return new RegistrationViewModel(repositoryProvider.get(), mindBoxRepositoryProvider.get(), dataSourceProvider.get(), handle);
  }
}
