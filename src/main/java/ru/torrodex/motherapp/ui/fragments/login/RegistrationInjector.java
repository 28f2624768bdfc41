package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from RegistrationFragmentBase.inject(), at most once per fragment instance.
 */
public interface RegistrationInjector {
  void inject(RegistrationFragment fragment);
}
