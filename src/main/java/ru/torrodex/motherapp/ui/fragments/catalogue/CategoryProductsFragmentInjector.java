package ru.torrodex.motherapp.ui.fragments.catalogue;

/**
 * Cast target for the object g() returns in HiltCategoryProductsFragment.inject().
 */
public interface CategoryProductsFragmentInjector {
    void injectCategoryProductsFragment(CategoryProductsFragment categoryProductsFragment);
}
