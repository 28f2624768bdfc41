package ru.torrodex.motherapp.ui.fragments.basket;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppRateFragment;

/**
 * The subclass must be a BasketFragment and implement dagger.hilt.internal.GeneratedComponentManager, or the casts in injectMembers() throw.
 */
public abstract class HiltBasketFragment extends BaseAppRateFragment {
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
     * Returns null until injectIfNeeded has run, because contextWrapper is set nowhere else.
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
        // The flag blocks a second injection if injectMembers() is called directly, outside
        // injectIfNeeded.
        if (!injected) {
            injected = true;
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            BasketFragmentInjector injector = (BasketFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectBasketFragment((BasketFragment) this);
        }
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
        injectIfNeeded();
    }
}
