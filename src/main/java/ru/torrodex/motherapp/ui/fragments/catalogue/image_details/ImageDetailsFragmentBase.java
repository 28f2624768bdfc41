package ru.torrodex.motherapp.ui.fragments.catalogue.image_details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Fragment base that injects its members once, on the first attach that stores a context.
 */
public abstract class ImageDetailsFragmentBase extends BaseAppFragment {
  private ContextWrapper injectedContext;

  private boolean injected = false;

  /**
   * The stored context marks injection as done, so later onAttach calls never run inject() again.
   */
  private void injectIfNecessary() {
    if (injectedContext == null) {
      injectedContext = i.a.b.c.d.f_2.b(super.getContext(), this);
      inject();
    }
  }

  /**
   * Returns null until the first onAttach has stored a context.
   */
  @Override
  public Context getContext() {
    return injectedContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(i.a.b.c.d.f_2.c(inflater, this));
  }

  @Override
  protected void inject() {
    // The flag is set before the work, so repeated or nested calls do nothing.
    if (!injected) {
      injected = true;
      i.a.c.e_2.a(this);
      // Throws ClassCastException unless this implements i.a.c.c and g() returns an
      // ImageDetailsFragmentInjector.
      ImageDetailsFragmentInjector injector = (ImageDetailsFragmentInjector) ((i.a.c.c) this).g();
      i.a.c.e_2.a(this);
      injector.injectImageDetailsFragment((ImageDetailsFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper injectedContext = this.injectedContext;
    // Passes only when nothing is stored yet or d() of the stored context is this same activity.
    i.a.c.d.c(injectedContext == null || i.a.b.c.d.f_2.d(injectedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNecessary();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNecessary();
  }
}
