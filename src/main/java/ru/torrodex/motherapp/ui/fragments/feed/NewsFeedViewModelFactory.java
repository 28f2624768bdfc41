/*
 * Builds a NewsFeedViewModel for a given SavedStateHandle, taking its two repositories from
 * injected providers.
 */
package ru.torrodex.motherapp.ui.fragments.feed;

import androidx.lifecycle.SavedStateHandle;
import ru.torrodex.motherapp.repository.social.FeedbackRepository;
import ru.torrodex.motherapp.repository.social.NewsFeedRepository;

public final class NewsFeedViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<NewsFeedViewModel> {
  private final javax.inject.Provider<NewsFeedRepository> newsRepositoryProvider;

  private final javax.inject.Provider<FeedbackRepository> preferencesProvider;

  NewsFeedViewModelFactory(
      javax.inject.Provider<NewsFeedRepository> newsRepositoryProvider,
      javax.inject.Provider<FeedbackRepository> preferencesProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NewsFeedViewModel create(SavedStateHandle handle) {
    // Each create call asks both providers for an instance at that moment and passes the handle
    // through unchanged, so whether two ViewModels share a repository depends only on the
    // providers.
    return new NewsFeedViewModel(newsRepositoryProvider.get(), preferencesProvider.get(), handle);
  }
}
