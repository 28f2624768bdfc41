/*
 * Wraps the login fragment's context and inflater with FragmentComponentManager and performs its
 * member injection on the first attach. ensureComponentContext connects the two: it runs only
 * while componentContext is null, stores the new wrapper and then calls injectMembers. getContext
 * returns that wrapper rather than the raw host context. A repeat attach to a different activity
 * fails the state check in onAttach(Activity).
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
 * Base for LoginFragment. The cast in injectMembers() ties it to that one subclass.
 */
public abstract class LoginFragmentBase extends BaseAppFragment {

  /**
   * Stays null until the first onAttach and is never reset, so getContext returns null before
   * attach and the first wrapper afterwards.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  public LoginFragmentBase() {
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

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater that super returns, not the fragment's context, and does so again on
    // every call.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      LoginFragmentInjector injector = (LoginFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      // The object must also be a LoginFragment and implement GeneratedComponentManager, or these
      // casts throw ClassCastException.
      injector.injectLoginFragment((LoginFragment) this);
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
  }
}
