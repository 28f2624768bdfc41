package ru.torrodex.motherapp.ui.fragments.catalogue;

/**
 * Cast target for the object generatedComponent() returns in HiltCategoryProductsFragment.inject().
 */
public interface CategoryProductsFragmentInjector {
    void injectCategoryProductsFragment(CategoryProductsFragment categoryProductsFragment);
}
