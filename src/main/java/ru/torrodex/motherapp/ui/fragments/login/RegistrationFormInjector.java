package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from RegistrationFormFragmentBase.injectMembers(), at most once per fragment instance.
 */
public interface RegistrationFormInjector {
  void injectRegistrationFormFragment(RegistrationFormFragment fragment);
}
