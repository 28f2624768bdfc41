package ru.torrodex.motherapp.ui.fragments.storesadress;

public interface SearchStoreFragmentInjector {
  /**
   * Invoked once per fragment instance by the base class's injectMembers().
   */
  void injectSearchStoreFragment(SearchStoreFragment fragment);
}
