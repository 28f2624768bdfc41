/*
 * Static entry point that wraps the three providers in a RegistrationViewModelFactory, so code
 * outside this package can get one despite the package-private constructor.
 */
package ru.torrodex.motherapp.ui.fragments.login;

import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;

public final class RegistrationViewModelFactoryCreator {
  public static RegistrationViewModelFactory newInstance(javax.inject.Provider<ProfileRepository> repositoryProvider,
      javax.inject.Provider<MindBoxRepository> mindBoxRepositoryProvider,
      javax.inject.Provider<AppPreferences> dataSourceProvider) {
    // Only stores the providers; nothing is fetched until create runs.
    return new RegistrationViewModelFactory(repositoryProvider, mindBoxRepositoryProvider, dataSourceProvider);
  }
}
