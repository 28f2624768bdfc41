package ru.torrodex.motherapp.ui.fragments.walkthrought;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseStateFragment;

public abstract class WalkthroughFragmentBase extends BaseStateFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        // Only the first attach wraps the context and injects. A later u0 or v0 leaves
        // componentContext unchanged.
        if (componentContext == null) {
            componentContext = i.a.b.c.d.f_2.b(super.D(), this);
            injectFragment();
        }
    }

    @Override
    public Context D() {
        // Returns null until attach has wrapped the context.
        return componentContext;
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this));
    }

    @Override
    protected void injectFragment() {
        if (!injected) {
            // The flag is kept apart from componentContext because injectFragment is overridable.
            // The cast requires the instance to be a SlidePage3Fragment.
            injected = true;
            ((WalkthroughFragmentInjector) ((i.a.c.c) i.a.c.e_2.a(this)).g()).injectWalkthroughFragment((SlidePage3Fragment) i.a.c.e_2.a(this));
        }
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrappedContext = componentContext;
        // The check fails if the fragment is attached to a second, different Activity. Attaching
        // to the same one again passes.
        i.a.c.d.c(wrappedContext == null || i.a.b.c.d.f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        injectOnce();
    }
}
