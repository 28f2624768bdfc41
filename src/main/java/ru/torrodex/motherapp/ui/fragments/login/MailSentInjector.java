package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from MailSentFragmentBase.injectMembers(), at most once per fragment instance.
 */
public interface MailSentInjector {
  void injectMailSentFragment(MailSentFragment fragment);
}
