package ru.torrodex.motherapp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.i0;

/**
 * injectFragment casts this to BugReportDialogFragment, so any other subclass must override it or
 * fail with ClassCastException.
 */
public abstract class HiltSheetFragment extends androidx.fragment.app.c implements i.a.c.c {

    /**
     * This stays null until the first attach, and it also marks that injection has already run.
     */
    private ContextWrapper componentContext;

    private volatile i.a.b.c.d.f_2 componentManager;

    private final Object componentLock = new Object();

    /**
     * Injection runs at most once per instance, whichever attach callback arrives first.
     */
    private void injectIfNecessary() {
        if (this.componentContext == null) {
            this.componentContext = i.a.b.c.d.f_2.b(super.D(), this);
            injectFragment();
        }
    }

    @Override
    public Context D() {
        // Returns null before the first attach.
        return componentContext;
    }

    @Override
    public i0.b E() {
        // The superclass factory is used only when c(this) returns null.
        i0.b defaultViewModelProviderFactory = i.a.b.c.c.a.c(this);
        if (defaultViewModelProviderFactory != null) {
            return defaultViewModelProviderFactory;
        }
        return super.E();
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.H0(savedInstanceState);
        return LayoutInflater.from(i.a.b.c.d.f_2.c(inflater, this));
    }

    public final i.a.b.c.d.f_2 getComponentManager() {

        // The volatile field plus the second check under componentLock make createComponentManager
        // run only once, even with concurrent callers.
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
        SheetInjector dialogFragmentInject = (SheetInjector) g();
        i.a.c.e_2.a(this);
        dialogFragmentInject.inject((BugReportDialogFragment) this);
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);

        final ContextWrapper wrapper = componentContext;
        // A later attach must be to the same activity the context was built for. A retained
        // fragment reattached elsewhere fails here.
        i.a.c.d.c(wrapper == null || i.a.b.c.d.f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNecessary();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        injectIfNecessary();
    }
}
