package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from AgreementViewFragmentBase.inject(), at most once per fragment instance.
 */
public interface AgreementViewInjector {
  void inject(AgreementViewFragment fragment);
}
