package ru.torrodex.motherapp.ui.fragments.feed;

import ru.torrodex.motherapp.repository.social.FeedbackRepository;
import ru.torrodex.motherapp.repository.social.NewsFeedRepository;

/**
 * Static entry point. Every call returns a new factory holding the given providers as passed.
 */
public final class NewsFeedViewModelFactoryCreator implements j.a.a {
  public static NewsFeedViewModelFactory create(
      j.a.a<NewsFeedRepository> newsRepositoryProvider,
      j.a.a<FeedbackRepository> preferencesProvider) {
    return new NewsFeedViewModelFactory(newsRepositoryProvider, preferencesProvider);
  }
}
