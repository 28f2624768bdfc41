/*
 * Adds Hilt field injection to a fragment built on BaseAppFragment. On the first attach, either
 * onAttach overload wraps the host context with FragmentComponentManager and then runs
 * injectMembers. injectMembers reads the component through generatedComponent() and hands this
 * object to injectGlobalSearchFragment. getContext and onGetLayoutInflater then give out wrapped
 * contexts instead of the host's. The runtime object must be a GlobalSearchFragment and a
 * GeneratedComponentManager, or the casts throw ClassCastException.
 */
package ru.torrodex.motherapp.ui.fragments.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class GlobalSearchFragmentBase
        extends ru.torrodex.motherapp.base.BaseAppFragment
         {
    private ContextWrapper contextWrapper;

    private boolean injected = false;
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);

            injectMembers();
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the host reports no context, as before attach. During super.onAttach
        // it still returns null, because ensureContextWrapper only runs after super.onAttach.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        Context inflaterContext =
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this);
        return LayoutInflater.from(inflaterContext);
    }

    @Override
    protected void injectMembers() {
        // The flag keeps injection to a single run even if injectMembers is called again.
        if (!injected) {
            injected = true;
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            GlobalSearchFragmentInjector injector = ((GlobalSearchFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent());
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            ((GlobalSearchFragmentInjector) (injector)).injectGlobalSearchFragment((ru.torrodex.motherapp.ui.fragments.search.GlobalSearchFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Throws if a wrapper already exists for a different activity. Re-attaching to the same
        // activity passes, and since the wrapper is already set, nothing is injected again.
        dagger.hilt.internal.Preconditions.checkState(
                wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
    }
}
