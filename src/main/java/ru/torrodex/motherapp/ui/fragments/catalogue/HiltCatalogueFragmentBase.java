package ru.torrodex.motherapp.ui.fragments.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.i0;

/**
 * The subclass must be a SortingDialogFragment, or the cast in injectComponent throws.
 */
public abstract class HiltCatalogueFragmentBase extends androidx.fragment.app.c implements i.a.c.c {
    /**
     * Without volatile, double-checked locking could expose a partly built manager to another
     * thread.
     */
    private volatile i.a.b.c.d.f_2 componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;

    // Wraps the host context once and injects the fragment on first attach.
    private void injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = i.a.b.c.d.f_2.b(super.D(), this);
            injectComponent();
        }
    }

    @Override
    public Context D() {
        return contextWrapper;
    }

    @Override
    public i0.b E() {
        // Uses the superclass factory whenever c() yields null.
        i0.b defaultViewModelProviderFactory =
                i.a.b.c.c.a.c(this);
        return defaultViewModelProviderFactory != null
                ? defaultViewModelProviderFactory : super.E();
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        return LayoutInflater.from(i.a.b.c.d.f_2.c(super.H0(savedInstanceState), this));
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

    /**
     * Reached from getComponentManager only while componentManager is null and the lock is held.
     */
    protected i.a.b.c.d.f_2 createComponentManager() {
        return new i.a.b.c.d.f_2(this);
    }

    @Override
    public final Object g() {
        return getComponentManager().g();
    }

    /**
     * Not guarded by a flag; calling it directly injects again.
     */
    protected void injectComponent() {
        FragmentInjector injector = (FragmentInjector) g();
        i.a.c.e_2.a(this);
        injector.injectFragment((SortingDialogFragment) this);
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws unless this is the first call or d() of the wrapper equals this activity.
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
