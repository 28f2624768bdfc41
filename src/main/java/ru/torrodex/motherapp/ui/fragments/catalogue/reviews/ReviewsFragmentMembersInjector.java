package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import ru.torrodex.motherapp.di.factory.CatalogueRepository;

public final class ReviewsFragmentMembersInjector {
  /**
   * Writes the field directly, so it must not be private and must stay visible in this package.
   */
  public static void injectRepository(ReviewsFragment instance,
      CatalogueRepository repository) {
    instance.reviewsRepository = repository;
  }
}
