package ru.torrodex.motherapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import i.a.b.c.d.f_2;
import i.a.c.c;
import i.a.c.d;
import i.a.c.e_2;

/**
 * The Hilt Fragment.
 */
public abstract class HiltBaseActivity extends BaseVisibilityFragment {

    private boolean injected = false;
    private ContextWrapper contextWrapper;

    // Context wrapped for Hilt; null until the fragment is attached.
    @Override
    public Context D() {
        return contextWrapper;
    }

    @Override
    public LayoutInflater H0(Bundle bundle) {
        return LayoutInflater.from(f_2.c(super.H0(bundle), this));
    }

    @Override
    protected void injectMembers() {
        // injected is set before the injection runs, so every later call does nothing, even if
        // this one threw.
        if (!injected) {
            injected = true;
            e_2.a(this);
            // These casts throw ClassCastException unless the instance implements c and is a
            // BaseStateFragment.
            ScreenInjector injector = (ScreenInjector) ((c) this).g();
            e_2.a(this);
            injector.injectState((BaseStateFragment) this);
        }
    }

    // Helpers for ensuring that a ContextWrapper for Hilt is installed on the Fragment
    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        // True only while no wrapper exists yet, or when the wrapper is around this same activity.
        d.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContext();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        ensureContext();
    }

    /**
     * Only the first of u0 or v0 builds the wrapper. It is assigned before injectMembers, so D()
     * is non-null during injection.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.D(), this);
            injectMembers();
        }
    }

}
