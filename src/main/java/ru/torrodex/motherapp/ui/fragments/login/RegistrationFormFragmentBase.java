package ru.torrodex.motherapp.ui.fragments.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import i.a.b.c.d.f_2;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Base for RegistrationFormFragment. inject() casts this to it, so other subclasses fail with
 * ClassCastException.
 */
public abstract class RegistrationFormFragmentBase extends BaseAppFragment {

  private ContextWrapper componentContext;

  private boolean injected = false;

  public RegistrationFormFragmentBase() {
    super();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      inject();
    }
  }

  /**
   * Null before the first onAttach. Afterwards it is the same wrapper for the life of the
   * instance.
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
   * The flag is set before the calls, so a second call, or one after a throw, does nothing.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      i.a.c.e_2.a(this);
      RegistrationFormInjector injector = (RegistrationFormInjector) ((i.a.c.c) this).g();
      i.a.c.e_2.a(this);
      injector.inject((RegistrationFormFragment) this);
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
