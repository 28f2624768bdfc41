/*
 * Connects the registration fragment to Hilt by wrapping its context and inflater with
 * FragmentComponentManager and injecting its members on first attach. ensureComponentContext
 * creates the wrapper only while componentContext is null and then calls injectMembers, whose
 * injected flag allows one run. getContext returns the stored wrapper. A repeat attach passes the
 * onAttach(Activity) check only when it targets the activity that the stored wrapper resolves to.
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
 * Base for RegistrationFragment. The cast in injectMembers() rejects any other subclass.
 */
public abstract class RegistrationFragmentBase extends BaseAppFragment {

  /**
   * Null until the first attach; from then on it holds the same wrapper, and getContext returns
   * it.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  public RegistrationFragmentBase() {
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
    // Wraps the inflater from super anew on each call, so the result is not shared between calls.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      RegistrationInjector injector = (RegistrationInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectRegistrationFragment((RegistrationFragment) this);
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
    // This overload runs no same-activity check; it only makes sure the wrapper and injection
    // exist.
    ensureComponentContext();
  }
}
