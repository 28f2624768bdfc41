package ru.torrodex.motherapp.ui.fragments.splash;

import j.a.a;
import ru.torrodex.motherapp.repository.CatalogueRepository;

/** Creates {@link SplashViewModelFactory} instances. */
public final class SplashViewModelFactoryProvider implements a {
  /**
   * Returns a new factory on every call; nothing is cached between calls.
   */
  public static SplashViewModelFactory create(a<CatalogueRepository> repositoryProvider) {
    return new SplashViewModelFactory(repositoryProvider);
  }
}
