package ru.torrodex.motherapp.ui.fragments.walkthrought;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseStateFragment;

public abstract class OnboardingFragmentBase extends BaseStateFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        // Both attach callbacks call this. The null check keeps the wrapping and injection to the
        // first one only.
        if (componentContext == null) {
            componentContext = i.a.b.c.d.f_2.b(super.D(), this);
            injectFragment();
        }
    }

    @Override
    public Context D() {
        // Returns null before the first attach.
        return componentContext;
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this));
    }

    @Override
    protected void injectFragment() {
        if (!injected) {
            // The flag is marked before injecting to guard against repeat calls. The cast requires
            // the instance to be a BonusFragment.
            injected = true;
            ((OnboardingFragmentInjector) ((i.a.c.c) i.a.c.e_2.a(this)).g()).injectOnboardingFragment((BonusFragment) i.a.c.e_2.a(this));
        }
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrappedContext = componentContext;
        // The check fails when the fragment reattaches to an Activity other than the one it wraps.
        // If nothing is wrapped yet, it always passes.
        i.a.c.d.c(wrappedContext == null || i.a.b.c.d.f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        injectOnce();
    }
}
