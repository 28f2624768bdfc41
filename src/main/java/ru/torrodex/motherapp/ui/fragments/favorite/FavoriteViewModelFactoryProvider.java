package ru.torrodex.motherapp.ui.fragments.favorite;

import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.data.catalogue.CatalogueRepository;
import ru.torrodex.motherapp.repository.favorite.FavoriteRepository;

public final class FavoriteViewModelFactoryProvider implements j.a.a {
  /**
   * The factory constructor is package-private, so code outside this package goes through here.
   * The providers are passed on in the same order.
   */
  public static FavoriteViewModelFactory newInstance(
      j.a.a<FavoriteRepository> favoriteRepositoryProvider,
      j.a.a<CatalogueRepository> catalogueRepositoryProvider,
      j.a.a<AppPreferences> preferencesProvider) {
    return new FavoriteViewModelFactory(favoriteRepositoryProvider, catalogueRepositoryProvider, preferencesProvider);
  }
}
