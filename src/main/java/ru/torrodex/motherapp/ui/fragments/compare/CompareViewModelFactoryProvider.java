/*
 * Returns a new CompareViewModelFactory on every call.
 */
package ru.torrodex.motherapp.ui.fragments.compare;

public final class CompareViewModelFactoryProvider {
  public static CompareViewModelFactory newInstance() {
    return new CompareViewModelFactory();
  }
}
