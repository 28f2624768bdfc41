/*
 * Hilt fragment base for StoresFragment, which gets its dependencies injected on first attach.
 * initComponentContext wraps the host context in a wrapper tied to this fragment and then calls
 * injectMembers, which fetches the component, casts it to StoresFragmentInjector and injects the
 * fragment. The null check on componentContext makes both onAttach overloads share a single setup.
 */
package ru.torrodex.motherapp.ui.fragments.storesadress;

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

public abstract class StoresFragmentBase extends BaseAppFragment {
  /**
   * Kept after detach, so later attaches reuse it.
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
      injected = true;
      UnsafeCasts.unsafeCast(this);
      // Works only if the runtime object implements GeneratedComponentManager and its component
      // implements StoresFragmentInjector; otherwise a ClassCastException is thrown.
      StoresFragmentInjector injector = (StoresFragmentInjector) ((GeneratedComponentManager<?>) this).generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectStoresFragment((StoresFragment)this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A re-attach to a different activity fails here.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
  }
}
