/*
 * Base fragment for WalkthroughtFragment that, once attached, wraps the host context with Hilt's
 * FragmentComponentManager and injects members through WalkthroughtFragmentInjector. Callers
 * should not rely on getContext before attach, since componentContext stays null until then; after
 * it, each call returns the same wrapper.
 */
package ru.torrodex.motherapp.ui.fragments.walkthrought;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class WalkthroughtFragmentBase extends BaseAppFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        // Only the first of onAttach(Activity) or onAttach(Context) wraps the context and injects. Later calls see a non-null
        // componentContext.
        if (componentContext == null) {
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
        // Unlike getContext, this wraps super's inflater anew on each call instead of reusing
        // componentContext.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    protected void injectMembers() {
        if (!injected) {
            // The flag is raised before injecting, so a nested call to injectMembers while
            // injection runs returns without injecting again.
            injected = true;
            ((WalkthroughtFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWalkthroughtFragment((WalkthroughtFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach runs before the state check and the one-time injection.
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        // If the Activity overload already wrapped on this attach, injectOnce does nothing here.
        super.onAttach(context);
        injectOnce();
    }
}
