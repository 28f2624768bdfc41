package ru.torrodex.motherapp.ui.fragments.feed;

/**
 * Called from NewsFeedDetailsFragmentBase.injectMembers(), at most once per fragment instance.
 */
public interface NewsFeedDetailsInjector {
  void injectNewsFeedDetailsFragment(NewsFeedDetailsFragment fragment);
}
