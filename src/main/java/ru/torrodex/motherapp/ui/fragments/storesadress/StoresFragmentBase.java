package ru.torrodex.motherapp.ui.fragments.storesadress;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import i.a.b.c.d.f_2;
import i.a.c.c;
import i.a.c.d;
import i.a.c.e_2;
import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class StoresFragmentBase extends BaseAppFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  /**
   * Only the first call wraps the context and injects; later calls reuse the wrapper.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.D(), this);
      inject();
    }
  }

  @Override
  public Context D() {
    return componentContext;
  }

  @Override
  public LayoutInflater H0(Bundle savedInstanceState) {
    return LayoutInflater.from(f_2.c(super.H0(savedInstanceState), this));
  }

  // Injects the fragment's dependencies once, through the generated component.
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      e_2.a(this);
      StoresFragmentInjector injector = (StoresFragmentInjector) ((c) this).g();
      e_2.a(this);
      // Throws ClassCastException if the concrete subclass is not StoresFragment.
      injector.injectFragment((StoresFragment)this);
    }
  }

  @Override
  public void u0(Activity activity) {
    super.u0(activity);
    ContextWrapper componentContext = this.componentContext;
    // Compared before setup: a null wrapper passes; otherwise the wrapped activity must match.
    d.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Harmless on repeat attaches, since setup happens only while the wrapper is null.
    initComponentContext();
  }

  @Override
  public void v0(Context context) {
    super.v0(context);
    initComponentContext();
  }
}
