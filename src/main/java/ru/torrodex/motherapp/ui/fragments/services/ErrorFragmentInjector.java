package ru.torrodex.motherapp.ui.fragments.services;

public interface ErrorFragmentInjector
 {
    /**
     * ErrorFragmentBase casts the object from generatedComponent() to this type and passes itself.
     */
    void injectErrorFragment(ErrorFragment errorFragment);
}
