package ru.torrodex.motherapp.ui.fragments.login;

/**
 * Called from MailSentFragmentBase.inject(), at most once per fragment instance.
 */
public interface MailSentInjector {
  void inject(MailSentFragment fragment);
}
