package ru.torrodex.motherapp.ui.fragments.feedforyou;

/**
 * Called from NewsFeedForYouFragmentBase.injectMembers(), at most once per fragment instance.
 */
public interface NewsFeedForYouInjector {
  void injectNewsFeedForYouFragment(NewsFeedForYouFragment fragment);
}
