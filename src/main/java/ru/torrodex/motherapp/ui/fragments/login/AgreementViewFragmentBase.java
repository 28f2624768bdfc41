/*
 * Hooks the agreement view fragment into Hilt by wrapping its context and inflater with
 * FragmentComponentManager and injecting its members. Attaching triggers ensureComponentContext,
 * which wraps super.getContext() once, saves the result in componentContext and then injects.
 * Later attaches reuse the saved wrapper. The Activity overload of onAttach also checks that a
 * re-attach targets the same activity.
 */
package ru.torrodex.motherapp.ui.fragments.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Base for AgreementViewFragment. injectMembers() casts this to it, so any other subclass fails with
 * ClassCastException.
 */
public abstract class AgreementViewFragmentBase extends BaseAppFragment {

  /**
   * Both the getContext result and the attach guard; a null value means the fragment has not
   * attached yet.
   */
  private ContextWrapper componentContext;

  /**
   * Guards injectMembers; once true it stays true, so injection never runs a second time for this
   * instance.
   */
  private boolean injected = false;

  public AgreementViewFragmentBase() {
    super();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectMembers();
    }
  }

  @Override
  public Context getContext() {
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      AgreementViewInjector injector = (AgreementViewInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectAgreementViewFragment((AgreementViewFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment that is attached again must stay with the same activity.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureComponentContext();
  }

  /**
   * Unlike the Activity overload, this one does not check that a re-attach keeps the same
   * activity; it only ensures the wrapper and injection exist.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
  }
}
