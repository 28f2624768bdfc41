/*
 * Injection hook the base class reaches by casting its component.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress;

public interface StoresFragmentInjector {
  void injectStoresFragment(StoresFragment fragment);
}
