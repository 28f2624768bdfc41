/*
 * Static entry point that builds a ReviewsViewModelFactory around the given repository provider
 * through its package-private constructor.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import ru.torrodex.motherapp.di.factory.ReviewsRepository;

public final class ReviewsViewModelFactoryProvider {
  public static ReviewsViewModelFactory newInstance(
      javax.inject.Provider<ReviewsRepository> reviewsRepositoryProvider) {
    return new ReviewsViewModelFactory(reviewsRepositoryProvider);
  }
}
