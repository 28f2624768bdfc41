package ru.torrodex.motherapp.ui.fragments.mystore;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Subclass must be MyStoreFragment and implement i.a.c.c, or the casts in inject() throw
 * ClassCastException.
 */
public abstract class MyStoreFragmentBase extends BaseAppFragment {
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  // Wraps the host context once and injects the fragment.
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = i.a.b.c.d.f_2.b(super.D(), this);
      inject();
    }
  }

  /**
   * Returns null until the first attach has created the wrapper.
   */
  @Override
  public Context D() {
    return contextWrapper;
  }

  @Override
  public LayoutInflater H0(Bundle savedInstanceState) {
    return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this));
  }

  // Injects the fragment through the generated component, only once.
  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so an injection that throws is not retried.
      injected = true;
      i.a.c.e_2.a(this);
      MyStoreFragmentInjector injector = (MyStoreFragmentInjector) ((i.a.c.c) this).g();
      i.a.c.e_2.a(this);
      injector.injectMyStoreFragment((MyStoreFragment) this);
    }
  }

  @Override
  public void u0(Activity activity) {
    super.u0(activity);
    // Passes when no wrapper exists yet; otherwise f_2.d(contextWrapper) must be this same
    // activity.
    i.a.c.d.c(contextWrapper == null || i.a.b.c.d.f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public void v0(Context context) {
    super.v0(context);
    initializeComponentContext();
  }

}
