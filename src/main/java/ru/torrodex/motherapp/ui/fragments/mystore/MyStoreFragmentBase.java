package ru.torrodex.motherapp.ui.fragments.mystore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Subclass must be MyStoreFragment and implement dagger.hilt.internal.GeneratedComponentManager, or the casts in injectMembers() throw
 * ClassCastException.
 */
public abstract class MyStoreFragmentBase extends BaseAppFragment {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  // Wraps the host context once and injects the fragment.
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectMembers();
    }
  }

  /**
   * Returns null until the first attach has created the wrapper.
   */
  @Override
  public Context getContext() {
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  // Injects the fragment through the generated component, only once.
  @Override
  protected void injectMembers() {
    if (!injected) {
      // Set before injecting, so an injection that throws is not retried.
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      MyStoreFragmentInjector injector = (MyStoreFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectMyStoreFragment((MyStoreFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes when no wrapper exists yet; otherwise FragmentComponentManager.findActivity(contextWrapper) must be this same
    // activity.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

}
