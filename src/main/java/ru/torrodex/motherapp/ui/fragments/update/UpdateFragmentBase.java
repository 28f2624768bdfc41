/*
 * Base fragment that, on first attach, wraps its host context with itself through Hilt's
 * FragmentComponentManager and injects members into the UpdateFragment subclass. Both onAttach
 * overloads lead to injectOnce, where componentContext and injected make the wrap and the
 * injection each happen once per instance. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so inflated views see the wrapper rather than the bare host.
 */
package ru.torrodex.motherapp.ui.fragments.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class UpdateFragmentBase extends BaseAppFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        if (componentContext == null) {
            // super.getContext() is needed here because the overridden getContext() returns this
            // same field, which is still null.
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
        }
    }

    @Override
    public Context getContext() {
        // Null until the first onAttach.
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A new wrapper is built around super's inflater on every call and is not stored in
        // componentContext.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    protected void injectMembers() {
        // A separate flag is used because injectMembers is overridable and can be reached outside
        // injectOnce. It still injects at most once.
        if (!injected) {
            injected = true;
            ((UpdateFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUpdateFragment((UpdateFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
    }
}
