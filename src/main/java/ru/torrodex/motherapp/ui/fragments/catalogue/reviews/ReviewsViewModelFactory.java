/*
 * Builds a new ReviewsViewModel on each create() call and passes the caller's SavedStateHandle
 * through. It asks the provider for a ReviewsRepository each time, so each view model gets
 * whatever instance the provider yields at that moment.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import androidx.lifecycle.SavedStateHandle;
import ru.torrodex.motherapp.di.factory.ReviewsRepository;

public final class ReviewsViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<ReviewsViewModel> {
  private final javax.inject.Provider<ReviewsRepository> reviewsRepositoryProvider;

  ReviewsViewModelFactory(javax.inject.Provider<ReviewsRepository> reviewsRepositoryProvider) {
    this.reviewsRepositoryProvider = reviewsRepositoryProvider;
  }

  @Override
  public ReviewsViewModel create(SavedStateHandle handle) {
    return new ReviewsViewModel(this.reviewsRepositoryProvider.get(), handle);
  }
}
