/*
 * Base fragment for SlidePage2Fragment: on first attach it wraps the host context with Hilt's
 * FragmentComponentManager and injects members through WalkthroughPageInjector. componentContext
 * holds the one wrapper that getContext returns from then on, while the injected flag keeps
 * injectMembers to one run even when a subclass or another caller reaches it directly.
 */
package ru.torrodex.motherapp.ui.fragments.walkthrought;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseStateFragment;

public abstract class WalkthroughPageFragmentBase extends BaseStateFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        // A non-null componentContext means attach already ran. Both onAttach(Activity) and onAttach(Context) end here, and
        // whichever comes first does the work.
        if (componentContext == null) {
            // Uses super.getContext() because this class's getContext() returns componentContext,
            // which is null at this point.
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
        }
    }

    @Override
    public Context getContext() {
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    protected void injectMembers() {
        // Both casts below are unchecked through unsafeCast, but the explicit SlidePage2Fragment
        // cast fails with ClassCastException if the runtime instance is another type.
        if (!injected) {
            injected = true;
            ((WalkthroughPageInjector) ((dagger.hilt.internal.GeneratedComponentManager) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSlidePage2Fragment((SlidePage2Fragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Guards against reuse across activities: a second attach is accepted only when the
        // existing wrapper leads back to this activity.
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
    }
}
