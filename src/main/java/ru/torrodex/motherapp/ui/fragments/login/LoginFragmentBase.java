package ru.torrodex.motherapp.ui.fragments.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import i.a.b.c.d.f_2;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Base for LoginFragment. The cast in inject() ties it to that one subclass.
 */
public abstract class LoginFragmentBase extends BaseAppFragment {

  private ContextWrapper componentContext;

  private boolean injected = false;

  public LoginFragmentBase() {
    super();
  }

  /**
   * Builds the wrapper from the host context once and injects right after. Later attaches keep the
   * first wrapper.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      inject();
    }
  }

  @Override
  public Context getContext() {
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      i.a.c.e_2.a(this);
      LoginFragmentInjector injector = (LoginFragmentInjector) ((i.a.c.c) this).g();
      i.a.c.e_2.a(this);
      injector.inject((LoginFragment) this);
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

  /**
   * Both onAttach overloads call ensureComponentContext, and its null check makes the second call
   * do nothing.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
  }
}
