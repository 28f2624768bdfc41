/*
 * Public static route to the package-private factory constructor; the Provider is passed on
 * unresolved until create runs.
 */
package ru.torrodex.motherapp.ui.fragments.sports;

import javax.inject.Provider;
import ru.torrodex.motherapp.repository.SportsRepository;

/** Creates {@link SportsViewModelFactory} instances. */
public final class SportsViewModelFactoryProvider {
  public static SportsViewModelFactory create(Provider<SportsRepository> repositoryProvider) {
    return new SportsViewModelFactory(repositoryProvider);
  }
}
