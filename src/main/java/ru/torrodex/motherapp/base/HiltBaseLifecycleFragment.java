package ru.torrodex.motherapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt Fragment.
 * <p>
 * Installs a Hilt context wrapper when attached and injects its members.
 */
public abstract class HiltBaseLifecycleFragment extends Fragment implements GeneratedComponentManager<Object> {
    // Lock used for the lazy component creation.
    private final Object componentLock = new Object();

    // Holds the ContextWrapper installed for Hilt when the fragment is attached.
    private ContextWrapper contextWrapper;

    // Lazily created in #getComponentManager();
    private volatile FragmentComponentManager componentManager;

    /**
     * Package-private constructors: only classes in this package can subclass this fragment.
     */
    HiltBaseLifecycleFragment() {
    }

    HiltBaseLifecycleFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // When getFragmentFactory gives null, the factory from super.getDefaultViewModelProviderFactory() is used instead.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    // Helpers for ensuring that a ContextWrapper for Hilt is installed on the Fragment
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True only while no wrapper exists yet, or when the wrapper is around this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
    }

    /**
     * Runs its body once per instance: onAttach(Activity) and onAttach(Context) both land here, and only the first sees a null
     * wrapper. The wrapper is set before injectMembers, so getContext() is non-null during injection.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectMembers();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context for Hilt.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Null until the first attach.
        return contextWrapper;
    }

    @Override
    public final Object generatedComponent() {
        // The first call here also creates the component manager.
        return getComponentManager().generatedComponent();
    }

    /**
     * @return the lazily created component manager of the fragment.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once set, volatile publishes
        // the fully built manager to other threads, and the locked re-check keeps two threads from
        // both creating one.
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
     * Creates the Hilt component manager for this fragment.
     */
    protected /* open */ FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the fragment's members; called once the context wrapper is installed.
     */
    protected /* open */ void injectMembers() {
        // Has no guard of its own; ensureContext calls it at most once per instance. The cast
        // needs the instance to be a BaseLogFragment.
        HolderInjector injector = (HolderInjector) generatedComponent();
        UnsafeCasts.unsafeCast(this);
        injector.injectBaseLogFragment((BaseLogFragment) this);
    }

}
