package ru.torrodex.motherapp.ui.fragments.search;

/**
 * The object from generatedComponent() is cast to this type by GlobalSearchFragmentBase, which then passes itself
 * in.
 */
public interface GlobalSearchFragmentInjector
 {
    void injectGlobalSearchFragment(GlobalSearchFragment globalSearchFragment);
}
