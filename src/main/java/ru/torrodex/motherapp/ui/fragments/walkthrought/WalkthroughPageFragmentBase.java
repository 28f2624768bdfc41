package ru.torrodex.motherapp.ui.fragments.walkthrought;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseStateFragment;

public abstract class WalkthroughPageFragmentBase extends BaseStateFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        // A non-null componentContext means attach already ran. Both u0 and v0 end here, and
        // whichever comes first does the work.
        if (componentContext == null) {
            componentContext = i.a.b.c.d.f_2.b(super.D(), this);
            injectFragment();
        }
    }

    @Override
    public Context D() {
        // Returns null before the first attach callback.
        return componentContext;
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this));
    }

    @Override
    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so a repeated call never injects twice. The cast
            // also requires the instance to be a SlidePage2Fragment.
            injected = true;
            ((WalkthroughPageInjector) ((i.a.c.c) i.a.c.e_2.a(this)).g()).injectWalkthroughPage((SlidePage2Fragment) i.a.c.e_2.a(this));
        }
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrappedContext = componentContext;
        // The check fails if this fragment is reattached to a different Activity than the one it
        // already wraps.
        i.a.c.d.c(wrappedContext == null || i.a.b.c.d.f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        injectOnce();
    }
}
