/*
 * Contract the base class casts its component to for injecting SportsFragment.
 */
package ru.torrodex.motherapp.ui.fragments.sports;

public interface SportsFragmentInjector {
  void injectSportsFragment(SportsFragment fragment);
}
