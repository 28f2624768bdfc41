package ru.torrodex.motherapp.ui.fragments.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * The subclass must be a SizeInfoFragment implementing dagger.hilt.internal.GeneratedComponentManager, or the casts in inject() throw.
 */
public abstract class HiltSizeInfoFragment extends BaseAppFragment {
  private ContextWrapper contextWrapper;
  private boolean injected = false;

  // Wraps the host context once and injects the fragment on first attach.
  private void injectIfNeeded() {
    if (contextWrapper == null) {
      contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectMembers();
    }
  }

  /**
   * Null before onAttach(Activity) or onAttach(Context) runs.
   */
  @Override
  public Context getContext() {
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
  }

  @Override
  protected void injectMembers() {
    // Setting the flag first means injection happens at most once per instance.
    if (!injected) {
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      SizeInfoFragmentInjector injector = (SizeInfoFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectSizeInfoFragment((SizeInfoFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws unless no wrapper exists yet or findActivity() of it equals this activity.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }
}
