package ru.torrodex.motherapp.ui.fragments.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppFragment;

/**
 * The subclass must be a CatalogueFragment implementing dagger.hilt.internal.GeneratedComponentManager, or inject() fails on its casts.
 */
public abstract class HiltCatalogueFragment extends BaseAppFragment {
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    // Wraps the host context once and injects the fragment on first attach.
    private void injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
        }
    }

    /**
     * Null before the first call to onAttach(Activity) or onAttach(Context).
     */
    @Override
    public Context getContext() {
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    protected void injectMembers() {
        // Set before injecting, so a second call skips even if the first threw mid-way.
        if (!injected) {
            injected = true;
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            CatalogueFragmentInjector injector = (CatalogueFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectCatalogueFragment((CatalogueFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Allows a repeat call only when findActivity() of the stored wrapper matches this activity.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }
}
