package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from LoginFragmentBase.injectMembers(), at most once per fragment instance.
 */
public interface LoginFragmentInjector {
  void injectLoginFragment(LoginFragment fragment);
}
