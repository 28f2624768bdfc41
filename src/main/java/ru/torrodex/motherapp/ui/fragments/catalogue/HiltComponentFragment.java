package ru.torrodex.motherapp.ui.fragments.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.i0;

/**
 * The subclass must be a SearchFilterDialogFragment, or the cast in injectComponent throws.
 */
public abstract class HiltComponentFragment extends androidx.fragment.app.c implements i.a.c.c {
    /**
     * volatile is required so the double-checked locking publishes a fully built manager to other
     * threads.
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
        // Falls back to the superclass factory only when c() returns null.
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
     * getComponentManager calls this at most once, holding componentLock.
     */
    protected i.a.b.c.d.f_2 createComponentManager() {
        return new i.a.b.c.d.f_2(this);
    }

    @Override
    public final Object g() {
        return getComponentManager().g();
    }

    /**
     * There is no injected flag; repeats are stopped only by the null check in injectIfNeeded.
     */
    protected void injectComponent() {
        ComponentFragmentInjector injector = (ComponentFragmentInjector) g();
        i.a.c.e_2.a(this);
        injector.injectFragment((SearchFilterDialogFragment) this);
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
