package ru.torrodex.motherapp.ui.fragments.walkthrought;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class UserAgreementFragmentBase extends BaseAppFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        // A set componentContext means attach already happened, so repeated u0 or v0 calls do
        // nothing here.
        if (componentContext == null) {
            componentContext = i.a.b.c.d.f_2.b(super.D(), this);
            injectFragment();
        }
    }

    @Override
    public Context D() {
        // Returns null until the first attach callback.
        return componentContext;
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this));
    }

    @Override
    protected void injectFragment() {
        if (!injected) {
            // The flag is kept separate because injectFragment is overridable, so injection still
            // happens only once. The cast requires a UserAgreementFragment.
            injected = true;
            ((UserAgreementFragmentInjector) ((i.a.c.c) i.a.c.e_2.a(this)).g()).injectUserAgreementFragment((UserAgreementFragment) i.a.c.e_2.a(this));
        }
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrappedContext = componentContext;
        // The check passes on first attach or on the same Activity again. A different Activity
        // fails it.
        i.a.c.d.c(wrappedContext == null || i.a.b.c.d.f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        injectOnce();
    }
}
