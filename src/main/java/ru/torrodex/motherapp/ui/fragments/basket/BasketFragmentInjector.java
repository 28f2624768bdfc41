package ru.torrodex.motherapp.ui.fragments.basket;

/**
 * Implemented by the object generatedComponent() returns; HiltBasketFragment.inject() casts to it.
 */
public interface BasketFragmentInjector {
    void injectBasketFragment(BasketFragment basketFragment);
}
