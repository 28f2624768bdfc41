package ru.torrodex.motherapp.ui.fragments.compare;

// Injects the dependencies of a CompareFragment.
public interface CompareFragmentInjector {
  /**
   * Obtained by casting generatedComponent(); a wrong type throws ClassCastException on attach.
   */
  void injectCompareFragment(CompareFragment compareFragment);
}
