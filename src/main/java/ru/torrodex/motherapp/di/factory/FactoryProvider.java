package ru.torrodex.motherapp.di.factory;

import ru.torrodex.motherapp.repository.profile.ProfileRepository;

public final class FactoryProvider implements j.a.a {
  /**
   * Returns a new CatalogueRepository on every call; no instance is cached here.
   */
  public static CatalogueRepository newInstance(ProfileRepository profileRepository) {
    return new CatalogueRepository(profileRepository);
  }
}
