/*
 * Gives the news feed details fragment a context wrapped by Hilt's FragmentComponentManager and
 * runs its member injection on first attach. Either onAttach overload calls
 * ensureComponentContext, which wraps the host context, stores the wrapper in componentContext and
 * then calls injectMembers. getContext returns that stored wrapper, and onGetLayoutInflater wraps
 * the inflater from super in the same way. The injected flag keeps injection to at most one run
 * for each instance.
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
 * Base for NewsFeedDetailsFragment. injectMembers() casts this to that type, so any other subclass fails
 * there with ClassCastException.
 */
public abstract class NewsFeedDetailsFragmentBase extends BaseAppFragment {

  /**
   * Null until the first attach and never cleared after it, so getContext returns null before that
   * attach and the same wrapper from then on.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  public NewsFeedDetailsFragmentBase() {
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
      // Set before the injector runs, so any later call skips injection, including a call made
      // during injection or one made after the injector threw.
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      NewsFeedDetailsInjector injector = (NewsFeedDetailsInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectNewsFeedDetailsFragment((NewsFeedDetailsFragment) this);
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
