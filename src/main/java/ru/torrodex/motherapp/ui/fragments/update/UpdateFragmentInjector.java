package ru.torrodex.motherapp.ui.fragments.update;

/**
 * The result of generatedComponent() is cast to this type, so it must implement it.
 */
public interface UpdateFragmentInjector {
    void injectUpdateFragment(
            UpdateFragment updateFragment);
}
