package ru.torrodex.motherapp.di.factory;

import ru.torrodex.motherapp.profile.AppPreferences;

public final class FactoryProvider {
  /**
   * Returns a new ReviewsRepository on every call; no instance is cached here.
   */
  public static ReviewsRepository newInstance(AppPreferences preferencesRepository) {
    return new ReviewsRepository(preferencesRepository);
  }
}
