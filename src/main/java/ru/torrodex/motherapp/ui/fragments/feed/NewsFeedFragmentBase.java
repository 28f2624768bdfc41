/*
 * Wraps the host context and layout inflater through Hilt's FragmentComponentManager and injects
 * the news feed fragment's members at most once. The first onAttach of either overload runs
 * ensureComponentContext. That method stores the wrapper in componentContext before calling
 * injectMembers. Later attaches find the field already set and do nothing more.
 */
package ru.torrodex.motherapp.ui.fragments.feed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * At runtime the object must implement GeneratedComponentManager, its component must be a
 * NewsFeedInjector, and the object must be a NewsFeedFragment, or injectMembers throws
 * ClassCastException.
 */
public abstract class NewsFeedFragmentBase extends BaseAppFragment {

  private ContextWrapper componentContext;

  private boolean injected = false;

  public NewsFeedFragmentBase() {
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
    // The flag is set before injection starts, so an injection that throws is not attempted again
    // on a later call.
    if (!injected) {
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      NewsFeedInjector injector = (NewsFeedInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectNewsFeedFragment((NewsFeedFragment) this);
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
  }
}
