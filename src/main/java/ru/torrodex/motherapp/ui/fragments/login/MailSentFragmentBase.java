package ru.torrodex.motherapp.ui.fragments.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import i.a.b.c.d.f_2;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Base for MailSentFragment. The cast in inject() fails for any other subclass.
 */
public abstract class MailSentFragmentBase extends BaseAppFragment {

  private ContextWrapper componentContext;

  private boolean injected = false;

  public MailSentFragmentBase() {
    super();
  }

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

  /**
   * Views inflated by this fragment get the inflater built through f_2.c, not the plain one from
   * super.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      i.a.c.e_2.a(this);
      MailSentInjector injector = (MailSentInjector) ((i.a.c.c) this).g();
      i.a.c.e_2.a(this);
      injector.inject((MailSentFragment) this);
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
    // After the check, so a first attach with componentContext still null passes.
    ensureComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
  }
}
