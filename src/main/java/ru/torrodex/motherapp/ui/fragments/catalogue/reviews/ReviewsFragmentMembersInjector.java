/*
 * Stores the given ReviewsRepository in the fragment's reviewsRepository field as is, with no null
 * check.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import ru.torrodex.motherapp.di.factory.ReviewsRepository;

public final class ReviewsFragmentMembersInjector {
  public static void injectRepository(ReviewsFragment instance,
      ReviewsRepository repository) {
    instance.reviewsRepository = repository;
  }
}
