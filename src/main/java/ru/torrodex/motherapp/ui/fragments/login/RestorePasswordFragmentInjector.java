/*
 * Contract for a component that fills in the dependencies of a RestorePasswordFragment.
 */
package ru.torrodex.motherapp.ui.fragments.login;

public interface RestorePasswordFragmentInjector {
  void injectRestorePasswordFragment(RestorePasswordFragment restorePasswordFragment);

}
