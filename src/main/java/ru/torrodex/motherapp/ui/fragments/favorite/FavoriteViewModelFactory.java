package ru.torrodex.motherapp.ui.fragments.favorite;

import androidx.lifecycle.c0;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.data.catalogue.CatalogueRepository;
import ru.torrodex.motherapp.repository.favorite.FavoriteRepository;

/**
 * Builds a FavoriteViewModel from three providers plus the handle passed to a().
 */
public final class FavoriteViewModelFactory implements e.l.b.b<FavoriteViewModel> {
  private final j.a.a<FavoriteRepository> favoriteRepositoryProvider;

  private final j.a.a<CatalogueRepository> catalogueRepositoryProvider;

  private final j.a.a<AppPreferences> preferencesProvider;

  FavoriteViewModelFactory(j.a.a<FavoriteRepository> favoriteRepositoryProvider,
      j.a.a<CatalogueRepository> catalogueRepositoryProvider,
      j.a.a<AppPreferences> preferencesProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.catalogueRepositoryProvider = catalogueRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * All three providers are read on every call, so each ViewModel gets whatever they return at
   * that moment and nothing is cached.
   */
  @Override
  public FavoriteViewModel a(c0 handle) {
    return new FavoriteViewModel(this.favoriteRepositoryProvider.get(), this.catalogueRepositoryProvider.get(), this.preferencesProvider.get(), handle);
  }
}
