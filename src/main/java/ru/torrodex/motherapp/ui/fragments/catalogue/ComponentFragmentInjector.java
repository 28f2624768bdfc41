/*
 * Cast target in HiltComponentFragment.injectComponent(); it injects a SearchFilterDialogFragment.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

public interface ComponentFragmentInjector {
    void injectCatalogueFilterDialogFragment(SearchFilterDialogFragment searchFilterDialogFragment);
}
