package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import ru.torrodex.motherapp.data.reviews.ReviewsRepository;

public final class ReviewsViewModelFactoryProvider implements javax.inject.Provider {
  /**
   * The factory constructor is package-private, so code outside this package goes through here.
   */
  public static ReviewsViewModelFactory newInstance(
      javax.inject.Provider<ReviewsRepository> catalogueRepositoryProvider) {
    return new ReviewsViewModelFactory(catalogueRepositoryProvider);
  }
}
