/*
 * SearchFragmentBase casts its component to this type to inject SearchFilterDialogFragment.
 */
package ru.torrodex.motherapp.ui.fragments.search;

public interface SearchFragmentInjector
 {
    void injectSearchFilterDialogFragment(SearchFilterDialogFragment searchFilterDialogFragment);
}
