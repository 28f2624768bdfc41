/*
 * Creates a FavoriteViewModel on demand, querying the providers afresh on each create() call
 * rather than at construction.
 */
package ru.torrodex.motherapp.ui.fragments.favorite;

import androidx.lifecycle.SavedStateHandle;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.CatalogueRepository;
import ru.torrodex.motherapp.repository.favorite.FavoriteRepository;

/**
 * Builds a FavoriteViewModel from three providers plus the handle passed to create().
 */
public final class FavoriteViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<FavoriteViewModel> {
  private final javax.inject.Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider;

  private final javax.inject.Provider<AppPreferences> preferencesProvider;

  /**
   * Package-private; FavoriteViewModelFactoryProvider.newInstance is the public way to build one.
   */
  FavoriteViewModelFactory(javax.inject.Provider<FavoriteRepository> favoriteRepositoryProvider,
      javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider,
      javax.inject.Provider<AppPreferences> preferencesProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.catalogueRepositoryProvider = catalogueRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FavoriteViewModel create(SavedStateHandle handle) {
    // Java evaluates arguments left to right, so get() runs on the favorite, catalogue and
    // preferences providers in that order. The handle is passed last, unchanged.
    return new FavoriteViewModel(this.favoriteRepositoryProvider.get(), this.catalogueRepositoryProvider.get(), this.preferencesProvider.get(), handle);
  }
}
