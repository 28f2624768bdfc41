/*
 * Public static route to the package-private FavoriteViewModelFactory constructor, passing the
 * three providers through in the same order. No provider is queried here; the factory only stores
 * them for later create() calls.
 */
package ru.torrodex.motherapp.ui.fragments.favorite;

import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.CatalogueRepository;
import ru.torrodex.motherapp.repository.favorite.FavoriteRepository;

public final class FavoriteViewModelFactoryProvider {
  public static FavoriteViewModelFactory newInstance(
      javax.inject.Provider<FavoriteRepository> favoriteRepositoryProvider,
      javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider,
      javax.inject.Provider<AppPreferences> preferencesProvider) {
    return new FavoriteViewModelFactory(favoriteRepositoryProvider, catalogueRepositoryProvider, preferencesProvider);
  }
}
