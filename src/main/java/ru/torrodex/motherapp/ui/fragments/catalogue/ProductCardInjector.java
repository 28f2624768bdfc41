/*
 * Declares the single injection entry point for a ProductCardFragment.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

public
interface
ProductCardInjector {

    //
    // Interface
    //

    void injectProductCardFragment(ProductCardFragment fragment);
    };
