package ru.torrodex.motherapp.ui.fragments.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.i0;

public abstract class SearchListFragmentBase extends androidx.fragment.app.c implements i.a.c.c
 {
    private ContextWrapper contextWrapper;

    /**
     * volatile is required for the double-checked locking below. Without it, another thread could
     * see a manager that is only partly built.
     */
    private volatile i.a.b.c.d.f_2 componentManager;
    private final Object componentLock = new Object();

    /**
     * No injected flag here, so this null check is all that keeps injection to one run.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    i.a.b.c.d.f_2.b(super.D(), this);

            injectFragment();
        }
    }

    @Override
    public Context D() {
        return contextWrapper;
    }

    @Override
    public i0.b E() {
        // A null factory falls back to the superclass one.
        i0.b viewModelFactory =
                i.a.b.c.c.a.c(this);
        return (viewModelFactory == null) ? super.E() : viewModelFactory;
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        Context inflaterContext =
                i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this);
        return LayoutInflater.from(inflaterContext);
    }

    // Lazily creates the component manager with double-checked locking.
    public final i.a.b.c.d.f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected i.a.b.c.d.f_2 createComponentManager() {
        return new i.a.b.c.d.f_2(this);
    }

    @Override
    public final Object g() {
        return getComponentManager().g();
    }

    protected void injectFragment() {
        // Both casts must hold. g() must return a SearchListFragmentInjector, and this object must
        // be a SortingDialogFragment, so only that class may extend this base.
        SearchListFragmentInjector injector = ((SearchListFragmentInjector) g());
        i.a.c.e_2.a(this);
        ((SearchListFragmentInjector) (injector)).inject((ru.torrodex.motherapp.ui.fragments.search.SortingDialogFragment) this);
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        // Read before ensureContextWrapper, so the check sees the state left by any earlier
        // attach.
        ContextWrapper wrappedContext = contextWrapper;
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
