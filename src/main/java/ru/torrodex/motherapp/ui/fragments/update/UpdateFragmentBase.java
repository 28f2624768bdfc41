package ru.torrodex.motherapp.ui.fragments.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import ru.torrodex.motherapp.base.BaseAppFragment;

public abstract class UpdateFragmentBase extends BaseAppFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;

    // Wraps the context for the component and injects on first attach.
    private void injectOnce() {
        // componentContext doubles as the attached marker. Once it is set, a later attach callback
        // skips both wrapping and injection.
        if (componentContext == null) {
            componentContext = i.a.b.c.d.f_2.b(super.D(), this);
            injectFragment();
        }
    }

    @Override
    public Context D() {
        // Returns null until the first attach callback has run.
        return componentContext;
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this));
    }

    @Override
    protected void injectFragment() {
        // A separate flag is used because injectFragment is overridable and can be reached outside
        // injectOnce. It still injects at most once.
        if (!injected) {
            injected = true;
            ((UpdateFragmentInjector) ((i.a.c.c) i.a.c.e_2.a(this)).g()).injectUpdateFragment((UpdateFragment) i.a.c.e_2.a(this));
        }
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrappedContext = componentContext;
        // Reattaching is allowed only to the Activity that was already wrapped. Any other Activity
        // fails this check.
        i.a.c.d.c(wrappedContext == null || i.a.b.c.d.f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        injectOnce();
    }
}
