/*
 * Runs Hilt member injection for PurchasesFragment when it attaches, and exposes the Hilt context
 * wrapper as the fragment's context. Both onAttach overloads end in inject(), which builds the
 * wrapper only while it is still null and then calls injectMembers(). injectMembers() has its own
 * injected flag, so member injection runs at most once per instance. getContext() returns null
 * until the first attach.
 */
package ru.torrodex.motherapp.ui.fragments.purchases;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class PurchasesFragmentHilt extends BaseAppFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the host context once and then runs injection.
    private void inject() {
        if (this.componentContext == null) {
            // super.getContext() is needed here because this class's getContext() override would
            // return the still-null field.
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
        }
    }

    @Override
    protected void injectMembers() {
        if (!this.injected) {
            // The flag is set before injecting, so any later call, including a direct one from a
            // subclass, skips injection.
            this.injected = true;
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            // Both casts succeed only if the runtime object implements GeneratedComponentManager
            // and its component implements PurchasesFragmentInjector; otherwise a
            // ClassCastException is thrown.
            PurchasesFragmentInjector injector = (PurchasesFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) this).generatedComponent();
            dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.injectPurchasesFragment((PurchasesFragment) this);
        }
    }

    @Override
    public Context getContext() {
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameContext = true;
        // A first attach has no wrapper yet and passes; a later attach to a different activity
        // fails the check.
        if (contextWrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameContext = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }
}
