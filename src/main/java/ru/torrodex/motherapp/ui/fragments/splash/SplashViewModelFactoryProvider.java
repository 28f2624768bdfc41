/*
 * Static route that lets code outside the splash package build the factory, whose constructor is
 * package-private.
 */
package ru.torrodex.motherapp.ui.fragments.splash;

import javax.inject.Provider;
import ru.torrodex.motherapp.repository.CatalogueRepository;

/** Creates {@link SplashViewModelFactory} instances. */
public final class SplashViewModelFactoryProvider {
  public static SplashViewModelFactory create(Provider<CatalogueRepository> repositoryProvider) {
    return new SplashViewModelFactory(repositoryProvider);
  }
}
