/*
 * Hilt fragment base for TernsPolicyFragment. On the first attach, initComponentContext wraps the
 * host context in a wrapper tied to this fragment and injects the concrete fragment through
 * TernsPolicyFragmentInjector; later attaches find componentContext set and skip both steps.
 * getContext returns that stored wrapper, while onGetLayoutInflater builds a wrapper around the
 * inflater on every call.
 */
package ru.torrodex.motherapp.ui.fragments.ternspolicy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class TernsPolicyFragmentBase extends BaseAppFragment {
  private ContextWrapper componentContext;

  /**
   * Separate from componentContext so injectMembers stays one-shot even when called directly.
   */
  private boolean injected = false;

  private void initComponentContext() {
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
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  // Injects the fragment's dependencies once, through the generated component.
  @Override
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      UnsafeCasts.unsafeCast(this);
      TernsPolicyFragmentInjector injector = (TernsPolicyFragmentInjector) ((GeneratedComponentManager<?>) this).generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectTernsPolicyFragment((TernsPolicyFragment)this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Only a fragment already attached can fail: its stored wrapper must resolve to the same
    // activity, else IllegalStateException.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach, so the framework attach has finished before injection.
    initComponentContext();
  }
}
