package ru.torrodex.motherapp.ui.fragments.walkthrought;

/**
 * injectMembers casts generatedComponent() to this type, so it must implement it.
 */
public interface WalkthroughFragmentInjector {
    void injectSlidePage3Fragment(
            SlidePage3Fragment slidePage3Fragment);
}
