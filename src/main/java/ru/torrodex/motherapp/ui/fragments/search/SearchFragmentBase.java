/*
 * Gives a DialogFragment Hilt injection by making it its own GeneratedComponentManager.
 * getComponentManager creates one FragmentComponentManager per instance, and generatedComponent
 * reads the component from it. On the first attach, ensureContextWrapper wraps the host context
 * and calls injectFragment. injectFragment passes this object to injectSearchFilterDialogFragment.
 * getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory then give out the wrapped
 * context and Hilt's view model factory.
 */
package ru.torrodex.motherapp.ui.fragments.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class SearchFragmentBase extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object>
 {
    private ContextWrapper contextWrapper;

    /**
     * volatile makes sure the unsynchronized first read in getComponentManager sees a fully built
     * manager once another thread has stored it.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    private void ensureContextWrapper() {
        // The wrapper is stored before injectFragment runs. So a later attach skips injection,
        // even if this first injection threw.
        if (contextWrapper == null) {
            contextWrapper =
                    dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);

            injectFragment();
        }
    }

    @Override
    public Context getContext() {
        // Null before the first attach, and the same wrapper object from then on.
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory viewModelFactory =
                dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
        // Falls back to the superclass factory when Hilt returns none for this fragment.
        return (viewModelFactory == null) ? super.getDefaultViewModelProviderFactory() : viewModelFactory;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        Context inflaterContext =
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this);
        return LayoutInflater.from(inflaterContext);
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Runs at most once per instance, inside componentLock. A subclass may override it to supply a
     * different manager.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Works only after getComponentManager has a manager, which it creates on first use.
        return getComponentManager().generatedComponent();
    }

    protected void injectFragment() {
        // Both casts must hold. generatedComponent() must return a SearchFragmentInjector, and this object must be
        // a SearchFilterDialogFragment, so only that class may extend this base.
        SearchFragmentInjector injector = ((SearchFragmentInjector) generatedComponent());
        dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
        ((SearchFragmentInjector) (injector)).injectSearchFilterDialogFragment((ru.torrodex.motherapp.ui.fragments.search.SearchFilterDialogFragment) this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Throws IllegalStateException when a wrapper exists for another activity. Example: attach
        // to activity A, then to B, and the check fails. Attach again to A and it passes, and
        // injection does not repeat.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Whichever overload runs first creates the wrapper; the null check in
        // ensureContextWrapper makes any later call do nothing.
        ensureContextWrapper();
    }
}
