package ru.torrodex.motherapp.ui.fragments.ternspolicy;

public interface TernsPolicyFragmentInjector {
  /**
   * Called at most once per fragment instance, from the base class's injectMembers().
   */
  void injectTernsPolicyFragment(TernsPolicyFragment fragment);
}
