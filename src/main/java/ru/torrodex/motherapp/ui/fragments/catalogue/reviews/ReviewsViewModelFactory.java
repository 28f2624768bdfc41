package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import androidx.lifecycle.SavedStateHandle;
import ru.torrodex.motherapp.di.factory.CatalogueRepository;

public final class ReviewsViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<ReviewsViewModel> {
  private final javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider;

  ReviewsViewModelFactory(javax.inject.Provider<CatalogueRepository> catalogueRepositoryProvider) {
    this.catalogueRepositoryProvider = catalogueRepositoryProvider;
  }

  /**
   * The repository is fetched from the provider on each call, not at construction, so no instance
   * is cached here.
   */
  @Override
  public ReviewsViewModel create(SavedStateHandle handle) {
    return new ReviewsViewModel(this.catalogueRepositoryProvider.get(), handle);
  }
}
