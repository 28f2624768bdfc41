package ru.torrodex.motherapp.ui.fragments.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import i.a.b.c.d.f_2;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Base for AgreementViewFragment. inject() casts this to it, so any other subclass fails with
 * ClassCastException.
 */
public abstract class AgreementViewFragmentBase extends BaseAppFragment {

  private ContextWrapper componentContext;

  private boolean injected = false;

  public AgreementViewFragmentBase() {
    super();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      inject();
    }
  }

  /**
   * Null until the first onAttach, because the component context is only set there.
   */
  @Override
  public Context getContext() {
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
  }

  /**
   * The flag is set first, so repeated attaches or a throwing injection never inject twice.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      i.a.c.e_2.a(this);
      AgreementViewInjector injector = (AgreementViewInjector) ((i.a.c.c) this).g();
      i.a.c.e_2.a(this);
      injector.inject((AgreementViewFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment that is attached again must stay with the same activity.
    i.a.c.d.c(
        componentContext == null || f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
  }
}
