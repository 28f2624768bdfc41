/*
 * Sets up the personalised news feed fragment with a context wrapped by FragmentComponentManager
 * and injects its members when it first attaches. ensureComponentContext is the single path into
 * injection, and both onAttach overloads call it. It creates the wrapper only while
 * componentContext is null, then calls injectMembers, which the injected flag limits to one run.
 * getContext exposes the stored wrapper, and onGetLayoutInflater builds a wrapped inflater on each
 * call.
 */
package ru.torrodex.motherapp.ui.fragments.feedforyou;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * Base for NewsFeedForYouFragment. injectMembers() casts this to it, so other subclasses fail with
 * ClassCastException.
 */
public abstract class NewsFeedForYouFragmentBase extends BaseAppFragment {

  /**
   * Filled on the first attach and kept for the fragment's lifetime; getContext returns null
   * before that attach.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  public NewsFeedForYouFragmentBase() {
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

  /**
   * Each call builds a new wrapper around the inflater that super returns and hands back an
   * inflater for it; nothing is cached here.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      NewsFeedForYouInjector injector = (NewsFeedForYouInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
      dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.injectNewsFeedForYouFragment((NewsFeedForYouFragment) this);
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
    // Trace: on the first attach the field is null, so the check passes and the wrapper and
    // injection are created; on a later attach to the same activity, findActivity matches and this
    // call does nothing.
    ensureComponentContext();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
  }
}
