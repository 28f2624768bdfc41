package ru.torrodex.motherapp.ui.fragments.ternspolicy;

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

public abstract class TernsPolicyFragmentBase extends BaseAppFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  /**
   * Shared by both attach overrides; only the first call wraps and injects.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.D(), this);
      inject();
    }
  }

  @Override
  public Context D() {
    // Null before the first attach.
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
      // Set before the lookup, so injection never repeats, even after a throw.
      injected = true;
      e_2.a(this);
      TernsPolicyFragmentInjector injector = (TernsPolicyFragmentInjector) ((c) this).g();
      e_2.a(this);
      // Throws ClassCastException unless this instance is a TernsPolicyFragment.
      injector.injectFragment((TernsPolicyFragment)this);
    }
  }

  @Override
  public void u0(Activity activity) {
    super.u0(activity);
    ContextWrapper componentContext = this.componentContext;
    // The first attach always passes; any later one must bring the originally wrapped activity.
    d.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
  }

  @Override
  public void v0(Context context) {
    super.v0(context);
    initComponentContext();
  }
}
