package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from LoginFragmentBase.inject(), at most once per fragment instance.
 */
public interface LoginFragmentInjector {
  void inject(LoginFragment fragment);
}
