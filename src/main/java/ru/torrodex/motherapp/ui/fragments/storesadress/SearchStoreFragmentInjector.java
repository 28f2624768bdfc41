package ru.torrodex.motherapp.ui.fragments.storesadress;

public interface SearchStoreFragmentInjector {
  /**
   * Invoked once per fragment instance by the base class's inject().
   */
  void injectSearchStoreFragment(SearchStoreFragment fragment);
}
