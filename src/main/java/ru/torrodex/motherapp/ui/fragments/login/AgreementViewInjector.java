package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from AgreementViewFragmentBase.injectMembers(), at most once per fragment instance.
 */
public interface AgreementViewInjector {
  void injectAgreementViewFragment(AgreementViewFragment fragment);
}
