package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import androidx.lifecycle.c0;
import ru.torrodex.motherapp.data.reviews.ReviewsRepository;

public final class ReviewsViewModelFactory implements e.l.b.b<ReviewsViewModel> {
  private final j.a.a<ReviewsRepository> catalogueRepositoryProvider;

  ReviewsViewModelFactory(j.a.a<ReviewsRepository> catalogueRepositoryProvider) {
    this.catalogueRepositoryProvider = catalogueRepositoryProvider;
  }

  /**
   * The repository is fetched from the provider on each call, not at construction, so no instance
   * is cached here.
   */
  @Override
  public ReviewsViewModel a(c0 handle) {
    return new ReviewsViewModel(this.catalogueRepositoryProvider.get(), handle);
  }
}
