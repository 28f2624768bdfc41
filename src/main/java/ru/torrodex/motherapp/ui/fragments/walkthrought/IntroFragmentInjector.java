package ru.torrodex.motherapp.ui.fragments.walkthrought;

/**
 * injectFragment casts generatedComponent() to this type, so it must implement it.
 */
public interface IntroFragmentInjector {
    void injectOnboardingFragment(
            OnboardingFragment onboardingFragment);
}
