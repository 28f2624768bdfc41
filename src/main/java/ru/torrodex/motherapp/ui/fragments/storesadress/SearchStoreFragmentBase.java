/*
 * Hilt fragment base for SearchStoreFragment. The first onAttach builds a context wrapper tied to
 * this fragment from the host context and then injects the concrete fragment via
 * SearchStoreFragmentInjector. Because initComponentContext only acts while componentContext is
 * null, repeated or overlapping attach callbacks do setup once. The wrapper backs getContext, and
 * onGetLayoutInflater builds its inflater from a similar wrapper.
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

public abstract class SearchStoreFragmentBase extends BaseAppFragment {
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
    // Null before the first attach, so callers must not rely on it earlier.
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
      // Marked before injecting, so an injection that throws will not run again on a later attach.
      injected = true;
      UnsafeCasts.unsafeCast(this);
      SearchStoreFragmentInjector injector = (SearchStoreFragmentInjector) ((GeneratedComponentManager<?>) this).generatedComponent();
      UnsafeCasts.unsafeCast(this);
      injector.injectSearchStoreFragment((SearchStoreFragment)this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Rejects re-attachment to another activity with IllegalStateException.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
  }
}
