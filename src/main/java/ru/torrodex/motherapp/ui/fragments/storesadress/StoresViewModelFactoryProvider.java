package ru.torrodex.motherapp.ui.fragments.storesadress;

import j.a.a;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.stores.StoresRepository;

/** Creates {@link StoresViewModelFactory} instances. */
public final class StoresViewModelFactoryProvider implements a {
  /**
   * Each call returns a new factory holding the providers, which are not resolved here.
   */
  public static StoresViewModelFactory create(a<StoresRepository> repositoryProvider,
      a<AppPreferences> settingsProvider) {
    return new StoresViewModelFactory(repositoryProvider, settingsProvider);
  }
}
