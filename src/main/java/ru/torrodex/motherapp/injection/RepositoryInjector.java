package ru.torrodex.motherapp.injection;

import ru.torrodex.motherapp.profile.AppPreferences;

public final class RepositoryInjector {
  public static void injectRepository(PermissionActivity instance,
      AppPreferences repository) {
    // Stores the AppPreferences in profileRepository, replacing any earlier value, null included.
    instance.profileRepository = repository;
  }
}
