/*
 * A DialogFragment base that wires Hilt injection into a BugReportDialogFragment subclass. On the
 * first attach it wraps the base context in a component context and injects the fragment through a
 * lazily built component manager, whose generated component is cast to SheetInjector. getContext
 * and the layout inflater both return the component context, so inflated views get the Hilt-aware
 * context. A repeat attach to a different activity is rejected with an exception, and a repeat to
 * the same one skips injection.
 */
package ru.torrodex.motherapp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltSheetFragment extends androidx.fragment.app.DialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * componentContext doubles as the injected-once flag, being set before injectFragment so any
     * later attach call sees it non-null.
     */
    private void injectIfNecessary() {
        if (this.componentContext == null) {
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public Context getContext() {
        // Hands out the component wrapper, which stays null until the first onAttach.
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is used only when getFragmentFactory(this) returns null.
        ViewModelProvider.Factory defaultViewModelProviderFactory = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
        if (defaultViewModelProviderFactory != null) {
            return defaultViewModelProviderFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is wrapped so views it inflates resolve the component context.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {

        // The volatile read avoids locking after creation; re-checking inside the lock ensures
        // only one manager is ever built.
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
     * Overridable factory hook, called at most once per fragment from getComponentManager.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void injectFragment() {
        // Throws ClassCastException if the component is not a SheetInjector or this is not a
        // BugReportDialogFragment.
        SheetInjector dialogFragmentInject = (SheetInjector) generatedComponent();
        dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
        dialogFragmentInject.injectBugReportDialogFragment((BugReportDialogFragment) this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        final ContextWrapper wrapper = componentContext;
        // Once injected, the fragment may only attach again to the same activity its wrapper came
        // from; otherwise checkState throws.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNecessary();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same injection path for the Context overload; the null check inside prevents a second
        // injection.
        injectIfNecessary();
    }
}
