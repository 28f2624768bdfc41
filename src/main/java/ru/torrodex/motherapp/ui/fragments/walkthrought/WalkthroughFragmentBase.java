package ru.torrodex.motherapp.ui.fragments.walkthrought;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseStateFragment;

public abstract class WalkthroughFragmentBase extends BaseStateFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        // Only the first attach wraps the context and injects. A later onAttach(Activity) or onAttach(Context) leaves
        // componentContext unchanged.
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
        }
    }

    @Override
    public Context getContext() {
        // Returns null until attach has wrapped the context.
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    protected void injectMembers() {
        if (!injected) {
            // The flag is kept apart from componentContext because injectMembers is overridable.
            // The cast requires the instance to be a SlidePage3Fragment.
            injected = true;
            ((WalkthroughFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSlidePage3Fragment((SlidePage3Fragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // The check fails if the fragment is attached to a second, different Activity. Attaching
        // to the same one again passes.
        dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectOnce();
    }
}
