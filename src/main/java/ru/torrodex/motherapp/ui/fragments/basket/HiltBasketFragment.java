package ru.torrodex.motherapp.ui.fragments.basket;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppRateFragment;

/**
 * The subclass must be a BasketFragment and implement i.a.c.c, or the casts in inject() throw.
 */
public abstract class HiltBasketFragment extends BaseAppRateFragment {
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    // Wraps the host context once and injects the fragment on first attach.
    private void injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = i.a.b.c.d.f_2.b(super.D(), this);
            inject();
        }
    }

    /**
     * Returns null until injectIfNeeded has run, because contextWrapper is set nowhere else.
     */
    @Override
    public Context D() {
        return contextWrapper;
    }

    @Override
    public LayoutInflater H0(Bundle bundle) {
        return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(bundle), this));
    }

    @Override
    protected void inject() {
        // The flag blocks a second injection if inject() is called directly, outside
        // injectIfNeeded.
        if (!injected) {
            injected = true;
            i.a.c.e_2.a(this);
            BasketFragmentInjector injector = (BasketFragmentInjector) ((i.a.c.c) this).g();
            i.a.c.e_2.a(this);
            injector.injectBasketFragment((BasketFragment) this);
        }
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrapper = contextWrapper;
        // A repeat call passes only when d() of the existing wrapper is this same activity.
        i.a.c.d.c(
                wrapper == null || i.a.b.c.d.f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNeeded();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        injectIfNeeded();
    }
}
