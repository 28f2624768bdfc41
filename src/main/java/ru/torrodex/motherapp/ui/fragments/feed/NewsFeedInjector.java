package ru.torrodex.motherapp.ui.fragments.feed;

/**
 * Called from NewsFeedFragmentBase.injectMembers(), at most once per fragment instance.
 */
public interface NewsFeedInjector {
  void injectNewsFeedFragment(NewsFeedFragment fragment);
}
