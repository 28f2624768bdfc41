/*
 * Static entry point for building a NewsFeedViewModelFactory from outside this package, because
 * the factory's constructor is package-private; it adds no logic of its own.
 */
package ru.torrodex.motherapp.ui.fragments.feed;

import ru.torrodex.motherapp.repository.social.FeedbackRepository;
import ru.torrodex.motherapp.repository.social.NewsFeedRepository;

public final class NewsFeedViewModelFactoryCreator {
  public static NewsFeedViewModelFactory create(
      javax.inject.Provider<NewsFeedRepository> newsRepositoryProvider,
      javax.inject.Provider<FeedbackRepository> preferencesProvider) {
    return new NewsFeedViewModelFactory(newsRepositoryProvider, preferencesProvider);
  }
}
