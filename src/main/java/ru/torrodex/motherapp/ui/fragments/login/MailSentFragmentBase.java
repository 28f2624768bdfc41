/*
 * Gives the mail-sent fragment a context wrapped by FragmentComponentManager and injects its
 * members once, on the first attach. Each onAttach overload calls ensureComponentContext. That
 * method wraps the host context only while componentContext is null and then calls injectMembers,
 * so a repeat attach changes nothing. getContext returns the stored wrapper, and the Activity
 * overload first checks that a repeat attach uses the same activity.
 */
package ru.torrodex.motherapp.ui.fragments.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Base for MailSentFragment. The cast in injectMembers() fails for any other subclass.
 */
public abstract class MailSentFragmentBase extends BaseAppFragment {

  /**
   * Null before the first attach; after that it holds the one wrapper this fragment uses for the
   * rest of its life.
   */
  private ContextWrapper componentContext;

  /**
   * Ensures injectMembers does its work only once, even if it is called from both attach paths or
   * from elsewhere.
   */
  private boolean injected = false;

  public MailSentFragmentBase() {
    super();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectMembers();
    }
  }

  @Override
  public Context getContext() {
    return componentContext;
  }

  /**
   * Views inflated by this fragment get the inflater built through FragmentComponentManager.createContextWrapper, not the plain one from
   * super.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      // Requires that the object implement GeneratedComponentManager and that its component be a
      // MailSentInjector; otherwise the cast throws ClassCastException.
      MailSentInjector injector = (MailSentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectMailSentFragment((MailSentFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment that is attached again must stay with the same activity.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
  }

  /**
   * Because the null check in ensureComponentContext ignores repeat calls, it does no harm when
   * both onAttach overloads run for the same attach.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
  }
}
