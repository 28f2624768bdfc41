/*
 * Static helper that exposes the package-private StoresViewModelFactory constructor to other
 * packages, passing both Providers through unresolved so nothing is fetched until create.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress;

import javax.inject.Provider;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.stores.StoresRepository;

/** Creates {@link StoresViewModelFactory} instances. */
public final class StoresViewModelFactoryProvider {
  public static StoresViewModelFactory create(Provider<StoresRepository> repositoryProvider,
      Provider<AppPreferences> settingsProvider) {
    return new StoresViewModelFactory(repositoryProvider, settingsProvider);
  }
}
