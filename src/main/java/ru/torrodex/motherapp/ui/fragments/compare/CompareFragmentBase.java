/*
 * Adds Hilt injection to the compare fragment. Its first attach wraps super.getContext() in a
 * fragment-bound context, stores it, and injects members through the CompareFragmentInjector cast
 * from generatedComponent(). getContext() hands out that wrapper only while the underlying
 * fragment reports a context, and every inflater the fragment returns is rebuilt on a wrapped
 * context.
 */
package ru.torrodex.motherapp.ui.fragments.compare;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class CompareFragmentBase extends BaseAppFragment {
  /**
   * Assigned once in injectIfNecessary and never cleared here.
   */
  private ContextWrapper injectedContext;

  /**
   * A second guard inside injectMembers(), independent of the wrapper, so injection runs once even
   * on a direct call.
   */
  private boolean injected = false;

  /**
   * The stored context doubles as the done flag, so only the first attach runs injectMembers().
   */
  private void injectIfNecessary() {
    if (injectedContext == null) {
      injectedContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectMembers();
    }
  }

  @Override
  public Context getContext() {
    // Yields null whenever super.getContext() is null, such as before attach; otherwise it yields
    // the stored wrapper.
    return super.getContext() == null ? null : injectedContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      // Throws ClassCastException unless this implements dagger.hilt.internal.GeneratedComponentManager<Object> and generatedComponent() returns a
      // CompareFragmentInjector.
      CompareFragmentInjector injector = (CompareFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      // Throws ClassCastException unless the concrete class is CompareFragment.
      injector.injectCompareFragment((CompareFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper injectedContext = this.injectedContext;
    // Passes only when nothing is stored yet or findActivity() of the stored context is this same activity.
    dagger.hilt.internal.Preconditions.checkState(injectedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(injectedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNecessary();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // When both overloads fire for one attach, the second finds the wrapper stored and skips
    // injection.
    injectIfNecessary();
  }
}
