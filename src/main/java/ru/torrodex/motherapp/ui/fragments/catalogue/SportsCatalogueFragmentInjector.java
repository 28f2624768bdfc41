/*
 * A single-method contract for injecting the members of a SportsCatalogueFragment.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

public interface SportsCatalogueFragmentInjector {
    void injectSportsCatalogueFragment(SportsCatalogueFragment sportsCatalogueFragment);
}
