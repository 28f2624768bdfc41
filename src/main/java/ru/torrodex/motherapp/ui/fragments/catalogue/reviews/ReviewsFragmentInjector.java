package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

// Injects the dependencies of a ReviewsFragment.
public interface ReviewsFragmentInjector {
  /**
   * Obtained by casting generatedComponent(); a wrong type throws ClassCastException on attach.
   */
  void injectReviewsFragment(ReviewsFragment reviewsFragment);
}
