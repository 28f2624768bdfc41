/*
 * Base for a fragment that gets its fields through Hilt. On attach it wraps the host context in a
 * component context wrapper and then has the generated component inject the concrete
 * SportsCatalogueFragment. getContext and onGetLayoutInflater hand out wrapped contexts, and two
 * guards keep injection to a single run.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract
class
CatalogueHiltFragment
extends BaseAppFragment

    {
    //
    // Interface
    //

    private ContextWrapper componentContext;
    /**
     * Set once injectMembers has run, so any later call, from here or from a subclass, does
     * nothing.
     */
    private boolean        injected = false;

    private void injectIfNecessary() {
        if (componentContext == null)
            {
            // super.getContext() supplies the raw host context, because this class's getContext
            // returns the wrapper; the wrapper is stored before injectMembers so getContext
            // already returns it during injection.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
            };
        };

    // Hands this fragment to its generated component for field injection, once
    @Override
    protected void injectMembers() {
        if (!injected)
            {
            injected = true;
            UnsafeCasts.unsafeCast(this);
            // Works only when the runtime class implements GeneratedComponentManager, its
            // component implements SportsCatalogueFragmentInjector, and this object is a
            // SportsCatalogueFragment; otherwise these casts throw ClassCastException.
            SportsCatalogueFragmentInjector injector =
                (SportsCatalogueFragmentInjector) ((GeneratedComponentManager<?>) this).generatedComponent();
            UnsafeCasts.unsafeCast(this);
            injector.injectSportsCatalogueFragment((SportsCatalogueFragment) this);
            };
        };

    //
    // LifeCycle
    //

    @Override
    public Context getContext() {
        // Null until the first attach.
        return componentContext;
        };

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
        };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, or when the stored wrapper still leads back to this same
        // activity.
        Preconditions.checkState(
            componentContext == null ||
            FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! " +
            "Hilt Fragments should not be retained.");

        injectIfNecessary();

        };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNecessary();
        };
    }
