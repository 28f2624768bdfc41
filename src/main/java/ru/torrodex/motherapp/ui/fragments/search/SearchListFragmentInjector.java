/*
 * SearchListFragmentBase casts its component to this type to inject SortingDialogFragment.
 */
package ru.torrodex.motherapp.ui.fragments.search;

public interface SearchListFragmentInjector
 {
    void injectSortingDialogFragment(SortingDialogFragment sortingDialogFragment);
}
