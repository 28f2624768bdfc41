package ru.torrodex.motherapp.ui.fragments.feedforyou;

import androidx.lifecycle.c0;
import ru.torrodex.motherapp.repository.social.NewsFeedRepository;

/**
 * Builds NewsFeedForYouViewModel from a handle, asking the repository provider again on every
 * call.
 */
public final class NewsFeedForYouViewModelFactory implements e.l.b.b<NewsFeedForYouViewModel> {
  private final j.a.a<NewsFeedRepository> newsRepositoryProvider;

  NewsFeedForYouViewModelFactory(j.a.a<NewsFeedRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public NewsFeedForYouViewModel a(c0 handle) {
    return new NewsFeedForYouViewModel(newsRepositoryProvider.get(), handle);
  }
}
