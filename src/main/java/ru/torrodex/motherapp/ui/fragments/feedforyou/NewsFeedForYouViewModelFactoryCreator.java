/*
 * Public static way to build NewsFeedForYouViewModelFactory, whose constructor is visible only
 * inside this package.
 */
package ru.torrodex.motherapp.ui.fragments.feedforyou;

import ru.torrodex.motherapp.repository.social.NewsFeedRepository;

public final class NewsFeedForYouViewModelFactoryCreator {
  public static NewsFeedForYouViewModelFactory create(
      javax.inject.Provider<NewsFeedRepository> newsRepositoryProvider) {
    return new NewsFeedForYouViewModelFactory(newsRepositoryProvider);
  }
}
