/*
 * Creates NewsFeedForYouViewModel instances from a news repository provider and the
 * SavedStateHandle it is given.
 */
package ru.torrodex.motherapp.ui.fragments.feedforyou;

import androidx.lifecycle.SavedStateHandle;
import ru.torrodex.motherapp.repository.social.NewsFeedRepository;

public final class NewsFeedForYouViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<NewsFeedForYouViewModel> {
  private final javax.inject.Provider<NewsFeedRepository> newsRepositoryProvider;

  NewsFeedForYouViewModelFactory(javax.inject.Provider<NewsFeedRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public NewsFeedForYouViewModel create(SavedStateHandle handle) {
    // The provider is queried on every create call rather than once, and the handle goes to the
    // ViewModel as given.
    return new NewsFeedForYouViewModel(newsRepositoryProvider.get(), handle);
  }
}
