/*
 * A base dialog fragment that hooks a SearchFilterDialogFragment into Hilt. On the first attach it
 * wraps the host context, gets the component from a lazily built FragmentComponentManager, and has
 * that component inject the fragment. The wrapper field doubles as the done marker, so injection
 * runs once per instance; a later onAttach(Activity) only checks that the activity has not
 * changed. getContext() and the layout inflater both hand out wrapped contexts, and default
 * ViewModels come from Hilt's fragment factory when one exists.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltComponentFragment extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Declared volatile so that the unlocked read in getComponentManager() sees a fully built
     * manager once another thread has set it.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Stays null until the first attach. Once it is set, injectIfNeeded skips injectComponent() on
     * every later call.
     */
    private ContextWrapper contextWrapper;

    // Wraps the host context once and injects the fragment on first attach.
    private void injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectComponent();
        }
    }

    @Override
    public Context getContext() {
        // Returns the Hilt wrapper instead of the host context, and null until an onAttach
        // overload has run.
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the superclass factory only when getFragmentFactory() returns null.
        ViewModelProvider.Factory defaultViewModelProviderFactory =
                dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
        return defaultViewModelProviderFactory != null
                ? defaultViewModelProviderFactory : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the superclass inflater's context afresh on each call, independent of
        // contextWrapper.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Re-checked inside the lock so that racing callers end up sharing one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this to supply another manager; it is called at most once per
     * fragment through getComponentManager().
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectComponent() {
        // Fails with ClassCastException if the component does not implement
        // ComponentFragmentInjector.
        ComponentFragmentInjector injector = (ComponentFragmentInjector) generatedComponent();
        dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
        // The concrete subclass must be a SearchFilterDialogFragment, or this cast throws.
        injector.injectCatalogueFilterDialogFragment((SearchFilterDialogFragment) this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A repeat call passes only when findActivity() of the existing wrapper is this same activity.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Repeated calls are harmless: once contextWrapper is set, injectIfNeeded returns without
        // injecting.
        injectIfNeeded();
    }
}
