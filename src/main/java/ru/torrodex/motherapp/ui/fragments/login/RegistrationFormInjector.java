package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from RegistrationFormFragmentBase.inject(), at most once per fragment instance.
 */
public interface RegistrationFormInjector {
  void inject(RegistrationFormFragment fragment);
}
