package ru.torrodex.motherapp.ui.fragments.walkthrought;

/**
 * injectMembers casts generatedComponent() to this type, so it must implement it.
 */
public interface WalkthroughPageInjector {
    void injectSlidePage2Fragment(
            SlidePage2Fragment slidePage2Fragment);
}
