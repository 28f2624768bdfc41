package ru.torrodex.motherapp.ui.fragments.catalogue;

/**
 * Cast target for the object generatedComponent() returns in HiltCatalogueFragment.inject().
 */
public interface CatalogueFragmentInjector {
    void injectCatalogueFragment(CatalogueFragment catalogueFragment);
}
