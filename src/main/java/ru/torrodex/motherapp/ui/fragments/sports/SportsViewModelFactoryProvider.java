package ru.torrodex.motherapp.ui.fragments.sports;

import j.a.a;
import ru.torrodex.motherapp.repository.SportsRepository;

/** Creates {@link SportsViewModelFactory} instances. */
public final class SportsViewModelFactoryProvider implements a {
  /**
   * Public route to the package-private constructor; each call returns a new factory.
   */
  public static SportsViewModelFactory create(a<SportsRepository> repositoryProvider) {
    return new SportsViewModelFactory(repositoryProvider);
  }
}
