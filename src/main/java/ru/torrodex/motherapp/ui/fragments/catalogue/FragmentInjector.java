/*
 * Cast target in HiltCatalogueFragmentBase.injectComponent(); it injects a SortingDialogFragment.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

public interface FragmentInjector {
    void injectCataloguePageFragment(SortingDialogFragment sortingDialogFragment);
}
