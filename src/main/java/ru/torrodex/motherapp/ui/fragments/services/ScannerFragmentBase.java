package ru.torrodex.motherapp.ui.fragments.services;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class ScannerFragmentBase
        extends ru.torrodex.motherapp.base.BaseAppFragment
         {
    private ContextWrapper contextWrapper;

    private boolean injected = false;
    /**
     * The wrapper is built once, with injection run right after. Later attaches see it non-null
     * and do neither.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    i.a.b.c.d.f_2.b(super.D(), this);

            injectFragment();
        }
    }

    /**
     * Null until the first attach has built the wrapper.
     */
    @Override
    public Context D() {
        return contextWrapper;
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        Context inflaterContext =
                i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this);
        return LayoutInflater.from(inflaterContext);
    }

    @Override
    protected void injectFragment() {
        // The flag guards against a second injection if injectFragment is called again.
        if (!injected) {
            injected = true;
            i.a.c.e_2.a(this);
            ScannerFragmentInjector injector = ((ScannerFragmentInjector) ((i.a.c.c) this).g());
            i.a.c.e_2.a(this);
            ((ScannerFragmentInjector) (injector)).inject((ru.torrodex.motherapp.ui.fragments.services.ScannerFragment) this);
        }
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Passes only when no wrapper exists yet or the existing one maps back to this same
        // activity.
        i.a.c.d.c(
                wrappedContext == null || i.a.b.c.d.f_2.d(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureContextWrapper();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        ensureContextWrapper();
    }
}
