package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from RegistrationFragmentBase.injectMembers(), at most once per fragment instance.
 */
public interface RegistrationInjector {
  void injectRegistrationFragment(RegistrationFragment fragment);
}
