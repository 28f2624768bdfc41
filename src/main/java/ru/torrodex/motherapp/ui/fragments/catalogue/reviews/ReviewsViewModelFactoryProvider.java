package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import ru.torrodex.motherapp.di.factory.CatalogueRepository;

public final class ReviewsViewModelFactoryProvider {
  /**
   * The factory constructor is package-private, so code outside this package goes through here.
   */
  public static ReviewsViewModelFactory newInstance(
      javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider) {
    return new ReviewsViewModelFactory(catalogueRepositoryProvider);
  }
}
