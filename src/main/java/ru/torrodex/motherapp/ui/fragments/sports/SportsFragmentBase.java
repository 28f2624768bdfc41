/*
 * Hilt fragment base for SportsFragment: on first attach it wraps the host context in a wrapper
 * tied to this fragment and injects the concrete fragment through SportsFragmentInjector. Both
 * onAttach overloads go through initComponentContext, which acts only while componentContext is
 * null, so setup runs once per instance. getContext and onGetLayoutInflater then expose
 * component-aware contexts.
 */
package ru.torrodex.motherapp.ui.fragments.sports;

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

public abstract class SportsFragmentBase extends BaseAppFragment {
  /**
   * Null until the first attach and never reset on detach.
   */
  private ContextWrapper componentContext;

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
      // Set before injecting, so an injection that throws is not retried on a later attach.
      injected = true;
      UnsafeCasts.unsafeCast(this);
      SportsFragmentInjector injector = (SportsFragmentInjector) ((GeneratedComponentManager<?>) this).generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectSportsFragment((SportsFragment)this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Throws IllegalStateException if the stored wrapper belongs to a different activity than the
    // one now attaching.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
  }
}
