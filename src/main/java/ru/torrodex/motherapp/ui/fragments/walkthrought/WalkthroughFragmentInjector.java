package ru.torrodex.motherapp.ui.fragments.walkthrought;

/**
 * injectFragment casts generatedComponent() to this type, so it must implement it.
 */
public interface WalkthroughFragmentInjector {
    void injectWalkthroughFragment(
            SlidePage3Fragment slidePage3Fragment);
}
