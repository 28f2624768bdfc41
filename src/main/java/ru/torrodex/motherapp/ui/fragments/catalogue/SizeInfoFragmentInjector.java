package ru.torrodex.motherapp.ui.fragments.catalogue;

/**
 * Cast target in HiltSizeInfoFragment.inject(); the object generatedComponent() returns must implement it.
 */
public interface SizeInfoFragmentInjector {
    void injectSizeInfoFragment(SizeInfoFragment sizeInfoFragment);
}
