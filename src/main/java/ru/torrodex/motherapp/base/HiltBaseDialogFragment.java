package ru.torrodex.motherapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt Fragment.
 */
public abstract class HiltBaseDialogFragment extends BaseAppFragment {

    private boolean injected = false;
    private ContextWrapper contextWrapper;

    // Context wrapped for Hilt; null until the fragment is attached.
    @Override
    public Context getContext() {
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    protected void injectMembers() {
        // injected is set before the injection runs, so every later call does nothing, even if
        // this one threw.
        if (!injected) {
            injected = true;
            UnsafeCasts.unsafeCast(this);
            // These casts throw ClassCastException unless the instance implements GeneratedComponentManager<Object> and is a
            // BaseAppRateFragment.
            DialogInjector injector = (DialogInjector) ((GeneratedComponentManager<?>) this).generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectBaseAppRateFragment((BaseAppRateFragment) this);
        }
    }

    // Helpers for ensuring that a ContextWrapper for Hilt is installed on the Fragment
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True only while no wrapper exists yet, or when the wrapper is around this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
    }

    /**
     * Only the first of onAttach(Activity) or onAttach(Context) builds the wrapper. It is assigned before injectMembers, so getContext()
     * is non-null during injection.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
        }
    }

}
