package ru.torrodex.motherapp.ui.fragments.feed;

import androidx.lifecycle.c0;
import ru.torrodex.motherapp.repository.social.FeedbackRepository;
import ru.torrodex.motherapp.repository.social.NewsFeedRepository;

/**
 * Builds NewsFeedViewModel from a handle. Every call asks both providers again; nothing is cached
 * here.
 */
public final class NewsFeedViewModelFactory implements e.l.b.b<NewsFeedViewModel> {
  private final j.a.a<NewsFeedRepository> newsRepositoryProvider;

  /**
   * Supplies the FeedbackRepository, passed as the ViewModel's second constructor argument.
   */
  private final j.a.a<FeedbackRepository> preferencesProvider;

  NewsFeedViewModelFactory(
      j.a.a<NewsFeedRepository> newsRepositoryProvider,
      j.a.a<FeedbackRepository> preferencesProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NewsFeedViewModel a(c0 handle) {
    return new NewsFeedViewModel(newsRepositoryProvider.get(), preferencesProvider.get(), handle);
  }
}
