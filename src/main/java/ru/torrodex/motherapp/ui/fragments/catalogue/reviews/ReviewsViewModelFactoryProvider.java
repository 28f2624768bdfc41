package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import ru.torrodex.motherapp.data.reviews.ReviewsRepository;

public final class ReviewsViewModelFactoryProvider implements j.a.a {
  /**
   * The factory constructor is package-private, so code outside this package goes through here.
   */
  public static ReviewsViewModelFactory newInstance(
      j.a.a<ReviewsRepository> catalogueRepositoryProvider) {
    return new ReviewsViewModelFactory(catalogueRepositoryProvider);
  }
}
