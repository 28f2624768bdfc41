package ru.torrodex.motherapp.ui.fragments.walkthrought;

/**
 * injectMembers casts generatedComponent() to this type, so it must implement it.
 */
public interface OnboardingFragmentInjector {
    void injectBonusFragment(
            BonusFragment bonusFragment);
}
