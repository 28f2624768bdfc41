package ru.torrodex.motherapp.ui.fragments.purchases.online;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class PurchaseOnlineDetailsFragmentHilt extends BaseAppFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the host context once and then runs injection.
    private void inject() {
        // componentContext acts as the run-once flag: the first attach wraps the context and
        // injects, and later attaches skip both.
        if (this.componentContext == null) {
            this.componentContext = i.a.b.c.d.f_2.b(super.D(), this);
            injectIfNeeded();
        }
    }

    @Override
    protected void injectIfNeeded() {
        if (!this.injected) {
            // Set before the injector runs, so any nested call returns without injecting twice.
            this.injected = true;
            i.a.c.e_2.a(this);
            PurchaseOnlineDetailsFragmentInjector injector = (PurchaseOnlineDetailsFragmentInjector) ((i.a.c.c) this).g();
            i.a.c.e_2.a(this);
            injector.inject((PurchaseOnlineDetailsFragment) this);
        }
    }

    @Override
    public Context D() {
        // Null until the first attach has run inject().
        return this.componentContext;
    }

    @Override
    public LayoutInflater H0(Bundle bundle) {
        return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(bundle), this));
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameContext = true;
        // The first attach has no wrapper and always passes. Later ones compare against the stored
        // wrapper.
        if (contextWrapper != null && i.a.b.c.d.f_2.d(contextWrapper) != activity) {
            sameContext = false;
        }
        i.a.c.d.c(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        inject();
    }
}
