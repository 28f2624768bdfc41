package ru.torrodex.motherapp.di.factory;

import ru.torrodex.motherapp.profile.AppPreferences;

public final class FactoryProvider {
  /**
   * Returns a new CatalogueRepository on every call; no instance is cached here.
   */
  public static CatalogueRepository newInstance(AppPreferences preferencesRepository) {
    return new CatalogueRepository(preferencesRepository);
  }
}
