package ru.torrodex.motherapp.injection;

import ru.torrodex.motherapp.repository.profile.ProfileRepository;

public final class RepositoryInjector {
  public static void injectRepository(PermissionActivity instance,
      ProfileRepository repository) {
    // Stores the ProfileRepository in profileRepository, replacing any earlier value, null included.
    instance.profileRepository = repository;
  }
}
