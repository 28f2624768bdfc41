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

public abstract class SearchStoreFragmentBase extends BaseAppFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  /**
   * Runs from both attach overrides; the null check makes the second call do nothing.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.D(), this);
      // The wrapper is assigned first, so injection already sees it set.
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
      // Marked first: a failed injection is not retried on the next attach.
      injected = true;
      e_2.a(this);
      SearchStoreFragmentInjector injector = (SearchStoreFragmentInjector) ((c) this).g();
      e_2.a(this);
      // Throws ClassCastException unless this instance is a SearchStoreFragment.
      injector.injectFragment((SearchStoreFragment)this);
    }
  }

  @Override
  public void u0(Activity activity) {
    super.u0(activity);
    ContextWrapper componentContext = this.componentContext;
    // A later attach with a different activity fails with the message below.
    d.c(componentContext == null || f_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
  }

  @Override
  public void v0(Context context) {
    super.v0(context);
    initComponentContext();
  }
}
